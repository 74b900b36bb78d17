/*
 * Edits a rich text's line, word and page spacing through three seek bars in a bottom sheet, each
 * with minus and plus buttons beside it. Each bar starts at the RichTextViewModel's current value,
 * and every onSeeking event is turned into the matching spacing object and written back to the
 * view model. Line spacing steps by 0.5 and keeps the float progress; word and page spacing step
 * by 1 and use the int progress.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.TextLineSpacing;
import com.vallezo.android.boox.common.data.TextPageSpacing;
import com.vallezo.android.boox.common.data.TextWordSpacing;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.DialogTextSpacingBinding;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;
import com.vallezo.android.sdk.rx.RxUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.reactivex.functions.Consumer;

public class RichTextSpacingDialog extends BottomSheetDialog {

    private final RichTextViewModel viewModel;
    private DialogTextSpacingBinding binding;

    public RichTextSpacingDialog(@NonNull Context context, RichTextViewModel viewModel) {
        super(context, R.style.dialog);
        this.viewModel = viewModel;
        initView();
    }

    private void initView() {
        binding = DialogTextSpacingBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(true);
        setContentView(binding.getRoot());
        initSpacingControls();
    }

    private void initLineSpacing() {
        // The initial progress is set before bindSeekBar attaches the listener, so loading the
        // value is not written back to the view model.
        binding.lineSpacing.setProgress(viewModel.getTextLineSpacing());
        bindSeekBar(
                binding.lineSpacingReduction,
                binding.lineSpacingAdd,
                binding.lineSpacing,
                0.5f,
                this::setLineSpacing
        );
    }

    private void initPageSpacing() {
        binding.pageSpacing.setProgress(viewModel.getTextPageSpacing());
        bindSeekBar(
                binding.marginReduction,
                binding.marginAdd,
                binding.pageSpacing,
                1.0f,
                this::setPageSpacing

        );
    }

    /**
     * Shared wiring for all three controls, so their behavior differs only in the step size and
     * the setter passed in.
     */
    private void bindSeekBar(View minus, View plus, IndicatorSeekBar seekBar, float step, Consumer<SeekParams> listener) {
        // Minus and plus move the bar by step from its float progress; for example, line spacing
        // at 1.5 becomes 1.0 after minus.
        RxView.onShortClick(minus, v -> seekBar.setProgress(seekBar.getProgressFloat() - step));
        RxView.onShortClick(plus, v -> seekBar.setProgress(seekBar.getProgressFloat() + step));
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Unlike the pen width slider, there is no fromUser check, so every seek event
                // reaches the listener.
                RxUtils.acceptItemSafety(listener, seekParams);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    private void initSpacingControls() {
        initLineSpacing();
        initWordSpacing();
        initPageSpacing();
    }

    private void initWordSpacing() {
        binding.wordSpacing.setProgress(viewModel.getTextWordSpacing());
        bindSeekBar(
                binding.letterSpacingReduction,
                binding.letterSpacingAdd,
                binding.wordSpacing,
                1.0f,
                this::setWordSpacing
        );
    }

    /**
     * These setters declare throws Exception to match the io.reactivex Consumer passed to
     * bindSeekBar.
     */
    private void setLineSpacing(SeekParams params) throws Exception {
        // Keeps the fractional progress so that the 0.5 steps are preserved.
        viewModel.setTextLineSpacing(new TextLineSpacing(params.progressFloat));
    }

    private void setPageSpacing(SeekParams params) throws Exception {
        // Uses the int progress, matching the whole-number step of 1.0.
        viewModel.setTextPageSpacing(new TextPageSpacing(params.progress));
    }

    private void setWordSpacing(SeekParams params) throws Exception {
        // Uses the int progress, matching the whole-number step of 1.0.
        viewModel.setTextWordSpacing(new TextWordSpacing(params.progress));
    }
}
