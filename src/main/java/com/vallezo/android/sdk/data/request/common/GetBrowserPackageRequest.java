/*
 * Looks up the package name of an installed browser through the application context and keeps it;
 * getPackageName returns null until execute has run.
 */
package com.vallezo.android.sdk.data.request.common;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.ApplicationUtil;

public class GetBrowserPackageRequest extends RxBaseRequest<GetBrowserPackageRequest> {
    private String packageName;

    @Nullable
    public String getPackageName() {
        return packageName;
    }

    @Override
    public GetBrowserPackageRequest execute() {
        packageName = ApplicationUtil.getInstalledBrowserPkgName(getAppContext());
        return this;
    }

}
