/*
 * Consumer that ignores the dialog it receives and calls ActivityUtil.gotoAppSettings with the
 * context held from construction.
 */
package app.settings.listener;

import android.app.Dialog;
import android.content.Context;

import com.vallezo.android.sdk.base.utils.ActivityUtil;

import io.reactivex.functions.Consumer;

public final class AppSettingsConsumer implements Consumer<Dialog> {

    public final Context context;

    public AppSettingsConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Dialog dialog) {
        ActivityUtil.gotoAppSettings(this.context);
    }

}
