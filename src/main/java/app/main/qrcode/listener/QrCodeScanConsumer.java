/*
 * Mapping step that passes the stored scan code and the incoming Boolean to
 * QrCodeScanProcessAction.passThrough and then emits the scan code, so the Boolean leaves the
 * stream here.
 */
package app.main.qrcode.listener;

import com.vallezo.android.boox.main.action.QrCodeScanProcessAction;

import io.reactivex.functions.Function;

public final class QrCodeScanConsumer implements Function<Boolean, String> {

    public final String scanCode;

    public QrCodeScanConsumer(final String scanCode) {
        this.scanCode = scanCode;
    }

    @Override
    public final String apply(Boolean parseResult) throws Exception {
        QrCodeScanProcessAction.passThrough(scanCode, parseResult);
        return scanCode;
    }

}
