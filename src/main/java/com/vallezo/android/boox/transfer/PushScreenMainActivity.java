/*
 * Reuses all of the push activity's routing and lifecycle handling, but starts on the screensaver
 * fragment and flags each parsed incoming intent as a screensaver push.
 */
package com.vallezo.android.boox.transfer;

import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.transfer.push.action.ParsePushAction;

public class PushScreenMainActivity extends PushMainActivity {
    /**
     * 创建并标记为屏保推送
     *
     * @return ParsePushAction
     */
    @Override
    public ParsePushAction createParseAction() {
        return super.createParseAction().setScreensaverPush(true);
    }

    /**
     * 初始化Fragment为SCREENSAVER
     */
    @Override
    public Function getInitFragmentFunc() {
        return Function.SCREENSAVER;
    }
}
