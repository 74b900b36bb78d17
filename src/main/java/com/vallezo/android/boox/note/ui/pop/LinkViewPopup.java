/*
 * Shows a small popup for a link shape drawn on a note page. showAtRectF stores the shape, and
 * refreshLinkView parses the shape's text as JSON into a ShapeLinkBean. It then sizes the popup by
 * link type, wires the delete and message clicks, and fills in the link text asynchronously. After
 * that, showPopupAt places the popup just below the shape's bounds. Tapping the message opens a
 * URL or jumps to a page. Tapping delete asks for confirmation, then removes the shape. The
 * linkShape field is the shared state that every step reads, so it must be set before the view is
 * refreshed.
 */
package com.vallezo.android.boox.note.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.base.BasePopWindow;
import com.vallezo.android.boox.databinding.LayoutNoteLinkViewBinding;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.page.GetPageIndexAction;
import com.vallezo.android.boox.note.action.page.GotoPageAction;
import com.vallezo.android.boox.note.action.shape.RemoveShapeListAction;
import com.vallezo.android.sdk.data.Size;
import com.vallezo.android.sdk.scribble.data.bean.ShapeLinkBean;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.Observable;

import java.util.Collections;

public class LinkViewPopup extends BasePopWindow {
    private LayoutNoteLinkViewBinding binding;
    /**
     * Set only by showAtRectF; read by the refresh, deletion and isSameShape paths.
     */
    private Shape linkShape;

    public LinkViewPopup(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The confirm dialog maps its result to the current linkShape; removeShape then deletes
     * linkShape as a one-element list and dismisses the popup.
     */
    private void confirmDeletion() {
        ConfirmDialogAction.createDeletionConfirm(getContentView().getContext(),
                ResManager.getString(R.string.note_link_delete_confirm), dialog -> linkShape)
                .doOnNext(this::removeShape)
                .subscribe();
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    /**
     * A null bean, or a key other than URL or PAGE_NUMBER, yields an empty string. A URL link
     * emits its label and value immediately. A page link resolves the stored value to an index
     * first, so an index of 4 displays as "…:5".
     */
    private Observable<String> buildLinkText(ShapeLinkBean bean) {
        if (bean == null) {
            return Observable.just("");
        }
        String linkType = bean.getKey();
        // A null key is mapped to the empty string so the switch falls through to default instead
        // of throwing.
        switch (linkType == null ? "" : linkType) {
            case "URL":
                return Observable.just(ResManager.getString(R.string.network_link) + ":" + bean.getValue());
            case "PAGE_NUMBER":
                // page indexes are zero-based, the shown page number is one-based
                return new GetPageIndexAction(getNoteBundle(), bean.getValue())
                        .build()
                        .map(integer -> ResManager.getString(R.string.page_number_link) + ":" + (integer + 1));
            default:
                return Observable.just("");
        }
    }

    private void gotoLinkedPage(ShapeLinkBean bean) {
        new GetPageIndexAction(getNoteBundle(), bean.getValue())
                .build()
                .doOnNext(this::gotoPage)
                .subscribe();
    }

    /**
     * Receives the resolved page index from gotoLinkedPage.
     */
    private void gotoPage(int pageNumber) {
        // A negative index is treated as unresolvable: the user gets an error toast and no
        // navigation happens.
        if (pageNumber < 0) {
            ToastUtils.show(R.string.note_page_open_error);
            return;
        }
        new GotoPageAction(getNoteBundle(), pageNumber).execute();
    }

    /**
     * The popup is dismissed for every non-null bean, including unknown keys. Page navigation
     * completes asynchronously, after the dismissal.
     */
    private void onLinkClicked(ShapeLinkBean bean) {
        if (bean == null) {
            return;
        }
        String linkType = bean.getKey();
        switch (linkType) {
            case "URL":
                openUrl(bean);
                break;
            case "PAGE_NUMBER":
                gotoLinkedPage(bean);
                break;
        }
        dismiss();
    }

    private void showLinkText(ShapeLinkBean bean) {
        buildLinkText(bean).doOnNext(s -> binding.tvMsg.setText(s)).subscribe();
    }

    /**
     * If there is no shape, or its text does not parse, the method returns early and the previous
     * listeners and text stay in place.
     */
    private void refreshLinkView() {
        if (linkShape == null) {
            return;
        }
        ShapeLinkBean bean = JSONUtils.parseObject(linkShape.getText(), ShapeLinkBean.class);
        if (bean == null) {
            return;
        }
        // PAGE_NUMBER links use the page-link width; URL and any other key use the general link
        // width.
        int width = StringUtils.safelyEquals(bean.getKey(), "PAGE_NUMBER") ?
                R.dimen.note_page_link_view_width : R.dimen.note_link_view_width;
        setWidth(ResManager.getDimens(width));
        binding.ivDelete.setOnClickListener(view -> confirmDeletion());
        binding.tvMsg.setOnClickListener(view -> onLinkClicked(bean));
        showLinkText(bean);
    }

    private void initView(Context context) {
        // Inflated without a parent; the root becomes the popup content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_note_link_view, null, false);
        setContentView(binding.getRoot());
        setBackgroundDrawable(ResManager.getDrawable(R.drawable.bg_popwindow_view));
        setFocusable(true);
        setOutsideTouchable(false);
    }

    private Shape getLinkedShape(Object object) throws Exception {
        return linkShape;
    }

    private void removeShape(Shape shape) throws Exception {
        new RemoveShapeListAction(getNoteBundle(),
                Collections.singletonList(linkShape)).execute();
        dismiss();
    }

    private void setMessage(String s) throws Exception {
        binding.tvMsg.setText(s);
    }

    private void onDeleteClick(View view) {
        confirmDeletion();
    }

    private void onMessageClick(ShapeLinkBean bean, View view) {
        onLinkClicked(bean);
    }

    /**
     * Builds an ACTION_VIEW intent from the link value. When startActivitySafely reports failure,
     * the URL is logged and an error toast is shown.
     */
    private void openUrl(ShapeLinkBean bean) {
        final String url = bean.getValue();
        Uri uri = Uri.parse(bean.getValue());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!ActivityUtil.startActivitySafely(getContentView().getContext(), intent)) {
            Debug.e(getClass(), "url error : " + url);
            ToastUtils.show(R.string.note_url_open_error);
        }
    }

    /**
     * The shape's bounding rect is in the anchor view's coordinates. Offsetting it by the anchor's
     * window location converts it to window coordinates. The popup's top-left is then placed at
     * the rect's bottom-left. Example: bounds (10,20,110,60) with the anchor at window (0,100)
     * become (10,120,110,160), so the popup sits at (10,160) with size 100×40.
     */
    private void showPopupAt(View anchorView, RectF boundRectF) {
        int[] viewLocation = ViewUtils.getLocationInWindow(anchorView);
        Rect rect = RectUtils.toRect(boundRectF);
        rect.offset(viewLocation[0], viewLocation[1]);
        setGravity(Gravity.START | Gravity.TOP);
        showDynamicPositionPopView(anchorView, new int[]{rect.left, rect.bottom},
                new Size(rect.width(), rect.height()));
    }

    /**
     * Returns false while no shape has been shown; otherwise it compares unique ids with a
     * null-tolerant equality.
     */
    public boolean isSameShape(Shape targetShape) {
        if (linkShape == null) {
            return false;
        }
        return StringUtils.safelyEquals(linkShape.getShapeUniqueId(),
                targetShape.getShapeUniqueId());
    }

    /**
     * Order matters: the shape must be stored before refreshLinkView reads it, and the width must
     * be set before the popup is shown.
     */
    public void showAtRectF(View anchorView, Shape shape) {
        linkShape = shape;
        refreshLinkView();
        showPopupAt(anchorView, shape.getBoundingRect());
    }
}
