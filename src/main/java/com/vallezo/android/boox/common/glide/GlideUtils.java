/*
 * Starts Glide image loads into ImageViews with rounded corners, and cancels loads for views
 * inside RecyclerView items, through static helpers. Each load method first checks the view's
 * context and skips the request without error when that context is null or a destroyed Activity,
 * since Glide refuses to start requests for a destroyed activity.
 */
package com.vallezo.android.boox.common.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    /**
     * Contexts that are not an Activity, such as the application context, are treated as alive.
     */
    private static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Clearing cancels any pending request for that view and releases its image, so a recycled
     * holder does not keep showing a picture from an earlier position. If the id is not found in
     * the item view, nothing happens.
     */
    public static void clearTargetView(@NonNull RecyclerView.ViewHolder holder, int viewId) {
        View view = holder.itemView.findViewById(viewId);
        if (view != null) {
            Glide.with(holder.itemView.getContext()).clear(view);
        }
    }

    public static void load(ImageView imageView, int drawableId, int cornerRadius) {
        if (isContextDestroyed(imageView.getContext())) {
            return;
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView)
                .load(drawableId)
                .transform(new RoundedCorners(cornerRadius));
        requestBuilder.into(imageView);
    }

    public static void load(ImageView imageView, String url, int placeholderId, int cornerRadius) {
        if (isContextDestroyed(imageView.getContext())) {
            return;
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView)
                .load(url)
                .placeholder(placeholderId)
                .transform(new RoundedCorners(cornerRadius));
        requestBuilder.into(imageView);
    }
}
