/*
 * Adapter for pushed image products that shows each item either as a grid tile or as a list row,
 * picked by the view type each item provider returns. Both providers bind the selection state and
 * load the item's link URL through Glide into the same image view id. Only the grid path also
 * sizes that view to the picture's aspect ratio. Grid heights are kept in a static map keyed by
 * URL, so a tile rebound later, even by another adapter instance, gets its size before its image
 * finishes loading.
 */
package com.vallezo.android.boox.transfer.screensaver.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewScreensaverGridItemBinding;
import com.vallezo.android.boox.transfer.push.view.PushListAdapter;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("CheckResult")
public class ScreenSaverListAdapter extends PushListAdapter {

    /**
     * Column count used to work out the column width for image heights; the computed heights only
     * fit the tiles when this matches the number of columns actually shown.
     */
    private int spanCount = 2;

    /**
     * Pixel heights keyed by image URL and shared by every instance because the map is static;
     * entries are only added here, never removed, and each one is capped at the screensaver max
     * height dimension.
     */
    private static final Map<String, Integer> productHeightCache = new HashMap<>();

    public ScreenSaverListAdapter() {
        // Grid provider: binds the selection state, then loads the image with height caching.
        addItemProvider(new BindingItemProvider<PushProduct>(R.layout.view_screensaver_grid_item) {
            @Override
            @SuppressLint("CheckResult")
            public void beforeExecuteBinding(BaseViewHolder helper, PushProduct pushProduct) {
                bindSelectionView(helper, pushProduct);
                loadProductImage(helper, pushProduct);
            }

            @Override
            public int getItemViewType() {
                return ViewType.GRID.ordinal();
            }
        });

        // List provider: loads the icon with a plain fit-center request that falls back to
        // ic_photo, leaves the image view height alone, then styles the background and divider.
        addItemProvider(new BindingItemProvider<PushProduct>(R.layout.view_screensaver_list_item) {
            @Override
            @SuppressLint("CheckResult")
            public void beforeExecuteBinding(BaseViewHolder helper, PushProduct pushProduct) {
                bindSelectionView(helper, pushProduct);
                Glide.with(ResManager.getAppContext()).load(pushProduct.linkData.url)
                        .apply(new RequestOptions().error(R.drawable.ic_photo).fitCenter()).into((ImageView)helper.findView(R.id.imgv_icon));
                bindItemBackground(helper, helper.findView(R.id.divider_line), pushProduct);
            }

            @Override
            public int getItemViewType() {
                return ViewType.LIST.ordinal();
            }
        });

        setOnItemLongClickListener(this::onAdapterItemLongClick);
    }

    @Override
    public int getSourceType() {
        return Constant.PUSH_IMAGES_SOURCE_TYPE;
    }

    /**
     * A cached height is applied first so the tile already has its final size while Glide loads;
     * on a cache miss the view keeps its current height until onResourceReady computes one.
     */
    private void loadProductImage(BaseViewHolder helper, PushProduct pushProduct) {
        Integer imageHeight = productHeightCache.get(pushProduct.linkData.url);
        if (imageHeight != null) {
            setImageHeight(helper, imageHeight);
        }

        Glide.with(ResManager.getAppContext()).load(pushProduct.linkData.url)
                .apply(new RequestOptions()
                        .fitCenter()
                        .transform(new RoundedCorners(ResManager.getDimensionPixelSize(R.dimen.rounded_corner_radius_10)))
                        .error(R.mipmap.logo)
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the logo error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        cacheImageHeight(helper, pushProduct, resource);
                        // Returning false lets Glide still set the drawable on the target after
                        // the height has been applied.
                        return false;
                    }
                }).into((ImageView)helper.findView(R.id.imgv_icon));
    }

    /**
     * Returning true marks the long press as consumed, after delegating to onItemLongClickImpl.
     */
    private boolean onAdapterItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    /**
     * The height is computed only the first time a URL is seen. The column width is the
     * RecyclerView width divided by spanCount, minus half the decoration margin, and the image's
     * intrinsic height is scaled by column width over intrinsic width. Example: width 1000,
     * spanCount 2 and margin 20 give 490 px columns, so a 400x600 image gets 735 px, then the
     * max-height cap is applied.
     */
    private void cacheImageHeight(BaseViewHolder helper, PushProduct pushProduct, Drawable resource) {
        if (!productHeightCache.containsKey(pushProduct.linkData.url)) {
            int dimensionPixelSize = ResManager.getDimensionPixelSize(R.dimen.note_item_decoration_margin);
            float col_witdh = getRecyclerView().getWidth() * 1f / spanCount - dimensionPixelSize / 2f;
            float imgvHeight = (resource.getIntrinsicHeight() * col_witdh / resource.getIntrinsicWidth());
            productHeightCache.put(pushProduct.linkData.url, (int) Math.min(imgvHeight, ResManager.getDimensionPixelSize(R.dimen.screensaver_image_max_height)));
        }

        setImageHeight(helper, productHeightCache.get(pushProduct.linkData.url));
    }

    /**
     * Casts the holder binding to the grid item binding, so this is meant for grid rows only; the
     * layout params are reset only when the height differs, which avoids a needless relayout.
     */
    private void setImageHeight(BaseViewHolder helper, Integer imageHeight) {
        ViewScreensaverGridItemBinding binding = (ViewScreensaverGridItemBinding) helper.getBinding();
        ViewGroup.LayoutParams layoutParams = binding.imgvIcon.getLayoutParams();
        if (imageHeight != null && layoutParams.height != imageHeight) {
            layoutParams.height = imageHeight;
            binding.imgvIcon.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Returns this so it can be chained after construction; the new value affects only heights
     * computed from then on.
     */
    public ScreenSaverListAdapter setspanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

}
