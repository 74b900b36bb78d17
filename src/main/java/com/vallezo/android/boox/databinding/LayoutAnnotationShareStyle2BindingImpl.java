/*
 * Fills the second annotation share layout from a SyncAnnotationModel (quote, note, update date)
 * and a SyncMetadataModel (name, cover, authors, publisher). setModel and setMetadata each set
 * their own dirty bit and request a rebind, and executeBindings recomputes only the groups whose
 * bits are set before writing the views. The author row is visible when the authors or, failing
 * those, the publisher are non-blank; the note row is hidden for a blank note. The slot numbering
 * differs from the style 1 layout, so the mboundView fields stand for different views here.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

public class LayoutAnnotationShareStyle2BindingImpl extends LayoutAnnotationShareStyle2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The three id-only views get slots 10 to 12; the expression-bound views occupy slots 0 to
        // 9.
        sViewsWithIds.put(R.id.vertical_divider, 10);
        sViewsWithIds.put(R.id.top, 11);
        sViewsWithIds.put(R.id.bottom, 12);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public LayoutAnnotationShareStyle2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 12 make 13 entries, matching the highest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutAnnotationShareStyle2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0; slot 0, the ScrollView, is the root, and slot 1 here is the cover
        // image.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[10]
            );
        // Clears the tags mapBindings matched on each bound view; the divider, top and bottom
        // views keep theirs.
        this.ivCover.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.note.setTag(null);
        this.quote.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both masks 0x5 and 0x6 in
                // executeBindings include, so every view is rewritten.
                mDirtyFlags = 0x4L;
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
        // Ids 9 and 8 match the notifyPropertyChanged ids of setModel and setMetadata; other ids
        // return false and change nothing.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.reader.model.SyncAnnotationModel) variable);
        }
        else if (8 == variableId) {
            setMetadata((com.vallezo.android.boox.reader.model.SyncMetadataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMetadata(@Nullable com.vallezo.android.boox.reader.model.SyncMetadataModel Metadata) {
        this.mMetadata = Metadata;
        synchronized(this) {
            // Only 0x2 is added, so a pass triggered by this setter alone rewrites the header
            // views but not the quote, note or date.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.vallezo.android.boox.reader.model.SyncAnnotationModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields: mutating a model after setting it leaves the views stale until its
        // setter is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen together under the lock, so bits set by a setter during
            // this pass wait for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUpdatedAtDateFormatDate = null;
        java.util.Date modelUpdatedAtDate = null;
        java.lang.String modelNote = null;
        java.lang.String metadataEnsureName = null;
        boolean metadataPublisherIsNotBlank = false;
        com.vallezo.android.boox.reader.model.SyncAnnotationModel model = mModel;
        java.lang.String metadataAuthors = null;
        boolean metadataAuthorsIsNotBlank = false;
        java.lang.String metadataPublisher = null;
        com.vallezo.android.boox.reader.model.SyncMetadataModel metadata = mMetadata;
        boolean noteModelBoolean = false;
        java.lang.String modelQuote = null;
        boolean metadataAuthorsOrPublisher = false;

        // Mask 0x5 is the model bit or invalidate-all; a null model leaves note and quote null,
        // hides the note row, and passes a null Date to formatDate.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.updatedAtDate
                    modelUpdatedAtDate = model.getUpdatedAtDate();
                    // read model.note
                    modelNote = model.note;
                    // read model.quote
                    modelQuote = model.quote;
                }


                // read com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(model.updatedAtDate)
                modelUpdatedAtDateFormatDate = com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(modelUpdatedAtDate);
                // read com.vallezo.android.sdk.utils.StringUtils.isNotBlank(model.note)
                noteModelBoolean = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(modelNote);
        }
        // Mask 0x6 is the metadata bit or invalidate-all; null metadata leaves the name, authors
        // and publisher null, so the authors test is false.
        if ((dirtyFlags & 0x6L) != 0) {



                if (metadata != null) {
                    // read metadata.ensureName()
                    metadataEnsureName = metadata.ensureName();
                    // read metadata.publisher
                    metadataPublisher = metadata.publisher;
                    // read metadata.authors
                    metadataAuthors = metadata.authors;
                }


                // read com.vallezo.android.sdk.utils.StringUtils.isNotBlank(metadata.authors)
                metadataAuthorsIsNotBlank = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(metadataAuthors);
            // Local bit 0x10 marks non-blank authors and 0x8 blank ones; they exist only in this
            // copy and decide whether the publisher is tested.
            if((dirtyFlags & 0x6L) != 0) {
                if(metadataAuthorsIsNotBlank) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // Example: blank authors and a non-blank publisher give 0x8, this test returns true and
        // mboundView3 shows; with non-blank authors the row shows without reaching here.
        if ((dirtyFlags & 0x8L) != 0) {
                // the publisher is only checked when the authors are blank
                metadataPublisherIsNotBlank = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(metadataPublisher);
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // show the author line when either the authors or the publisher are set
                metadataAuthorsOrPublisher = metadataAuthorsIsNotBlank ? true : metadataPublisherIsNotBlank;
        }
        // All header views are rewritten together whenever metadata or invalidate-all is set, with
        // mboundView3 as the author row holding authors in mboundView4 and publisher in
        // mboundView5.
        if ((dirtyFlags & 0x6L) != 0) {

            com.vallezo.android.boox.common.utils.CustomDataBinding.setThumbnail(this.ivCover, metadata);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, metadataEnsureName);
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView3, metadataAuthorsOrPublisher);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, metadataAuthors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, metadataPublisher);
        }
        // mboundView6 gets the formatted date and mboundView8 is the note row; the note text is
        // written even when that row is gone.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelUpdatedAtDateFormatDate);
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView8, noteModelBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.note, modelNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quote, modelQuote);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): metadata
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): metadata.authors is blank
        flag 4 (0x10L): metadata.authors is not blank
    flag mapping end*/
}
