/*
 * Untyped RxJava map step that hands the stored message and the incoming result code to
 * ShowCopyDialogAction.returnInputText, then emits the message.
 */
package app.transfer.wifi.dialog;

import com.vallezo.android.boox.transfer.wifi.action.ShowCopyDialogAction;
import com.vallezo.android.sdk.data.utils.ResultCode;

import io.reactivex.functions.Function;

public final class CopyDialogFunction implements Function {
    public final String message;

    public CopyDialogFunction(String message) {
        this.message = message;
    }

    @Override
    public final Object apply(final Object rc) throws Exception {
        // Input that is not a ResultCode throws ClassCastException here and ends the stream with
        // an error.
        ShowCopyDialogAction.returnInputText(message, (ResultCode) rc);
        return message;
    }
}
