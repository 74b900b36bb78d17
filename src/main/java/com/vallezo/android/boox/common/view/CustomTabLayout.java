package com.vallezo.android.boox.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.boox.databinding.ViewTabCustomItemBinding;

/**
 * A TabLayout whose tabs show their title in a custom text view: bold and selected for the
 * selected tab, normal otherwise.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(@NonNull Context context) {
        super(context);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Styles the tab at selectedIndex as selected and every other tab as not selected.
     */
    public void updateTabCustomView(int selectedIndex) {
        for (int i = 0; i < getTabCount(); i++) {
            updateTabCustomView(getTabAt(i), i == selectedIndex);
        }
    }

    public static void updateTabCustomView(@Nullable Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }
        if (!(tab.getCustomView() instanceof TextView)) {
            tab.setCustomView(ViewTabCustomItemBinding.inflate(LayoutInflater.from(tab.view.getContext())).getRoot());
        }
        TextView textView = (TextView) tab.getCustomView();
        textView.setText(tab.getText());
        textView.setSelected(selected);
        textView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }
}
