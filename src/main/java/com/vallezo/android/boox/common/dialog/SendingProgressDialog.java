/*
 * Modal dialog that shows how many items have been sent out of a fixed total. The constructor
 * inflates the layout once and fixes the total; each updateProgress call then writes the count and
 * a percentage into that same binding. Touching outside the dialog or pressing back does not close
 * it; it closes only through dismiss.
 */
package com.vallezo.android.boox.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.DialogSendingProgressBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;

public class SendingProgressDialog {

    private final Context context;

    private final String title;

    private OnyxAlertDialog dialog;

    private DialogSendingProgressBinding binding;

    private final int total;

    private int current;

    public SendingProgressDialog(Context context, String title, int total) {
        this.context = context;
        this.title = title;
        this.total = total;
        initViews();
    }

    /**
     * The total label is written once here, so changing total would need a new instance.
     */
    private void initViews() {
        binding = DialogSendingProgressBinding.inflate(LayoutInflater.from(context));
        binding.totalCount.setText(String.valueOf(total));
        dialog = new OnyxAlertDialog(context).setDialogTitle(title).setCustomView(binding.getRoot()).closeBottomBt();
        // Both flags are cleared so that only an explicit dismiss call closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void dismiss() {
        DialogUtils.dismiss(dialog);
    }

    public int getCurrent() {
        return current;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    /**
     * Sets the stored count and the shown number, then the bar as a whole-number percentage.
     */
    public void updateProgress(int current) {
        this.current = current;
        binding.current.setText(String.valueOf(current));
        // Multiplies before dividing so integer division does not truncate to zero: 3 of 7 gives
        // 300 / 7 = 42, whereas 3 / 7 * 100 gives 0. A total of 0 throws ArithmeticException.
        binding.progress.setProgress(100 * current / total);
    }
}
