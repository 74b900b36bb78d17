/*
 * Shows one annotation as a swipeable set of styled share cards and lets the user save, upload or
 * share the current card as a JPEG. newInstance packs the book metadata and the annotation into
 * the arguments as JSON. onViewCreated parses them back in initData, then initView builds the
 * pager and shows a floating action toast at the bottom of the activity. Each toast button goes
 * through captureScreenshot, which renders the current page's scroll content into a file in the
 * external cache directory and hands its path to a callback: a confirm dialog for save,
 * ActivityUtil.shareFile for share, and ShareToCloudAction for upload. The toast is cancelled in
 * onDestroyView.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.action.CreateImageFileFromViewAction;
import com.vallezo.android.boox.common.action.ShareToCloudAction;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.utils.DownloadUtils;
import com.vallezo.android.boox.common.view.ScalePageTransformer;
import com.vallezo.android.boox.databinding.FragmentAnnotationShareBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.ui.book.view.AnnotationShareStylePagerAdapter;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import app.reader.book.ui.ShareAnnotationDoneConsumer;
import app.reader.book.ui.ShareAnnotationOpenFileListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ShareAnnotationFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by initPager and captureScreenshot.
     */
    private FragmentAnnotationShareBinding binding;
    /**
     * Built only by initPager, so it stays null when the annotation fails to parse; in that case
     * the action toast is never shown either, so no capture can run.
     */
    private AnnotationShareStylePagerAdapter pagerAdapter;
    private SyncAnnotationModel annotationModel;
    private SyncMetadataModel metadataModel;
    /**
     * Kept so that dismissToast can cancel it, because showActionToast gives it a duration of
     * Integer.MAX_VALUE.
     */
    private XToast toast;

    /**
     * Returns without calling the callback when the current page has not been cached by the
     * adapter yet or has no view with the scrollView id.
     */
    private void captureScreenshot(Consumer<String> finishedCallback) {
        View root = pagerAdapter.getView(binding.viewpager.getCurrentItem());
        if (root == null) {
            return;
        }
        ScrollView scrollView = root.findViewById(R.id.scrollView);
        if (scrollView == null) {
            return;
        }
        ScrollView scrollViewChild = scrollView;
        // Width comes from the first child, while the heights of all children are summed, so the
        // image covers the whole scrolled content and not only the visible part.
        int scrollViewChildWidth = scrollViewChild.getChildAt(0).getWidth();
        int scrollViewChildHeight = 0;
        for (int i = 0; i < scrollViewChild.getChildCount(); i++)
            scrollViewChildHeight += scrollViewChild.getChildAt(i).getHeight();
        // The name joins the book name and the annotation id, for example "Book" and "a1" give
        // "Book_a1.jpg", and then passes through both file-name sanitisers.
        String targetFilename = DownloadUtils.getLegalFileName(FileUtils.fixNotAllowFileName(metadataModel.ensureName() + "_" +
                annotationModel.getUniqueId() + ".jpg", -1));
        String imagePath = requireContext().getExternalCacheDir() + File.separator + targetFilename;
        // The maximum height is three times the visible scroll view height, so a viewport 800 px
        // tall gives a limit of 2400 px.
        new CreateImageFileFromViewAction(scrollView, scrollViewChildWidth, scrollViewChildHeight)
                .setFilePath(imagePath)
                .setMaxHeight(scrollView.getHeight() * 3)
                .build()
                .doOnNext(s -> RxUtils.acceptItemSafety(finishedCallback, s))
                .subscribe();
    }

    private void dismissToast() {
        if (toast != null && toast.isShow()) {
            toast.cancel();
        }
    }

    private void initPager() {
        // Each layout id becomes one pager page, in this order.
        List<Integer> layouts = Arrays.asList(R.layout.layout_annotation_share_style_1,
                R.layout.layout_annotation_share_style_2,
                R.layout.layout_annotation_share_style_3);
        pagerAdapter = new AnnotationShareStylePagerAdapter(metadataModel,annotationModel,layouts);
        // With three layouts this is max(1, 3 / 2) = 1, which keeps the neighbours of the current
        // page instantiated and therefore present in the adapter's view cache.
        binding.viewpager.setOffscreenPageLimit(Math.max(1,layouts.size()/2));
        binding.viewpager.setAdapter(pagerAdapter);
        binding.viewpager.setPageTransformer(false, new ScalePageTransformer());
    }

    /**
     * Confirm dialog shown after an image is saved. Its item is the saved path, which the "check"
     * button opens through ShareAnnotationOpenFileListener, while the confirm button goes to
     * ShareAnnotationDoneConsumer.
     */
    public class DialogAction extends ConfirmDialogAction<String> {
        private final String path;

        public DialogAction(Context activityContext, String path) {
            super(activityContext);
            this.path = path;
        }

        @Override
        public Dialog createDialog() {
            // title and content come from ConfirmDialogAction; showFileOpenDialog sets the content
            // to the file path.
            return DialogUtils.createConfirmDialog(activityContext, title, content,
                    new ShareAnnotationDoneConsumer(this))
                    .setNegativeBtText(ShareAnnotationFragment.this.getString(R.string.check))
                    .setNegativeBtClickListener(new ShareAnnotationOpenFileListener(this));
        }

        @Override
        public String getItem() {
            return path;
        }

        public void onPositiveClicked(Dialog dialog) {
            onDone();
        }

        private void onConfirmed(Dialog dialog) throws Exception {
            onDone();
        }

        /**
         * Opens the saved image with ActivityUtil.openFile, passing null as the third argument.
         */
        public void onNegativeClick(DialogInterface dialog, int which) {
            ActivityUtil.openFile(activityContext, getItem(), null);
        }

        private void openFile(DialogInterface dialog, int which) {
            ActivityUtil.openFile(activityContext, getItem(), null);
        }
    }

    private void showFileOpenDialog(String path) throws Exception {
        // The dialog text is the saved path itself, so the user can see where the image was
        // written.
        new DialogAction(requireActivity(), path).setContent(path).build().subscribe();
    }

    private void shareFile(String path) throws Exception {
        ActivityUtil.shareFile(requireContext(),path);
    }

    private void initData() {
        // The keys "args" and "target" must match the ones used in newInstance. onViewCreated has
        // already checked that arguments exist before this runs.
        metadataModel = JSONUtils.parseObject(getArguments().getString("args"), SyncMetadataModel.class);
        annotationModel = JSONUtils.parseObject(getArguments().getString("target"), SyncAnnotationModel.class);
    }

    private void initView() {
        // Without a parsed annotation no pager and no action toast are created.
        if (annotationModel == null) {
            return;
        }
        initPager();
        showActionToast();
    }

    private void uploadToCloud(String path) throws Exception {
        new ShareToCloudAction(requireActivity(), path).execute();
    }

    private void onSaveClick(XToast t, View v) {
        saveImage();
    }

    public static ShareAnnotationFragment newInstance(SyncMetadataModel metadata, SyncAnnotationModel model) {
        Bundle bundle = new Bundle();
        // Both models travel as JSON strings and are parsed back in initData.
        bundle.putString("args", JSONUtils.toJson(metadata));
        bundle.putString("target", JSONUtils.toJson(model));
        ShareAnnotationFragment fragment = new ShareAnnotationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onScanClick(XToast t, View v) {
        uploadImage();
    }

    private void onShareClick(XToast t, View v) {
        shareImage();
    }

    private void saveImage() {
        captureScreenshot(this::showFileOpenDialog);
    }

    private void shareImage() {
        captureScreenshot(imagePath -> ActivityUtil.shareFile(requireContext(), imagePath));
    }

    private void uploadImage() {
        // Checked before capturing, so no image is rendered while offline; the user sees a
        // not-connected toast instead.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return;
        }
        captureScreenshot(this::uploadToCloud);
    }

    private void showActionToast() {
        // The toast sits at the bottom centre with no background dimming and lets touches outside
        // it pass through. Each of the three option ids triggers its own capture action.
        toast = new XToast<>(requireActivity())
                .setView(R.layout.annotation_share_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .setOnClickListener(R.id.option_save, (t, v) -> saveImage())
                .setOnClickListener(R.id.option_scan, (t, v) -> uploadImage())
                .setOnClickListener(R.id.option_share, (t, v) -> shareImage())
                .show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned root.
        binding = FragmentAnnotationShareBinding.inflate(inflater);
        setActionBar(binding.toolbar);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toast was created on the activity and not inside this view, so it has to be
        // cancelled here or it would outlive the fragment's view.
        dismissToast();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is nothing to show, so the fragment acts as if the home button
        // was pressed.
        if (getArguments() == null) {
            onActionBarHomeClick();
            return;
        }
        initData();
        initView();
    }
}
