/*
 * Supplies data-binding adapters so that layout XML attributes can set avatars, icons, thumbnails,
 * text and visibility on views. Images load through Glide or LoadAccountAvatarAction, with fixed
 * drawables as placeholders and fallbacks. Book thumbnails try a remote cover URL first, then a
 * local thumbnail file keyed by unique id, then a default icon. Several overloads share one
 * attribute name such as setThumbnail, and data binding picks the overload that matches the bound
 * value's type.
 */
package com.vallezo.android.boox.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextColor;
import com.vallezo.android.boox.common.glide.CenterCropRoundedTransform;
import com.vallezo.android.boox.common.glide.RoundedBorderCorners;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.ViewMainHeaderContentBinding;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.main.data.HeaderPagerItemBean;
import com.vallezo.android.boox.main.data.ListHeaderItemBean;
import com.vallezo.android.boox.main.view.adapter.ViewPagerAdapter;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class CustomDataBinding {

    /**
     * Builds a drawable whose tint follows the view's state: light gray when pressed, the select
     * color when checked or selected, and the icon color otherwise. State sets are matched in
     * order, so pressed wins over checked, and the empty set at the end is the default.
     */
    private static Drawable createStateDrawable(Context context, int drawableId,
                                                int iconColorId, int selectColorId) {
        return com.vallezo.android.sdk.base.utils.ViewUtils.createDrawable(context, drawableId,
                new int[]{
                        ContextCompat.getColor(context, R.color.light_gray_color),
                        ContextCompat.getColor(context, selectColorId),
                        ContextCompat.getColor(context, selectColorId),
                        ContextCompat.getColor(context, iconColorId)},
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                });

    }

    @BindingAdapter("setAvatar")
    public static void setAvatar(ImageView imageView, String header) {
        // The bitmap is set in doOnNext, and both the result and any error are then ignored by the
        // subscriber.
        new LoadAccountAvatarAction(header)
                .setDefaultDrawable(R.drawable.layerlist_person_icon)
                .build()
                .doOnNext(imageView::setImageBitmap)
                .subscribe(bitmap -> { }, throwable -> { });
    }

    @SuppressLint("CheckResult")
    @BindingAdapter("chatAvatar")
    public static void setChatAvatar(ImageView imageView, MessageInfo messageInfo) {
        // Messages of the right-side chat type fall back to the person icon, and all other
        // messages fall back to the customer-service icon.
        int drawableId = messageInfo.getType() == Constant.CHAT_ITEM_TYPE_RIGHT ?
                R.drawable.layerlist_feedback_person_icon : R.drawable.layerlist_cs_icon;
        new LoadAccountAvatarAction(messageInfo.getHeader())
                .setDefaultDrawable(drawableId)
                .build()
                .subscribe(imageView::setImageBitmap, throwable -> { });
    }

    @BindingAdapter("setHint")
    public static void setHint(ImageView imageView, int hintResId) {
        setHint(imageView, hintResId, true);
    }

    /**
     * Resource ids of zero or below are ignored. With isSelect the icon is tinted black, white
     * when checked or selected, and light gray when pressed. Otherwise the drawable is only
     * wrapped by DrawableCompat, with no tint applied.
     */
    public static void setHint(ImageView imageView, int hintResId, boolean isSelect) {
        if (hintResId <= 0) {
            return;
        }
        Drawable drawable = isSelect ?
                createStateDrawable(imageView.getContext(), hintResId, R.color.black, R.color.white) :
                DrawableCompat.wrap(ResManager.getDrawable(hintResId));
        imageView.setImageDrawable(drawable);
    }

    /**
     * Library entries show the given fixed icon. Any other DataModel is cast to wrap a
     * SyncMetadataModel, so a different item type would throw ClassCastException.
     */
    public static void setLibraryThumbnail(ImageView imageView, DataModel dataModel, int thumbnail) {
        if (dataModel.isLibraryModel()) {
            imageView.setImageResource(thumbnail);
        } else {
            setThumbnail(imageView, (SyncMetadataModel) dataModel.getItem());
        }
    }

    @BindingAdapter("setMenuItemIcon")
    public static void setMenuItemIcon(ImageView imageView, BaseMenuItem menuItem) {
        imageView.setImageResource(menuItem.getIconResId());
    }

    @BindingAdapter("setModel")
    public static void setModel(ViewPager viewPager, ListHeaderItemBean listHeaderItemBean) {
        // Inflates one page view per entity. Tapping any page posts the whole header bean, not the
        // tapped entity, to the event bus.
        ArrayList<View> listViews = new ArrayList<>();
        listViews.clear();
        LayoutInflater layoutInflater = LayoutInflater.from(viewPager.getContext());
        for (HeaderPagerItemBean bindModel : listHeaderItemBean.entities) {
            ViewMainHeaderContentBinding contentBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_main_header_content, null, false);
            contentBinding.setPageInfo(bindModel);
            // Applies the page data right away, before the view is handed to the adapter.
            contentBinding.executePendingBindings();
            RxView.onClick(contentBinding.getRoot(), v -> AccountBundle.getInstance().getEventBusHolder().post(listHeaderItemBean));
            listViews.add(contentBinding.getRoot());
        }
        // Each binding update builds a new adapter and replaces the previous one.
        ViewPagerAdapter adapter = new ViewPagerAdapter(listViews);
        viewPager.setAdapter(adapter);
    }

    /**
     * Because requireAll is false, errorResId may be omitted from the layout. It then arrives as
     * 0, and no error drawable is set.
     */
    @BindingAdapter(requireAll = false, value = {"roundImage", "errorResId"})
    public static void setRoundImage(ImageView imageView, String url, final int errorResId) {
        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundedTransform(
                ResManager.getInteger(R.integer.feedback_img_corner_radius)));
        if (errorResId > 0) {
            requestOptions = ((RequestOptions) requestOptions).error(errorResId);
        }
        Glide.with(imageView.getContext()).load(url).apply((RequestOptions) requestOptions).into(imageView);
    }

    /**
     * Library-type notes show the given fixed icon. Other notes load a local thumbnail file named
     * by unique id if it exists, and otherwise show the generic file icon.
     */
    public static void setNoteThumbnail(ImageView imageView, SyncNoteModel hierarchy, int thumbnail) {
        if (hierarchy.isLibraryType()) {
            imageView.setImageResource(thumbnail);
            return;
        }
        File file = new File(DirUtils.getThumbnailFilePath(hierarchy.getUniqueId()));
        if (!file.exists()) {
            imageView.setImageResource(R.drawable.note_item_file_icon);
            return;
        }
        // The signature keys Glide's cache by FileUtils.getCacheKey(file) rather than by path
        // alone, so a different key forces a fresh load from the same path.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .signature(new ObjectKey(FileUtils.getCacheKey(file)))
                .transform(new RoundedBorderCorners(
                        ResManager.getDimensionPixelSize(R.dimen.rounded_corner_radius),
                        ResManager.getDimensionPixelSize(R.dimen.rounded_border_stroke_width)))
                .placeholder(R.drawable.note_item_file_icon)
                .error(R.drawable.note_item_file_icon);

        Glide
                .with(imageView.getContext())
                .load(file)
                .apply(requestOptions)
                .into(imageView);
    }

    @BindingAdapter("setListThumbnail")
    public static void setListThumbnail(ImageView imageView, SyncNoteModel hierarchy) {
        setNoteThumbnail(imageView, hierarchy, R.drawable.note_list_item_doc_icon);
    }

    @BindingAdapter("setReadFormat")
    public static void setReadFormat(TextView textView, String format) {
        // Null views are skipped, and format fills the placeholder in the read_format string.
        if (textView == null) {
            return;
        }
        textView.setText(ResManager.getString(R.string.read_format, format));
    }

    @BindingAdapter("setTextColor")
    public static void setTextColor(ImageView imageView, TextColor textColor) {
        // A null color leaves the current image in place. Otherwise the black note-color icon is
        // tinted with the color's value.
        if (textColor == null) {
            return;
        }
        imageView.setImageDrawable(BitmapUtils.getTintDrawable(R.drawable.ic_note_color_black, textColor.getValue()));
    }

    @BindingAdapter("setThumbnail")
    public static void setThumbnail(ImageView imageView, SyncMetadataModel bookModel) {
        String coverUrl = bookModel.coverUrl;
        RequestBuilder<Drawable> builder;
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .transform(new RoundedBorderCorners(
                        ResManager.getDimensionPixelSize(R.dimen.rounded_corner_radius),
                        ResManager.getDimensionPixelSize(R.dimen.rounded_border_stroke_width)))
                .placeholder(R.drawable.ic_book_default)
                .error(R.drawable.ic_book_default);

        // Only the local-file branch adds a cache signature. The URL branch relies on the URL
        // itself as Glide's cache key.
        if (StringUtils.isNullOrEmpty(coverUrl)) {
            File file = new File(DirUtils.getThumbnailFilePath(bookModel.getUniqueId()));
            if (!file.exists()) {
                imageView.setImageResource(R.drawable.ic_book_default);
                return;
            }
            requestOptions = requestOptions
                    .signature(new ObjectKey(FileUtils.getCacheKey(file)));
            builder = Glide.with(imageView.getContext()).load(file);
        } else {
            builder = Glide.with(imageView.getContext()).load(coverUrl);
        }

        builder.apply(requestOptions)
                .into(imageView);
    }

    @BindingAdapter("setThumbnail")
    public static void setThumbnail(ImageView imageView, SyncNoteModel hierarchy) {
        setNoteThumbnail(imageView, hierarchy, R.drawable.note_item_doc_icon);
    }

    /**
     * Both DataModel overloads, setThumbnail and setListThumbnail, use the shelf icon for library
     * entries.
     */
    @BindingAdapter("setThumbnail")
    public static void setThumbnail(ImageView imageView, DataModel dataModel) {
        setLibraryThumbnail(imageView, dataModel, R.drawable.ic_book_shelf);
    }

    @BindingAdapter("setListThumbnail")
    public static void setListThumbnail(ImageView imageView, DataModel dataModel) {
        setLibraryThumbnail(imageView, dataModel, R.drawable.ic_book_shelf);
    }

    /**
     * Hides the view entirely when false, while visibleOrInvisible below keeps the view's space.
     */
    @BindingAdapter("visibleOrGone")
    public static void setViewVisibleOrGone(View view, boolean visible) {
        com.vallezo.android.sdk.base.utils.ViewUtils.setViewVisibleOrGone(view, visible);
    }

    @BindingAdapter("visibleOrInvisible")
    public static void setViewVisibleOrInvisible(View view, boolean visible) {
        com.vallezo.android.sdk.base.utils.ViewUtils.setViewVisibleOrInvisible(view, visible);
    }
}
