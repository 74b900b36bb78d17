/*
 * Acts as a root container: it loads the note model named in its arguments or saved state, then
 * picks the scribble or rich-text screen by posting an open event on the NoteBundle bus. Its own
 * subscribers handle that event by navigating the fragment stack: they pop to an existing
 * ScribbleFragment or start a new one, and start a RichTextFragment unless one is already on top.
 * The bundle is quit before each load and again when the view is destroyed, and the bus
 * subscription spans onCreateView to onDestroyView.
 */
package com.vallezo.android.boox.note.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.doc.LoadNoteModelAction;
import com.vallezo.android.boox.note.event.note.FileOpenWithEvent;
import com.vallezo.android.boox.note.event.note.NoteInfoEvent;
import com.vallezo.android.boox.note.event.note.OpenRichTextEvent;
import com.vallezo.android.boox.note.event.note.OpenScribbleEvent;
import com.vallezo.android.boox.note.event.richtext.ReopenRichTextEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.ConfigLoader;
import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScribbleMainFragment extends BaseRootFragment {

    private ScribbleFragment scribbleFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.content_container, container, false);
        getNoteBundle().getEventBusHolder().register(this);
        loadNote(resolveModel(savedInstanceState));
        return root;
    }

    /**
     * A model saved in the saved state overrides the arguments. The "args" key is removed after
     * reading, so the saved copy is used once.
     */
    private SyncNoteModel resolveModel(@Nullable Bundle savedInstanceState) {
        SyncNoteModel noteModel = null;
        if (getArguments() != null) {
            noteModel = getNoteModel(getArguments());
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("args")) {
            noteModel = getNoteModel(savedInstanceState);
            savedInstanceState.remove("args");
        }
        return noteModel;
    }

    private SyncNoteModel getNoteModel(Bundle bundle) {
        return ConfigLoader.loadFromBundleArgsData(bundle).bindTo(new TypeReference<SyncNoteModel>() {
        });
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private NoteManager getNoteManager() {
        return getNoteBundle().getNoteManager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always saves the model taken from the arguments, serialized as JSON under "args", which
        // resolveModel reads back.
        outState.putString("args", JSONUtils.toJson(getNoteModel(getArguments())));
    }

    @SuppressLint("CheckResult")
    private void loadNote(SyncNoteModel noteModel) {
        getNoteBundle().quit();
        getNoteBundle().getHandlerManager().reset();
        new LoadNoteModelAction(getNoteManager(),
                noteModel.getUniqueId())
                .build()
                .doOnNext(this::openByScene)
                .subscribe(model -> {
                }, Throwable::printStackTrace);
    }

    /**
     * A missing NoteExtraInfo falls back to a fresh instance, and the scene is chosen from that
     * instance.
     */
    private void openByScene(final NoteModel noteModel) {
        NoteExtraInfo noteExtraInfo = noteModel.getNoteExtraInfo();
        if (noteExtraInfo == null) {
            noteExtraInfo = new NoteExtraInfo();
        }
        Object openEvent;
        // active scene 1 opens the rich text editor
        if (noteExtraInfo.getActiveScene() == 1) {
            openEvent = new OpenRichTextEvent();
        } else {
            openEvent = new OpenScribbleEvent();
        }
        getNoteBundle().post(openEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getNoteBundle().quit();
        getNoteBundle().getEventBusHolder().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteInfoEvent(NoteInfoEvent event) {
        getNoteBundle().setNoteInfo(event.noteInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenScribbleEvent(OpenScribbleEvent event) {
        if (popToScribble()) {
            return;
        }
        popTo(ScribbleMainFragment.class, false);
        scribbleFragment = ScribbleFragment.newInstance(getArguments());
        start(scribbleFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenRichTextEvent(OpenRichTextEvent event) {
        SupportFragment topFragment = (SupportFragment) getTopFragment();
        RichTextFragment richTextFragment = findFragment(RichTextFragment.class);
        if (topFragment != null && topFragment == richTextFragment) {
            return;
        }
        start(RichTextFragment.newInstance(getArguments()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileOpenWithEvent(FileOpenWithEvent event) {
        if (!FileUtils.fileExist(event.getFilePath())) {
            ToastUtils.show(R.string.file_no_exist);
            return;
        }

        ActivityUtil.openFile(requireContext(), event.getFilePath(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReopenRichTextEvent(ReopenRichTextEvent event) {
        popToScribble();
        start(RichTextFragment.newInstance(getArguments()));
    }

    /**
     * Also refreshes the scribbleFragment field. A fragment that is detached or being removed does
     * not count, so the caller starts a new one instead.
     */
    private boolean popToScribble() {
        scribbleFragment = findFragment(ScribbleFragment.class);
        if (scribbleFragment != null && scribbleFragment.isAdded() && !scribbleFragment.isRemoving()) {
            popTo(ScribbleFragment.class, false);
            return true;
        }
        return false;
    }
}
