package com.vallezo.android.boox.note;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** The NOTE tab from the launcher: the Local view, a library made with the tab's create button. */
@RunWith(RobolectricTestRunner.class)
public class NoteTabTest {

    @Test
    public void noteTabCreatesALibraryAndListsIt() throws Exception {
        StubServer.start();
        String login = "tab-" + UUID.randomUUID() + "@notes.test";
        new LoginByOnyxAccountAction(login).setCode(Accounts.sendCode(login)).create().blockingFirst();
        MMKVHelper.saveNoteType(NoteType.Local);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotesJobsTest.waitFor("privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        main.findViewById(R.id.ll_bottom_note).performClick();
        NotesJobsTest.waitFor("note tab", () -> main.findViewById(R.id.fab) != null && main.findViewById(R.id.fab).isShown());

        main.findViewById(R.id.fab).performClick();
        NotesJobsTest.waitFor("name dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.input) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("Tab folder");
        dialog.findViewById(R.id.confirm_button).performClick();

        RecyclerView list = main.findViewById(R.id.note_recyclerview);
        NotesJobsTest.waitFor("listed", () -> list.findViewById(R.id.tv_title) != null);
        assertEquals("Tab folder", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }
}
