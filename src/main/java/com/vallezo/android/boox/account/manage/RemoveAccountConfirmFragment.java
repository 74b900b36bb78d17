/*
 * Shows a removal warning whose button carries a 15-second countdown, started in onViewCreated and
 * cancelled in onDestroyView through the tag. Pressing the button re-checks login, then counts the
 * account's sign-in methods. Based on that count it opens either the code-based removal screen or
 * the method chooser. The chosen screen is started with startWithPopTo, passing this fragment's
 * own class and true.
 */
package com.vallezo.android.boox.account.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentRemoveAccountConfirmBinding;
import com.vallezo.android.sdk.base.utils.ReflectUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;

public class RemoveAccountConfirmFragment extends BaseFragment {
    /**
     * Length of the countdown shown on the remove button.
     */
    private static final int countdownSeconds = 15;
    private FragmentRemoveAccountConfirmBinding binding;
    private final OnyxAccountModel account = AccountBundle.getInstance().getAccount();

    private void navigateToRemoval() {
        if (!checkLogin()) {
            pop();
            return;
        }
        // WeChat, phone and email each count as one method, so the count ranges from 0 to 3.
        int thirdCount = 0;
        if (StringUtils.isNotBlank(account.getWechat_id())) {
            thirdCount++;
        }
        if (StringUtils.isNotBlank(account.getPhone())) {
            thirdCount++;
        }
        if (StringUtils.isNotBlank(account.getEmail())) {
            thirdCount++;
        }
        boolean hasMultipleMethods = thirdCount >= 2;
        BaseFragment destination;
        // The code screen opens only with fewer than two methods and no WeChat id. Only a phone
        // gives count 1 and the code screen, which defaults to phone. Only an email also opens the
        // code screen, where getContact falls back to the email. Only WeChat, or phone plus email,
        // opens the chooser.
        if (!hasMultipleMethods && !StringUtils.isNotBlank(account.getWechat_id())) {
            destination = new RemoveAccountByPhoneOrEmailFragment();
        } else {
            destination = new RemoveAccountAccountFragment();
        }
        startRemovalStep(destination);
    }

    private void onRemoveClick(View view) {
        navigateToRemoval();
    }

    private void startRemovalStep(BaseFragment destination) {
        startWithPopTo(destination, getClass(), true);
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        RxView.onShortClick(binding.remove, view -> navigateToRemoval());
    }

    @Override
    public void onActionBarHomeClick() {
        pop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentRemoveAccountConfirmBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the button countdown if the view is destroyed before it finishes.
        RxTimerUtil.cancel(ReflectUtils.unboxingIntSafely(binding.remove.getTag()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.remove.setTag(RxView.countdown(binding.remove, countdownSeconds, getString(R.string.count_down_time)));
    }
}
