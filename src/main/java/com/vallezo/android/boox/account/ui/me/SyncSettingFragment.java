/*
 * Screen for the auto-sync settings: an on/off switch, a Wi-Fi-only switch and a frequency row,
 * each written straight to MMKVHelper when changed. onCreateView inflates the binding and then
 * runs initView, which loads the stored values, wires the listeners and greys out the Wi-Fi and
 * frequency rows while auto sync is off. Tapping the frequency row opens a dialog of radio
 * buttons. Confirming stores the checked button's view id as the sync frequency. The dialog's
 * dismiss listener then looks that id up in syncFreqByButtonId to show the minute count.
 */
package com.vallezo.android.boox.account.ui.me;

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
     * Maps each radio button view id to its minute count from the sync_freq_minutes_values array;
     * initFreqMap fills it before the first label refresh, which depends on it.
     */
    private Map<Integer, Integer> syncFreqByButtonId = new ArrayMap<>();
    private FragmentSyncSettingBinding binding;

    private View createRateSelectView(View.OnClickListener onClickListener) {
        // The stored value is a radio button view id, as written by showSyncFreqDialog; a negative
        // value means nothing was chosen yet, so the immediate button is checked.
        int freq = MMKVHelper.getAutoSyncFreq();
        int id = freq < 0 ? R.id.rb_immediate : freq;
        final ViewSyncRateSelectBtBinding btBinding = ViewSyncRateSelectBtBinding.inflate(getLayoutInflater(), null, false);
        final RadioButton radioButton = (RadioButton) btBinding.rgOrientation.findViewById(id);
        // findViewById returns null when the stored id is not a button in this group; then no
        // button is preselected.
        if (null != radioButton) {
            radioButton.setChecked(true);
        }
        btBinding.btnOk.setOnClickListener(v -> {
            if (onClickListener != null) {
                // Hands the radio group, not the OK button, to the caller so it can read the
                // checked id from it.
                onClickListener.onClick(btBinding.rgOrientation);
            }
        });
        return btBinding.getRoot();
    }

    private String formatFreqText(int freqMin) {
        // Zero or negative minutes, including the -1 fallback from refreshSyncFreqText, show the
        // immediate label; for example 10 shows the minute_format string filled with 10.
        return (freqMin <= 0) ? getString(R.string.immediate) : getString(R.string.minute_format, freqMin);
    }

    private void initFreqMap() {
        // Expects at least five entries, read in the order five, ten, thirty and sixty minutes,
        // then immediate; a shorter array throws ArrayIndexOutOfBoundsException.
        int[] freq = ResManager.getIntArray(R.array.sync_freq_minutes_values);
        syncFreqByButtonId.put(R.id.rb_five_min, freq[0]);
        syncFreqByButtonId.put(R.id.rb_ten_min, freq[1]);
        syncFreqByButtonId.put(R.id.rb_thirty_min, freq[2]);
        syncFreqByButtonId.put(R.id.rb_sixty_min, freq[3]);
        syncFreqByButtonId.put(R.id.rb_immediate, freq[4]);
    }

    private void onAutoSyncToggled(CompoundButton view, boolean isChecked) {
        MMKVHelper.enableAutoSync(isChecked);
        setSyncViewsEnabled(isChecked);
    }

    private void initView() {
        setActionBar(binding.toolbar);
        binding.enableAutoSync.setChecked(MMKVHelper.isEnableAutoSync());
        binding.autoSyncWifi.setChecked(MMKVHelper.isAutoSyncWifi());
        binding.enableAutoSync.setOnCheckedChangeListener((view, isChecked) -> {
            MMKVHelper.enableAutoSync(isChecked);
            setSyncViewsEnabled(isChecked);
        });
        binding.autoSyncWifi.setOnCheckedChangeListener((view, isChecked) -> MMKVHelper.enableAutoSyncWifi(isChecked));
        initFreqMap();
        refreshSyncFreqText();
        RxView.onShortClick(binding.syncFreqLayout, this::onSyncFreqClicked);
        // Runs after the listener is set and uses the switch's current state, so the dependent
        // rows start enabled or disabled to match the stored setting.
        setSyncViewsEnabled(binding.enableAutoSync.isChecked());
    }

    private void onSyncFreqClicked(View view) {
        showSyncFreqDialog();
    }

    private void onFreqDialogDismissed(final DialogInterface dialog) {
        refreshSyncFreqText();
    }

    private void setSyncViewsEnabled(boolean isEnable) {
        ViewUtils.enableAllView(binding.syncWifiLayout, isEnable);
        ViewUtils.enableAllView(binding.syncFreqLayout, isEnable);
    }

    private void showSyncFreqDialog() {
        final OnyxAlertDialog dialog = new OnyxAlertDialog(requireContext());
        dialog.setDialogTitle(getString(R.string.title_sync_freq)).setCustomView(
                createRateSelectView(view -> {
                    // Only the radio group passed by createRateSelectView's OK handler gets
                    // through; its checked id is stored as is, and the dismiss that follows
                    // refreshes the label.
                    if (view instanceof RadioGroup) {
                        final RadioGroup radioGroup = (RadioGroup) view;
                        MMKVHelper.setAutoSyncFreq(radioGroup.getCheckedRadioButtonId());
                        dialog.dismiss();
                    }
                })
        ).closeBottomBt();
        dialog.setOnDismissListener(this::onFreqDialogDismissed);
        dialog.show();
    }

    private void refreshSyncFreqText() {
        // A stored id with no map entry, such as the initial negative value, becomes -1 and so
        // shows as immediate.
        Integer value = syncFreqByButtonId.get(MMKVHelper.getAutoSyncFreq());
        value = (null == value) ? -1 : value;
        binding.syncFreq.setText(formatFreqText(value));
    }

    @Override
    public void onActionBarHomeClick() {
        requireActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncSettingBinding.inflate(layoutInflater);
        initView();
        return binding.getRoot();
    }
}
