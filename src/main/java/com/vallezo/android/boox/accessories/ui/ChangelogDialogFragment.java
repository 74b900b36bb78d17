/*
 * Shows firmware changelog texts in a bottom sheet, one pager page per entry, with a line
 * indicator under the pager. The list given to newInstance is also copied into the arguments, so
 * it can be restored if the fragment is recreated. In onStart the sheet is made transparent, sized
 * to two thirds of the screen height and fully expanded.
 */
package com.vallezo.android.boox.accessories.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.databinding.FragmentChangelogBinding;
import com.vallezo.android.boox.databinding.ScrollTextViewBinding;
import com.vallezo.android.boox.main.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangelogDialogFragment extends BottomSheetDialogFragment {
    private FragmentChangelogBinding binding;
    private static final String ARG_CHANGELOGS = "changelogs";
    /**
     * Starts empty and is replaced either in newInstance or from the saved arguments.
     */
    private List<String> changelogs = new ArrayList<>();

    private void initViews() {
        ArrayList<View> viewPageData = new ArrayList<>();
        for (String item : changelogs) {
            ScrollTextViewBinding scrollTextViewBinding =
                    ScrollTextViewBinding.inflate(getLayoutInflater());
            scrollTextViewBinding.title.setText(item);
            viewPageData.add(scrollTextViewBinding.getRoot());
        }

        binding.viewpager.setAdapter(new ViewPagerAdapter(viewPageData));
        binding.indicatorLine.setViewPager(binding.viewpager);
    }

    public static ChangelogDialogFragment newInstance(List<String> changelog) {
        ChangelogDialogFragment fragment = new ChangelogDialogFragment();
        fragment.changelogs = changelog;
        // Arguments are written only for a non-null list; the copy keeps later changes to the
        // caller's list out of the saved state.
        if (changelog != null) {
            Bundle args = new Bundle();
            args.putStringArrayList(ARG_CHANGELOGS, new ArrayList<>(changelog));
            fragment.setArguments(args);
        }
        return fragment;
    }

    public int getPeekHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        // Example: on an 1800-pixel-high screen, 1800 - 600 = 1200, which is two thirds of the
        // height; the integer division rounds the third down.
        return height - height / 3;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentChangelogBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // The saved arguments override the field, which matters after recreation, when the field
        // holds the empty default.
        if (args != null && args.getStringArrayList(ARG_CHANGELOGS) != null) {
            changelogs = args.getStringArrayList(ARG_CHANGELOGS);
        }
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

        if (dialog != null && dialog.getWindow() !=null) {
             // design_bottom_sheet is the Material container that holds the sheet content; its
             // size and behavior are adjusted here because onCreateDialog returns a plain
             // BottomSheetDialog.
             FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final CoordinatorLayout.LayoutParams params =
                         (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // Setting the layout height and the peek height to the same value and then
                // expanding makes the sheet open at exactly two thirds of the screen.
                params.height = getPeekHeight();
                bottomSheet.setLayoutParams(params);

                final BottomSheetBehavior<FrameLayout> behavior =
                         BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(getPeekHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
