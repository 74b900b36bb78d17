/*
 * Loads the user's avatar as a Bitmap on the cloud scheduler. With a URL, Glide fetches it, crops
 * it to a circle and is given defaultDrawable as its error image. With no URL, the default
 * drawable resource is decoded instead.
 */
package com.vallezo.android.boox.account.action;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class LoadAccountAvatarAction extends BaseAccountAction<Bitmap> {

    private String avatarUrl = "";
    private int defaultDrawable = R.drawable.btn_navi_my_normal_icon;


    /**
     * Null or empty URLs leave avatarUrl as the empty string, which loadAvatar treats as a request
     * for the default drawable.
     */
    public LoadAccountAvatarAction(String avatarUrl) {
        this.setUseWakelock(false);
        if (!StringUtils.isNullOrEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * Must be called before subscribing, since defaultDrawable is read only inside loadAvatar.
     */
    public LoadAccountAvatarAction setDefaultDrawable(int drawable) {
        this.defaultDrawable = drawable;
        return this;
    }


    private Bitmap loadAvatar(String avatarUrl) throws Exception {
        if (StringUtils.isNullOrEmpty(avatarUrl)) {
            return BitmapUtils.loadBitmapFromResources(RxBaseAction.getAppContext(), defaultDrawable);
        }

        // submit().get() blocks the current thread until Glide finishes, which is why create runs
        // this step on the cloud scheduler rather than the caller's thread.
        return Glide.with(RxBaseAction.getAppContext())
                .asBitmap()
                .load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(defaultDrawable))
                .submit()
                .get();
    }

    @Override
    public Observable<Bitmap> create() {
        return Observable.just(avatarUrl).observeOn(getCloudScheduler())
                .map(this::loadAvatar);
    }

}
