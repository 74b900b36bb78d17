/*
 * Lets the user pick a pen's shape, color and stroke width in a dialog, editing the given PenArgs
 * in place and handing it to the confirm consumer when Confirm is tapped. onCreate inflates the
 * layout, subscribes the preview re-render to throttleFilter, and wires the shape list, color
 * list, width slider and confirm button. show then pushes the current width, shape title and color
 * hex into the views and queues a first preview. Each shape, color or width change writes to
 * penArgs and re-renders a bitmap preview through a RenderPenPreviewRequest, whose result is
 * delivered on the note manager's scheduler.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.base.SimpleAction;
import com.vallezo.android.boox.common.data.TextColor;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.ViewUtils;
import com.vallezo.android.boox.databinding.DialogLayoutPenBinding;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.data.note.ShapeType;
import com.vallezo.android.boox.note.request.note.shape.RenderPenPreviewRequest;
import com.vallezo.android.boox.note.ui.view.PenShapeListAdapter;
import com.vallezo.android.boox.note.ui.view.TextColorListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;
import com.vallezo.android.sdk.data.note.PenArgs;
import com.vallezo.android.sdk.rx.RxFilter;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.utils.NotePenInfoUtils;
import com.vallezo.android.sdk.utils.ColorUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PenSelectionDialog extends Dialog {

    /**
     * Every update method changes this object directly, and it is the same object the confirm
     * consumer receives.
     */
    private final PenArgs penArgs;
    private Consumer<PenArgs> confirmConsumer;

    /**
     * Holds the allowed widths for the current shape type. Slider progress is an index into this
     * list, so it is rebuilt whenever the type changes.
     */
    private List<Float> penWidthRange;
    private DialogLayoutPenBinding binding;
    /**
     * Receives each width the user drags to. Its subscriber, set in onCreate, re-renders the
     * preview.
     */
    private final RxFilter<Float> throttleFilter = new RxFilter<>();

    public PenSelectionDialog(@NonNull Context context, PenArgs penArgs) {
        super(context, R.style.onyxDialog);
        this.penArgs = penArgs;
    }

    private NoteDrawingArgs getDrawingArgs() {
        return getNoteBundle().getDrawingArgs();
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private void initTextColorList() {
        final List<BaseMenuItem<TextColor>> textColorMenuItemList = RichTextViewModel.getTextColorMenuItemList();
        final TextColorListAdapter adapter = new TextColorListAdapter() {
            @Override
            public boolean isSelectedItem(BaseMenuItem<TextColor> item) {
                // An item is highlighted when its int color equals the pen's current color.
                return item.getValue().getValue() == penArgs.getColor();
            }

            @Override
            public void onItemClick(View view, int position) {
                updateColor(getItem(position).getValue().getValue());
                // Rebinds all rows so that isSelectedItem, which reads penArgs, moves the
                // highlight off the old color.
                notifyDataSetChanged();
            }
        };
        DividerItemDecoration itemDecoration = ViewUtils.getPaddingItemDecoration(getContext());
        itemDecoration.setOrientation(LinearLayoutManager.VERTICAL);
        binding.penColorList.addItemDecoration(itemDecoration);
        ViewUtils.initRecyclerView(binding.penColorList, adapter, textColorMenuItemList,
                ResManager.getInteger(R.integer.pen_shape_color_list_col));
    }

    private void initPenPanels() {
        initPenShapeList();
        initTextColorList();
    }

    private void initPenShapeList() {
        final List<ShapeType> penShape = ShapeType.getPenShape();
        final PenShapeListAdapter adapter = new PenShapeListAdapter() {
            @Override
            public boolean isSelectedItem(ShapeType item) {
                // An item is highlighted when its shape value equals the pen's current type.
                return item.getValue() == penArgs.getType();
            }

            @Override
            public void onItemClick(View view, int position) {
                updateShapeType(getItem(position).getValue());
                notifyDataSetChanged();
            }
        };
        // Passes the shape count where the color list passes a column-count resource.
        ViewUtils.initRecyclerView(binding.penShapeList, adapter, penShape, penShape.size());
    }

    private void initLineWidthSlider() {
        penWidthRange = NotePenInfoUtils.getPenWidthRange(penArgs.getType());
        // setMax(size - 1) makes progress an index into the range. With 5 widths, max is 4 and
        // progress 2 picks the third width.
        binding.lineWidth.setMax(penWidthRange.size() - 1);
        binding.lineWidth.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only user drags are handled here, so the setProgress call in updateLineWidth
                // does not feed back into this listener.
                if (seekParams.fromUser) {
                    updateLineWidth(penWidthRange.get(seekParams.progress));
                    // The preview is not rendered directly here. The width goes to throttleFilter,
                    // whose subscriber calls renderPreview.
                    throttleFilter.onNext(penArgs.getWidth());
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    private void initDialog() {
        initPenPanels();
        initLineWidthSlider();
        RxView.onClick(binding.confirm, this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        // Hands the edited penArgs to the consumer, then closes the dialog; dismiss also disposes
        // throttleFilter.
        RxUtils.acceptItemSafety(confirmConsumer, penArgs);
        dismiss();
    }

    /**
     * Receives the rendered bitmap. It declares throws Exception to fit the Consumer signature
     * used by subscribe.
     */
    private void showPreview(Bitmap bitmap) throws Exception {
        binding.previewView.setImageBitmap(bitmap);
    }

    private void updateColor(int color) {
        penArgs.setColor(color);
        showColorHex(color);
        renderPreview();
    }

    private void updateShapeType(int type) {
        penArgs.setType(type);
        // The slider must be rebuilt before updateLineWidth runs, because the new type has its own
        // width range and the index lookup uses that range.
        initLineWidthSlider();
        showShapeTitle(type);
        NoteDrawingArgs drawingArgs = getDrawingArgs();
        // The width comes from the shared drawing args' stroke width for this type, not from the
        // pen's previous width.
        float lineWidth = drawingArgs.getStrokeWidth(type);
        updateLineWidth(lineWidth);
        renderPreview();
    }

    @SuppressLint("CheckResult")
    private void renderPreview() {
        // Uses the preview view's current size, which is 0 by 0 before layout; this is why show
        // posts the first call.
        RectF previewRect = new RectF(0, 0, binding.previewView.getWidth(), binding.previewView.getHeight());
        RenderPenPreviewRequest penPreviewRequest = new RenderPenPreviewRequest(previewRect);
        penPreviewRequest.setShapeType(penArgs.getType())
                .setColor(penArgs.getColor())
                .setStrokeWidth(penArgs.getWidth());
        // The result is observed on the note manager's scheduler and shown by showPreview. The
        // subscription is not kept, hence the CheckResult suppression.
        new SimpleAction<Bitmap>(penPreviewRequest, getNoteBundle().getNoteManager().getObserveOn())
                .build()
                .subscribe(this::showPreview);
    }

    private void showColorHex(int color) {
        // Shows the color as its CSS hex string in upper case.
        binding.tvColor.setText(StringUtils.toUpperCaseLocaleInsensitive(ColorUtils.toCSSHexColor(color)));
    }

    private void showShapeTitle(int type) {
        binding.penTitle.setText(ShapeType.getShapeType(type).getTitleResId());
    }

    private void updateLineWidth(float lineWidth) {
        // indexOf uses Float.equals, so the width must exactly match an entry of penWidthRange;
        // otherwise it returns -1.
        int index = penWidthRange.indexOf(lineWidth);
        binding.lineWidth.setProgress(index);
        penArgs.setWidth(lineWidth);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposed once the dialog closes, so no further queued renders run.
        throttleFilter.dispose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed before initDialog wires the slider that feeds it.
        throttleFilter.subscribeThrottleLast(aFloat -> renderPreview());
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_layout_pen, null, false);
        setContentView(binding.getRoot());
        initDialog();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PenSelectionDialog setConfirmConsumer(Consumer<PenArgs> consumer) {
        this.confirmConsumer = consumer;
        return this;
    }

    @Override
    public void show() {
        // super.show() must come first. On the first show it triggers onCreate, which creates the
        // binding that the calls below use.
        super.show();
        updateLineWidth(penArgs.getWidth());
        showShapeTitle(penArgs.getType());
        showColorHex(penArgs.getColor());
        // Posted so the render runs after the preview view is laid out and has a size.
        binding.previewView.post(this::renderPreview);
    }
}
