/*
 * Binds one ConfigListItemBean row with a check icon for the selected entry. A tap on an
 * unselected row posts a ConfigsEvent with the row's layout position; a tap on the selected row
 * posts nothing.
 */
package com.vallezo.android.boox.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.bean.ConfigListItemBean;
import com.vallezo.android.boox.account.event.ConfigsEvent;
import com.vallezo.android.boox.databinding.ViewLanServThemeListItemBinding;

public class ConfigItemHolder extends RecyclerView.ViewHolder {
    private ViewLanServThemeListItemBinding binding;

    public ConfigItemHolder(@NonNull ViewLanServThemeListItemBinding bean) {
        super(bean.getRoot());
        this.binding = bean;
    }

    private void onConfigItemClicked(View view) {
        // The selected state of the name text, set in setData, records whether this row is the
        // chosen one, so a tap on the chosen row is ignored.
        if (binding.tvDeviceName.isSelected()) {
            return;
        }
        int position = getLayoutPosition();
        AccountBundle.getInstance().getEventBusHolder().post(new ConfigsEvent(position));
    }

    public void setData(ConfigListItemBean configListItemBean) {
        binding.setSerLanThmData(configListItemBean);
        // Only SELECTED and UNSELECTED change the view. Any other status value leaves both the
        // icon visibility and the text state as they were.
        if (configListItemBean.getSelectionStatus() == ConfigListItemBean.SELECTED) {
            binding.ivSelectionStatus.setVisibility(View.VISIBLE);
            binding.tvDeviceName.setSelected(true);
        } else if (configListItemBean.getSelectionStatus() ==  ConfigListItemBean.UNSELECTED) {
            binding.ivSelectionStatus.setVisibility(View.INVISIBLE);
            binding.tvDeviceName.setSelected(false);
        }
        binding.rlServerListItem.setOnClickListener(view -> onConfigItemClicked(view));
    }
}
