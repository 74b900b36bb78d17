/*
 * Shows the account management screen, whose remove-account entry opens the removal confirmation
 * step only when checkLogin passes. Its toolbar home button, or an AccountTokenInvalidEvent
 * arriving on the main thread, calls closeActivity. Registration in onCreateView is paired with
 * unregister in onDestroyView, so the subscriber is only on the bus while the view exists.
 */
package com.vallezo.android.boox.account.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentAccountManagerBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerFragment extends BaseRootFragment {
    private FragmentAccountManagerBinding binding;

    private void startRemoveAccount() {
        if (!checkLogin()) {
            return;
        }
        start(new RemoveAccountConfirmFragment());
    }

    private void onRemoveAccountClick(View view) {
        startRemoveAccount();
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        RxView.onClick(binding.accountRemove, view -> startRemoveAccount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(AccountTokenInvalidEvent invalidEvent) {
        // The removal screens post this event through AccountBundle after a successful removal, so
        // a finished removal leads here.
        closeActivity();
    }

    @Override
    public void onActionBarHomeClick() {
        closeActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountManagerBinding.inflate(inflater, container, false);
        register();
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregister();
    }
}
