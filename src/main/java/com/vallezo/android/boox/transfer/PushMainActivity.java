/*
 * Hosts two switchable root fragments, push and screensaver, and turns picked or captured file
 * URIs into push or screensaver uploads. The incoming intent is parsed after creation and again on
 * each new intent, but only if the account is logged in. Activity results are parsed into URIs and
 * routed by request code to a create action; the action's result goes back to the action, and its
 * error becomes a toast. While started, the activity listens on the global event bus to switch
 * fragments and to start the message service when the network connects.
 */
package com.vallezo.android.boox.transfer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.Constant;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.common.action.ParseUriFromIntentAction;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.common.event.NetworkChangeEvent;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.databinding.ActivityMainPushBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.message.MessageBundle;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;
import com.vallezo.android.boox.transfer.push.action.ParsePushAction;
import com.vallezo.android.boox.transfer.screensaver.action.CreateNewScreensaverAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.io.FileNotFoundException;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushMainActivity extends BaseActivity {
    private ActivityMainPushBinding binding;
    /**
     * The order matters: a function's index here is the position of the fragment shown first, and
     * onFunctionEvent ignores any function not listed.
     */
    private final Function[] screenFunctions = new Function[]{Function.PUSH, Function.SCREENSAVER};

    /**
     * A hook that subclasses override to configure the parse action that parseAction runs.
     */
    public ParsePushAction createParseAction() {
        return new ParsePushAction(this);
    }

    /**
     * A hook that chooses the fragment shown first. It must be one of screenFunctions, otherwise
     * indexOf in initFragments yields -1.
     */
    public Function getInitFragmentFunc() {
        return Function.PUSH;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Empty or blank URI lists are filtered out, so routing runs only when at least one URI
        // was returned.
        new ParseUriFromIntentAction(data, resultCode).build().filter(validUris -> CollectionUtils.isNonBlank(validUris))
                .map(uris -> routeUrisOrThrow(requestCode, uris)).subscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainPushBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView so that the content_container view exists when the root
        // fragments are loaded.
        setupFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionEvent(FunctionEvent functionEvent) {
        Function function = functionEvent.function;
        // Other Function values can arrive on the shared bus, so null values and functions outside
        // the two screens are dropped here.
        if (function == null) {
            return;
        }
        if (!ArrayUtils.contains(screenFunctions, function)) {
            return;
        }
        Class targetFragmentClass = FragmentHelper.getFragmentClass(functionEvent.function);
        ISupportFragment supportFragment = findFragment(targetFragmentClass);
        // If the target fragment has not been loaded, nothing is switched.
        if (supportFragment == null) {
            return;
        }
        // Shows the found fragment in place of the one currently visible.
        showHideFragment(supportFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // 网络连接后启动消息服务
        if (event.connected) {
            MessageBundle.getInstance().start();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls, including those made during
        // parsing, see the new intent rather than the launch intent.
        setIntent(intent);
        parseAction();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Parsing here runs after onCreate has loaded the fragments.
        parseAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus events reach this activity only
        // while it is started.
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlobalEventBus.getInstance().unregister(this);
    }

    private void pushUris(List<Uri> uris) {
        runAction(new CreateNewPushAction(this), uris);
    }

    private void screensaverUris(List<Uri> uris) {
        // runAction accepts a CreateNewPushAction, so the screensaver action passes through the
        // same subscribe and completion path.
        runAction(new CreateNewScreensaverAction(this), uris);
    }

    @SuppressLint("CheckResult")
    private void runAction(CreateNewPushAction action, List<Uri> uris) {
        action.setUriList(uris).build().subscribe(fileModelList -> completeAction(action, fileModelList), throwable -> {
            // A FileNotFoundException shows file_no_exist; any other error, such as an
            // IOException, shows push_fail.
            int retId = throwable instanceof FileNotFoundException ? R.string.file_no_exist : R.string.push_fail;
            ToastUtils.show(retId);
        });
    }

    public void parseAction() {
        // If the user is not logged in, a toast is shown and the intent is not parsed at all.
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            ToastUtils.show(R.string.need_login);
            return;
        }
        createParseAction().execute();
    }

    private List<Uri> routeUris(int requestCode, List<Uri> uris) {
        // PUSH and CAMERA codes go to push, and the two SCREEN codes go to screensaver. Any other
        // code starts nothing, but the list is still returned.
        switch (requestCode) {
            case Constant.REQUEST_CODE_PUSH:
            case Constant.REQUEST_CODE_CAMERA:
                pushUris(uris);
                break;
            case Constant.REQUEST_CODE_SCREEN_IMAGE:
            case Constant.REQUEST_CODE_SCREEN_CAMERA:
                screensaverUris(uris);
                break;
        }
        // The URIs are returned so that the map step in onActivityResult emits a value.
        return uris;
    }

    private void setupFragments() {
        initFragments();
    }

    private void initFragments() {
        Function function = getInitFragmentFunc();
        Class targetFragmentClass = FragmentHelper.getFragmentClass(function);
        // If the first fragment is already in the fragment manager, loading is skipped so that
        // duplicate root fragments are not added.
        if (findFragment(targetFragmentClass) != null) {
            return;
        }
        List<BaseFragment> children = FragmentHelper.getFragment(screenFunctions);
        BaseFragment[] subFragments = children.toArray(new BaseFragment[0]);
        // With PUSH the position is 0; with SCREENSAVER, as in the subclass, it is 1.
        int position = ArrayUtils.indexOf(screenFunctions, function);
        loadMultipleRootFragment(R.id.content_container, position, subFragments);
    }

    private void completeAction(CreateNewPushAction action, List models) throws Exception {
        // Hands the loaded models and the content container view back to the action that produced
        // them.
        action.onActionComplete(models, binding.contentContainer);
    }

    /**
     * Declares throws Exception so it can be used inside the Rx map lambda, which permits checked
     * exceptions.
     */
    private List<Uri> routeUrisOrThrow(int requestCode, List<Uri> uris) throws Exception {
        return routeUris(requestCode, uris);
    }
}
