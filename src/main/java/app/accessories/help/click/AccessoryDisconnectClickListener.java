/*
 * Click listener that asks the accessory fragment's view model to disconnect.
 */
package app.accessories.help.click;

import android.view.View;

import com.vallezo.android.boox.accessories.ui.AccessoryFragment;

public final class AccessoryDisconnectClickListener implements View.OnClickListener {
    public final AccessoryFragment fragment;

    public AccessoryDisconnectClickListener(AccessoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view model field is read at click time, so the fragment must have it set by then.
     */
    @Override
    public void onClick(View v) {
        fragment.viewModel.disconnect();
    }
}
