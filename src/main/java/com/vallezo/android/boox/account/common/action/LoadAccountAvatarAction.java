/*
 * Loads a user avatar as a circle-cropped Bitmap through Glide on the cloud scheduler, or falls
 * back to a drawable resource when no URL is given. It runs without a wakelock. The fallback
 * drawable can be swapped with setDefaultDrawable before the action runs.
 */
package com.vallezo.android.boox.account.common.action;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class LoadAccountAvatarAction extends BaseAccountAction<Bitmap> {
    /**
     * Starts as an empty string so Observable.just never gets null; a null or empty URL passed to
     * the constructor leaves it empty.
     */
    private String avatarUrl = "";
    private int defaultDrawable = R.drawable.btn_navi_my_normal_icon;

    public LoadAccountAvatarAction(String avatarUrl) {
        setUseWakelock(false);
        if (!StringUtils.isNullOrEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * An empty URL skips Glide and decodes the default resource directly. Otherwise a failed load
     * shows the same drawable, set through error on the request options.
     */
    private Bitmap loadAvatar(String url) throws Exception {
        if (StringUtils.isNullOrEmpty(url)) {
            return BitmapUtils.loadBitmapFromResources(getAppContext(), defaultDrawable);
        }
        // submit().get() blocks until Glide finishes, so this must run off the main thread, as the
        // cloud scheduler in create provides.
        return Glide.with(getAppContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(defaultDrawable))
                .submit().get();
    }

    @Override
    public Observable<Bitmap> create() {
        // The URL is read when create runs, so a later change to avatarUrl does not affect an
        // observable already built.
        return Observable.just(avatarUrl)
                .observeOn(getCloudScheduler())
                .map(this::loadAvatar);
    }

    public LoadAccountAvatarAction setDefaultDrawable(int defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        return this;
    }
}
