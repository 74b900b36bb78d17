package com.vallezo.android.boox.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.vallezo.android.boox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The generated layouts inflate through their binding classes: view binding and data binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneratedLayoutsTest {

    @Test
    public void bindingClassesFindEveryViewOfTheirLayouts() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        // view binding: each id looked up with the type the binding declares
        ActivityAboutBinding about = ActivityAboutBinding.inflate(inflater);
        assertEquals("Check update", about.tvCheckUpdate.getText().toString());
        assertSame(about.getRoot(), about.contentContainer);

        // data binding through the app's mapper: tagged root, tagged views and an included binding
        SelectGroupContentEmptyLayoutBinding empty = SelectGroupContentEmptyLayoutBinding.inflate(inflater);
        assertTrue(empty instanceof SelectGroupContentEmptyLayoutBindingImpl);
        assertTrue(empty.newGroupView instanceof ViewSubSelectGroupHeaderItemBindingImpl);
        assertSame(empty.flNewGroup, empty.newGroupView.getRoot().getParent());
        assertSame(empty, DataBindingUtil.getBinding(empty.getRoot()));

        // a data binding written from its callers: the launcher's layout with the bottom bar merged in
        ActivityMainBinding main = DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
        assertEquals(R.id.content_container, main.contentContainer.getId());
        assertSame(main.bottomNaviView, main.bottomNaviView.findViewById(R.id.ll_bottom_note).getParent());

        assertEquals("(x)", context.getString(R.string.parentheses_format, "x"));
    }
}
