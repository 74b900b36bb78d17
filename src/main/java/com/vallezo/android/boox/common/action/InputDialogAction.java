/*
 * Shows a dialog with one text field and completes with the entered text. The confirm button is
 * enabled only while predicate accepts the text, and the length check can refuse a confirm.
 * create() also drops blank results, so subscribers only ever receive non-blank strings. The
 * setters must be called before createDialog, because createBuilder reads the fields only once
 * when it builds the dialog.
 */
package com.vallezo.android.boox.common.action;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.vallezo.android.boox.common.base.BaseDialogAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.NameValidator;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.DialogInputBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.InputMethodUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

public class InputDialogAction extends BaseDialogAction {

    private final Context context;
    private boolean showCancelButton = false;
    /**
     * 0 keeps the input type defined in the layout.
     */
    private int inputType = 0;
    private String title;
    private String inputText;
    private String hint;
    /**
     * When true, confirming text that NameValidator finds too long does nothing.
     */
    private boolean limitMaxInput = true;
    /**
     * 0 keeps the layout's line setting; a positive value turns on multi-line input capped at that
     * many lines.
     */
    private int maxLines = 0;

    public InputDialogAction(final Context context) {
        this.context = context;
    }

    @Override
    public OnyxAlertDialog createDialog() {
        return createBuilder();
    }

    @Override
    public Observable create() {
        // Drops results whose toString is blank, so a blank value passed to onDone never reaches
        // the subscriber.
        return super.create().filter(new Predicate<Object>() {
            @Override
            public boolean test(@NonNull Object o) throws Exception {
                return StringUtils.isNotBlank(o.toString());
            }
        });
    }

    public OnyxAlertDialog createBuilder() {
        DialogInputBinding binding = DialogInputBinding.inflate(LayoutInflater.from(context));
        RxView.onClick(binding.confirmButton, v -> onConfirmClick(binding, v));
        RxView.onClick(binding.cancelButton, this::onCancelClick);
        // The initial state follows the preset text, because the watcher only runs on later edits;
        // with no preset, confirm stays disabled until a non-blank character is typed.
        binding.confirmButton.setEnabled(StringUtils.isNotBlank(inputText));
        ViewUtils.setViewVisibleOrGone(binding.cancelButton, showCancelButton);
        if (inputType != 0) {
            binding.input.setInputType(inputType);
        }
        if (StringUtils.isNotBlank(hint)) {
            binding.input.setHint(hint);
        }
        if (StringUtils.isNotBlank(inputText)) {
            binding.input.setText(inputText);
        }
        if (maxLines > 0) {
            binding.input.setSingleLine(false);
            binding.input.setMaxLines(maxLines);
        }

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checked on every edit through predicate, so a subclass's rule applies while
                // the user types.
                binding.confirmButton.setEnabled(predicate(editable.toString()));
            }
        });

        OnyxAlertDialog dialog = createInputDialog(binding);
        // Focus, keyboard and cursor placement wait until the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> onDialogShown(binding, dialogInterface));
        return dialog;
    }

    private void onDialogShown(DialogInputBinding binding, DialogInterface dialogInterface) {
        binding.input.requestFocus();
        InputMethodUtils.showForcedInputKeyboard(context, binding.input);
        // Places the cursor after the preset text; for "abc" the selection is set to 3.
        if (StringUtils.isNotBlank(inputText)) {
            binding.input.setSelection(inputText.length());
        }
    }

    public OnyxAlertDialog createInputDialog(DialogInputBinding binding) {
        return new OnyxAlertDialog(this.context)
                .setCustomView(binding.getRoot())
                .setDialogTitle(title)
                .closeBottomBt();
    }

    /**
     * Subclasses can override this with stricter rules; the default rejects empty or
     * whitespace-only text such as "  ".
     */
    public boolean predicate(final String newInput) {
        return StringUtils.isNotBlank(newInput);
    }

    public void onCancelClick(final View view) {
        // Closes the inherited dialog without calling onDone, so this click produces no result.
        DialogUtils.dismiss(dialog);
    }

    private void onConfirmClick(DialogInputBinding binding, final View view) {
        String newName = binding.input.getEditableText().toString();
        // Too-long text returns without completing, and the dialog stays open.
        if (limitMaxInput && NameValidator.checkGraterThanMaxLen(newName)) {
            return;
        }
        onDone(newName);
    }

    public InputDialogAction setInput(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public InputDialogAction setInputHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialogAction setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputDialogAction setLimitMaxInput(boolean limitMaxInput) {
        this.limitMaxInput = limitMaxInput;
        return this;
    }

    public InputDialogAction setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public InputDialogAction setShowCancelButton(boolean show) {
        this.showCancelButton = show;
        return this;
    }

    public InputDialogAction setTitle(String title) {
        this.title = title;
        return this;
    }
}
