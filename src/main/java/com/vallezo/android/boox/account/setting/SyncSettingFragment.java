/*
 * Auto-sync settings screen. Two switches write their state straight to MMKVHelper. A sync
 * frequency is picked in a dialog of radio buttons. freqByRadioId maps each radio button id to a
 * minute value from a resource array; it drives both which button starts checked and what value is
 * saved. The summary text shows the saved value, or the immediate label when the value is not a
 * known option. Turning auto sync off disables the Wi-Fi and frequency rows.
 */
package com.vallezo.android.boox.account.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentSyncSettingBinding;
import com.vallezo.android.boox.databinding.ViewSyncRateSelectBtBinding;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.Map;

public class SyncSettingFragment extends BaseFragment {

    /**
     * Radio button id to minutes; initFreqMap fills it before refreshFreqText and the dialog read
     * it.
     */
    private final Map<Integer, Integer> freqByRadioId = new ArrayMap<>();
    private FragmentSyncSettingBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncSettingBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        setActionBar(binding.toolbar);
        // Checked states are set before the listeners are attached, so loading the stored values
        // does not write them back.
        binding.enableAutoSync.setChecked(MMKVHelper.isEnableAutoSync());
        binding.autoSyncWifi.setChecked(MMKVHelper.isAutoSyncWifi());
        binding.enableAutoSync.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoSyncToggled(buttonView, isChecked));
        binding.autoSyncWifi.setOnCheckedChangeListener((buttonView, isChecked) -> MMKVHelper.enableAutoSyncWifi(isChecked));
        initFreqMap();
        refreshFreqText();
        RxView.onShortClick(binding.syncFreqLayout, v -> onFreqLayoutClick(v));
        // Sets the rows' starting enabled state to match the loaded switch value;
        // onAutoSyncToggled keeps it in sync later.
        setSyncControlsEnabled(binding.enableAutoSync.isChecked());
    }

    private void onAutoSyncToggled(CompoundButton buttonView, boolean isChecked) {
        MMKVHelper.enableAutoSync(isChecked);
        setSyncControlsEnabled(isChecked);
    }

    private void onFreqLayoutClick(View v) {
        showFreqDialog();
    }

    private void setSyncControlsEnabled(boolean isEnabled) {
        ViewUtils.enableAllView(binding.syncWifiLayout, isEnabled);
        ViewUtils.enableAllView(binding.syncFreqLayout, isEnabled);
    }

    private void showFreqDialog() {
        OnyxAlertDialog dialog = new OnyxAlertDialog(requireContext());
        dialog.setDialogTitle(getString(R.string.title_sync_freq))
                .setCustomView(createFreqSelectView(view -> saveSelectedFreq(dialog, view)))
                .closeBottomBt();
        // Any dismissal, whether saved or cancelled, refreshes the summary text from storage.
        dialog.setOnDismissListener(d -> onFreqDialogDismissed(d));
        dialog.show();
    }

    private void saveSelectedFreq(OnyxAlertDialog dialog, View view) {
        // createFreqSelectView passes the RadioGroup itself to this listener, not the clicked
        // button.
        if (!(view instanceof RadioGroup)) {
            return;
        }
        final RadioGroup group = (RadioGroup) view;
        // With no button checked, getCheckedRadioButtonId returns -1, the lookup returns null, and
        // the dialog stays open without saving.
        final Integer freq = freqByRadioId.get(group.getCheckedRadioButtonId());
        if (freq == null) {
            return;
        }
        MMKVHelper.setAutoSyncFreq(freq);
        dialog.dismiss();
    }

    private void onFreqDialogDismissed(DialogInterface dialog) {
        refreshFreqText();
    }

    private void refreshFreqText() {
        binding.syncFreq.setText(formatFreq(getSavedSyncFreq()));
    }

    private String formatFreq(int minutes) {
        // Zero or negative values, including the -1 fallback from getSavedSyncFreq, show the
        // immediate label instead of a minute count.
        if (minutes <= 0) {
            return getString(R.string.immediate);
        }
        return getString(R.string.minute_format, minutes);
    }

    private void initFreqMap() {
        // Entries are tied to radio ids by index, so the array needs at least five values in this
        // order; a shorter array makes these lookups throw.
        final int[] freqs = ResManager.getIntArray(R.array.sync_freq_minutes_values);
        freqByRadioId.put(R.id.rb_five_min, freqs[0]);
        freqByRadioId.put(R.id.rb_ten_min, freqs[1]);
        freqByRadioId.put(R.id.rb_thirty_min, freqs[2]);
        freqByRadioId.put(R.id.rb_sixty_min, freqs[3]);
        freqByRadioId.put(R.id.rb_immediate, freqs[4]);
    }

    private int getSavedSyncFreq() {
        final int saved = MMKVHelper.getAutoSyncFreq();
        // A stored value that matches no option is reported as -1, so neither the summary nor the
        // dialog shows an unknown value.
        if (freqByRadioId.containsValue(saved)) {
            return saved;
        }
        return -1;
    }

    private View createFreqSelectView(View.OnClickListener onClickListener) {
        final int savedSyncFreq = getSavedSyncFreq();
        ViewSyncRateSelectBtBinding btBinding = ViewSyncRateSelectBtBinding.inflate(getLayoutInflater(), null, false);

        for (Map.Entry<Integer, Integer> entry : freqByRadioId.entrySet()) {
            // The Integer is unboxed for the comparison, so values are compared numerically. The
            // loop stops at the first matching button found; if nothing matches, no button starts
            // checked.
            if (entry.getValue() == savedSyncFreq) {
                RadioButton bt = btBinding.rgOrientation.findViewById(entry.getKey());
                if (bt != null) {
                    bt.setChecked(true);
                    break;
                }
            }
        }

        // The OK button hands the whole RadioGroup to the listener, which then reads the checked
        // id.
        RxView.onClick(btBinding.btnOk, view -> {
            if (onClickListener != null) {
                onClickListener.onClick(btBinding.rgOrientation);
            }
        });

        return btBinding.getRoot();
    }

    @Override
    public void onActionBarHomeClick() {
        // Uses the back-press path rather than finishing the activity directly, unlike the other
        // settings fragments.
        requireActivity().onBackPressed();
    }
}
