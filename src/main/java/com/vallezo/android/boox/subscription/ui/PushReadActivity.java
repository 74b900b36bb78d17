/*
 * Entry screen for the push-and-read flow, built from two account-token checks. In onCreate, a
 * bound account triggers clearing the account's local feeds when online, and then PushReadFragment
 * is shown. When offline, the fragment is shown straight away. On onPostCreate and on every new
 * intent, the token is bound again. A bound account runs ParseWebpageAction, and an unbound one
 * shows need_login. A file chosen for request code 13 is imported as OPML.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.base.SimpleAction;
import com.vallezo.android.boox.databinding.ActivityPushReadBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.BindAccountTokenHeaderAction;
import com.vallezo.android.boox.subscription.action.ImportOpmlAction;
import com.vallezo.android.boox.subscription.action.ParseWebpageAction;
import com.vallezo.android.boox.subscription.event.ImportOpmlResultEvent;
import com.vallezo.android.boox.subscription.request.ClearAccountLocalFeedsRequest;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PushReadActivity extends BaseActivity {
    private ActivityPushReadBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_read);
        // When binding fails or errors, onAccountBound never loads PushReadFragment.
        bindAccountToken(this::onAccountBound);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent for the parsing that
        // follows.
        setIntent(intent);
        parseAction();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        parseAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without a data URI are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        switch (requestCode) {
            case 13:
                importOpml(uri);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void bindAccountToken(Consumer<Boolean> consumer) {
        // Errors are only printed. The consumer is then not called, so neither clearing nor
        // parsing runs.
        new BindAccountTokenHeaderAction().build().subscribe(consumer, Throwable::printStackTrace);
    }

    public void parseAction() {
        bindAccountToken(this::onLoginChecked);
    }

    @SuppressLint("CheckResult")
    private void importOpml(Uri uri) {
        // A failed ResultCode and a thrown error both show import_fail. Only a success posts
        // ImportOpmlResultEvent(true).
        new ImportOpmlAction(uri).setActivityContext(this).build().subscribe(resultCode -> {
            if (!resultCode.isSuccessful()) {
                ToastUtils.show(ResManager.getString(R.string.import_fail));
                return;
            }
            ToastUtils.show(ResManager.getString(R.string.import_success));
            GlobalEventBus.getInstance().post(new ImportOpmlResultEvent(true));
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtils.show(ResManager.getString(R.string.import_fail));
        });
    }

    private void onAccountBound(Boolean bindSuccess) throws Exception {
        if (bindSuccess) {
            clearLocalFeeds();
        }
    }

    @SuppressLint("CheckResult")
    private void clearLocalFeeds() {
        // When offline, clearing is skipped and the fragment is shown at once. When online,
        // doFinally shows it after the clear request either finishes or fails.
        if (!NetworkUtil.isNetworkConnected(getBaseContext())) {
            showPushReadFragment();
            return;
        }
        new SimpleAction<>(new ClearAccountLocalFeedsRequest(), Schedulers.io()).build()
                .doFinally(this::showPushReadFragment).subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    private void onLoginChecked(Boolean isAccountBound) throws Exception {
        if (!isAccountBound) {
            ToastUtils.show(R.string.need_login);
            return;
        }
        new ParseWebpageAction(this).execute();
    }

    private void showPushReadFragment() {
        // Skips loading when a PushReadFragment already exists, for example after the activity is
        // recreated.
        if (findFragment(PushReadFragment.class) != null) {
            return;
        }
        loadRootFragment(R.id.content_layout, new PushReadFragment());
    }
}
