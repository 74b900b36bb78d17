/*
 * Draws a four-tab bottom bar (main, note, reader, my) from a view binding and keeps exactly one
 * tab highlighted. The constructor reads size and margin dimensions, then enlarges the main icon
 * as the starting selection and attaches click handlers to each tab container. A click or a state
 * restore goes through selectById, which updates the tab texts, then activateItem, which returns
 * every icon to normal size, drawable and elevation before enlarging the chosen one, storing its
 * id and notifying the listener. The selected icon id survives recreation inside a Bundle.
 */
package com.vallezo.android.boox.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.ViewNavigationBottomBarBinding;

import java.util.HashMap;
import java.util.Map;

public class ViewBottomNavigation extends LinearLayout {
    private ViewNavigationBottomBarBinding binding;

    private OnNavigationItemSelectedListener listener;

    /**
     * View id of the highlighted icon. It is what gets saved and restored, and 0 means nothing to
     * restore.
     */
    private int selectedId = 0;

    /**
     * Top margin of the selected icon. marginTopMin is the top margin of normal icons, so the two
     * values set how far the selected icon sits from the others.
     */
    private int marginTop = 0;
    private int marginTopMin = 0;
    private int selectedImgSize = 0;
    private int normalImgWidth = 0;
    private int normalImgHeight = 0;


    private ImageView mainIcon;
    private ImageView noteIcon;
    private ImageView readerIcon;
    private ImageView myIcon;

    /**
     * Maps each icon's view id to its active drawable. activateItem unboxes the lookup, so only
     * the four ids put here in setupIcons can be activated.
     */
    private Map<Integer, Integer> activeIconMap = new HashMap<>();

    public ViewBottomNavigation(Context context) {
        this(context, null);
    }

    /**
     * The cast needs the icon's parent to supply LinearLayout.LayoutParams. The icon becomes a
     * square of selectedImgSize and is raised by R.dimen.elevation, which resetElevation later
     * sets back to zero.
     */
    private void applySelectedLayout(ImageView iv) {
        LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
        layoutParams.height = selectedImgSize;
        layoutParams.width = selectedImgSize;
        layoutParams.setMargins(0, marginTop, 0, 0);
        iv.setLayoutParams(layoutParams);
        iv.setElevation(getContext().getResources().getDimension(R.dimen.elevation));
    }

    /**
     * Must run before setupIcons, because the layout helpers read binding and the size fields set
     * here. The main text starts selected to match the main icon that setupIcons enlarges.
     */
    private void initViews(Context context) {
        binding = ViewNavigationBottomBarBinding.inflate(LayoutInflater.from(context), this);
        marginTop = (int) context.getResources().getDimension(R.dimen.margin_top);
        marginTopMin = (int) context.getResources().getDimension(R.dimen.margin_top_min);
        selectedImgSize = (int) context.getResources().getDimension(R.dimen.selected_img_size);
        normalImgWidth = (int) context.getResources().getDimension(R.dimen.normal_img_size_w);
        normalImgHeight = (int) context.getResources().getDimension(R.dimen.normal_img_size_h);

        binding.tvMainText.setSelected(true);
    }

    private void onIconClick(ImageView icon, View view) {
        selectById(icon.getId());
    }

    @SuppressLint("NonConstantResourceId")
    private void selectById(int id) {
        View v;
        deselectAllTexts();
        if (id == R.id.iv_note) {
            v = binding.llBottomNote;
            binding.tvNoteText.setSelected(true);
        } else if (id == R.id.iv_reader) {
            v = binding.llBottomReader;
            binding.tvReaderText.setSelected(true);
        } else if (id == R.id.iv_my) {
            v = binding.llBottomMy;
            binding.tvMyText.setSelected(true);
        } else {
            v = binding.llBottomMain;
            binding.tvMainText.setSelected(true);
        }
        activateItem(v, (ImageView) findViewById(id));
    }

    /**
     * The order matters: all four icons are reset first, so applying the selected layout and
     * drawable last leaves only one icon highlighted. The listener receives the tab container, not
     * the icon.
     */
    private void activateItem(View v, ImageView iv) {
        resetElevation();
        layoutNormalIcons();
        setNormalIcons();
        applySelectedLayout(iv);
        iv.setImageResource(activeIconMap.get(iv.getId()));
        selectedId = iv.getId();
        if (listener != null) {
            listener.onNavigationItemSelected(v);
        }
    }

    private void layoutNormalIcons() {
        applyNormalLayout(mainIcon);
        applyNormalLayout(noteIcon);
        applyNormalLayout(readerIcon);
        applyNormalLayout(myIcon);
    }

    private void resetElevation() {
        mainIcon.setElevation(0);
        noteIcon.setElevation(0);
        readerIcon.setElevation(0);
        myIcon.setElevation(0);
    }

    private void setNormalIcons() {
        mainIcon.setImageResource(R.drawable.btn_navi_main_normal_icon);
        noteIcon.setImageResource(R.drawable.btn_navi_note_normal_icon);
        readerIcon.setImageResource(R.drawable.btn_navi_reader_normal_icon);
        myIcon.setImageResource(R.drawable.btn_navi_my_normal_icon);
    }


    private void deselectAllTexts() {
        binding.tvNoteText.setSelected(false);
        binding.tvReaderText.setSelected(false);
        binding.tvMyText.setSelected(false);
        binding.tvMainText.setSelected(false);
    }

    private void bindClick(View view, ImageView icon) {
        // Registers the handler on the whole tab container, so a tap anywhere in it selects the
        // tab by its icon's id.
        RxView.onShortClick(view, v -> selectById(icon.getId()));
    }

    /**
     * Gives the starting state: main is recorded as selected and enlarged, the other three are
     * laid out normally. No drawable is swapped and no listener is called here.
     */
    private void setupIcons() {
        mainIcon = binding.ivMain;
        noteIcon = binding.ivNote;
        readerIcon = binding.ivReader;
        myIcon = binding.ivMy;

        activeIconMap.put(mainIcon.getId(), R.drawable.btn_navi_main_active_icon);
        activeIconMap.put(noteIcon.getId(), R.drawable.btn_navi_note_active_icon);
        activeIconMap.put(readerIcon.getId(), R.drawable.btn_navi_reader_active_icon);
        activeIconMap.put(myIcon.getId(), R.drawable.btn_navi_my_active_icon);

        selectedId = mainIcon.getId();
        applySelectedLayout(mainIcon);
        applyNormalLayout(noteIcon);
        applyNormalLayout(readerIcon);
        applyNormalLayout(myIcon);
        bindClick(binding.llBottomMain, mainIcon);
        bindClick(binding.llBottomNote, noteIcon);
        bindClick(binding.llBottomReader, readerIcon);
        bindClick(binding.llBottomMy, myIcon);
    }

    private void applyNormalLayout(ImageView iv) {
        LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
        layoutParams.width = normalImgWidth;
        layoutParams.height = normalImgHeight;
        layoutParams.setMargins(0, marginTopMin, 0, 0);
        iv.setLayoutParams(layoutParams);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState, with the same "id" and class-name keys.
        // A stored id above 0 goes through selectById again, which also fires the listener. The
        // superclass state is unwrapped from the bundle before being passed up.
        Bundle bundle = (Bundle) state;
        int currentSelectedId = bundle.getInt("id");
        selectedId = currentSelectedId;
        if (currentSelectedId > 0) {
            selectById(currentSelectedId);
        }
        super.onRestoreInstanceState(bundle.getParcelable(getClass().getSimpleName()));
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state under the class's simple name and stores selectedId next to
        // it, so onRestoreInstanceState can read both back.
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(getClass().getSimpleName(), parcelable);
        bundle.putInt("id", selectedId);
        return bundle;
    }

    public void setOnNavigationItemSelectedListener(
            OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public ViewBottomNavigation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setupIcons();
    }

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(@NonNull View item);
    }
}
