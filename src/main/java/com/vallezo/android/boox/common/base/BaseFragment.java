/*
 * Base fragment with shared helpers: back navigation for toolbar taps, login checks against the
 * account bundle, opt-in event bus registration, and one reusable progress dialog per fragment.
 * Home and navigation clicks all route through onActionBarHomeClick, so overriding that one method
 * changes them together.
 */
package com.vallezo.android.boox.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.view.OnyxProgressDialog;
import com.vallezo.android.sdk.utils.StringUtils;

import me.yokeyword.fragmentation.SupportFragment;
import app.fragment.listener.FragmentHomeClickListener;

public abstract class BaseFragment extends SupportFragment {
    private OnyxProgressDialog progressDialog = null;

    private void onNavigationClick(View view) {
        onActionBarHomeClick();
    }

    public void onActionBarHomeClick() {
        // The default home action acts like a back press on the host activity; requireActivity
        // throws if the fragment is not attached.
        requireActivity().onBackPressed();
    }

    public void onHomeButtonClick(View view) {
        onActionBarHomeClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Not called automatically; each register call needs a matching unregister, or the fragment
     * stays on the bus.
     */
    public void register() {
        AccountBundle.getInstance().getEventBusHolder().register(this);
    }

    public void unregister() {
        AccountBundle.getInstance().getEventBusHolder().unregister(this);
    }

    /**
     * Returns true when logged in; otherwise shows the need-login toast and returns false, so
     * callers can simply return early.
     */
    public boolean checkLogin() {
        if (isLogined()) {
            return true;
        }
        ToastUtils.show(R.string.need_login);
        return false;
    }

    public void closeActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public OnyxProgressDialog createLoadingDialog() {
        return createProgressDialog(getString(R.string.brvah_loading));
    }

    public OnyxProgressDialog createProgressDialog() {
        return createProgressDialog(null);
    }

    /**
     * The dialog is built once and cached; the message only applies on that first build, so a
     * later call with another message returns the existing dialog unchanged until
     * dismissProgressDialog clears it.
     */
    public OnyxProgressDialog createProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new OnyxProgressDialog(getActivity());
            if (!StringUtils.isNullOrEmpty(message)) {
                progressDialog.setMessage(message);
            }
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Nullable
    public OnyxAccountModel getAccount() {
        return AccountBundle.getInstance().getAccount();
    }

    public boolean isLogined() {
        return AccountBundle.getInstance().isAlreadyLogin();
    }

    public void setActionBar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.return_icon);
        toolbar.setNavigationOnClickListener(new FragmentHomeClickListener(this));
    }
}
