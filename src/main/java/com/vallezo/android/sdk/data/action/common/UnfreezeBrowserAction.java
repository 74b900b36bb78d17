/*
 * Finds the browser's package name and unfreezes that application, as an Rx action that emits the
 * package name. create emits the action itself on the io scheduler. The first map runs
 * GetBrowserPackageRequest, and the second passes its package name, together with the application
 * context, to UnFreezeApplicationRequest. Both steps run in order on that io worker, and an
 * exception in either one ends the stream with an error.
 */
package com.vallezo.android.sdk.data.action.common;

import com.vallezo.android.sdk.data.request.common.GetBrowserPackageRequest;
import com.vallezo.android.sdk.data.request.data.fs.UnFreezeApplicationRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UnfreezeBrowserAction extends RxBaseAction<String> {

    private GetBrowserPackageRequest fetchBrowserPackage() {
        return new GetBrowserPackageRequest().execute();
    }

    private GetBrowserPackageRequest requestBrowserPackage(UnfreezeBrowserAction action) throws Exception {
        return fetchBrowserPackage();
    }

    private String unfreezeBrowserPackage(GetBrowserPackageRequest request) throws Exception {
        return unfreezePackage(request.getPackageName());
    }

    private String unfreezePackage(String pkgName) throws Exception {
        new UnFreezeApplicationRequest(null)
                .setPkgName(pkgName)
                .setContext(getAppContext())
                .execute();
        // The name is returned only after execute finishes, so subscribers receive it only once
        // the unfreeze request has completed without throwing.
        return pkgName;
    }

    @Override
    public Observable<String> create() {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map(action -> requestBrowserPackage(action))
                .map(request -> unfreezeBrowserPackage(request));
    }

}
