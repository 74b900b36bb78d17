/*
 * Binds one gift card record to a list row. The row shows the card's title, tips and formatted
 * start date, plus an action label whose text and color depend on whether the record is expired or
 * not yet activated. setModel and invalidateAll only set bits in mDirtyFlags and call
 * requestRebind. executeBindings later takes and clears that mask, reads the record, and pushes
 * the values into the views. Each method touches mDirtyFlags only inside synchronized(this), so a
 * change arriving on another thread is never lost between passes.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

/**
 * Row binding whose bindings array has 6 slots: slot 0 is the root LinearLayout, slots 1 to 4 are
 * the text views with expressions, and slot 5 is the card container.
 */
public class ViewGiftCenterListItemBindingImpl extends ViewGiftCenterListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container has an id but no expression, so mapBindings puts it in slot 5 through this
        // table rather than through a layout tag.
        sViewsWithIds.put(R.id.gift_card_item_container, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Dirty bits: 0x1 means the model changed and 0x2 means everything must be rebound. The -1
     * start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewGiftCenterListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 6-slot array, which the private
        // constructor unpacks into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewGiftCenterListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are watched and changes reach
        // this binding only through setModel.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the markers mapBindings read to locate each bound view, leaving their tags null.
        this.mboundView0.setTag(null);
        this.tvAtiveDeadline.setTag(null);
        this.tvGiftCardTips.setTag(null);
        this.tvGiftCardTitle.setTag(null);
        this.tvToActive.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already forces every binding and makes a
                // pending 0x1 redundant.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted, the same id setModel reports. Any other id returns false
        // so the caller knows the value was not taken.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.account.gift.data.GiftCardRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.account.gift.data.GiftCardRecord Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs in 0x1 so that a pending 0x2 survives until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means a setModel made during this
            // pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelExpired = false;
        java.lang.String modelGiftCardTips = null;
        int tvToActiveTextColor = 0;
        java.lang.String modelGiftCardTitle = null;
        java.util.Date modelGiftCardLiveAt = null;
        java.lang.String liveAtText = null;
        com.vallezo.android.boox.account.gift.data.GiftCardRecord model = mModel;
        java.lang.String activateOrCheckText = null;
        com.vallezo.android.boox.account.gift.data.GiftCard modelGiftCard = null;
        java.lang.String tvToActiveText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, expired stays false and the card, title, tips and date all
                // stay null.
                if (model != null) {
                    // read model.expired
                    modelExpired = model.getExpired();
                    // read model.giftCard
                    modelGiftCard = model.getGiftCard();
                }
            // Expired sets 0x8 and 0x80, otherwise 0x4 and 0x40. The later block tests 0x4 to
            // decide whether the activate or check string is looked up.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelExpired) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read model.expired ? auth_code_input_error : bottom_navi_text_selected_color
                tvToActiveTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tvToActive, modelExpired ? R.color.auth_code_input_error : R.color.bottom_navi_text_selected_color);


                // A record without a gift card leaves tips, title and liveAt null, so those views
                // get null text.
                if (modelGiftCard != null) {
                    // read model.giftCard.tips
                    modelGiftCardTips = modelGiftCard.getTips();
                    // read model.giftCard.title
                    modelGiftCardTitle = modelGiftCard.getTitle();
                    // read model.giftCard.liveAt
                    modelGiftCardLiveAt = modelGiftCard.getLiveAt();
                }
                // Formats liveAt with the pattern yyyy/MM/dd. A missing card passes a null Date to
                // formatDate.
                liveAtText = com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(modelGiftCardLiveAt, com.vallezo.android.sdk.utils.DateTimeUtil.getSimpleDateFormat("yyyy/MM/dd"));
        }

        // the activate/check text is only needed when the card has not expired
        if ((dirtyFlags & 0x4L) != 0) {
                // A null model counts as actived value 0 before the comparison with
                // CARD_NOT_ACTIVED.
                boolean modelNotActived = (model != null ? model.getActived() : 0) == com.vallezo.android.boox.account.gift.data.GiftCardRecord.CARD_NOT_ACTIVED;
            if ((dirtyFlags & 0x4L) != 0) {
                if (modelNotActived) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Not activated yields the activate string, and any other actived value yields the
                // check string.
                if (modelNotActived) {
                        activateOrCheckText = tvToActive.getResources().getString(R.string.activate);
                }
                else {
                        activateOrCheckText = tvToActive.getResources().getString(R.string.check);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Worked cases: expired gives the expired string in auth_code_input_error. Not
                // expired and CARD_NOT_ACTIVED gives activate, and another actived value gives
                // check, both in bottom_navi_text_selected_color.
                tvToActiveText = modelExpired ? tvToActive.getResources().getString(R.string.expired) : activateOrCheckText;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The expired flag goes through ViewUtils.setActivated to the deadline, tips and title
            // views, each just before its text is set.
            com.vallezo.android.sdk.base.utils.ViewUtils.setActivated(this.tvAtiveDeadline, modelExpired);
            // tvAtiveDeadline.android:text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAtiveDeadline, liveAtText);
            // tvGiftCardTips.activated
            com.vallezo.android.sdk.base.utils.ViewUtils.setActivated(this.tvGiftCardTips, modelExpired);
            // tvGiftCardTips.android:text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftCardTips, modelGiftCardTips);
            // tvGiftCardTitle.activated
            com.vallezo.android.sdk.base.utils.ViewUtils.setActivated(this.tvGiftCardTitle, modelExpired);
            // tvGiftCardTitle.android:text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftCardTitle, modelGiftCardTitle);
            // tvToActive.android:text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvToActive, tvToActiveText);
            // The color was resolved from tvToActive's resources earlier in this pass, so label
            // text and color are updated together.
            this.tvToActive.setTextColor(tvToActiveTextColor);
        }
    }
}
