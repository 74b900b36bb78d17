/*
 * Fills an annotation share card from two inputs: a SyncAnnotationModel gives the quote, note and
 * formatted update date, and a SyncMetadataModel gives the book name, cover, authors and
 * publisher. Each setter ORs its own dirty bit and requests a rebind; executeBindings copies and
 * clears the bits, recomputes only the values behind the bits that are set, and writes those
 * views. The author row is shown when the authors are non-blank, and the publisher is tested only
 * when they are blank. The note row is gone when the note is blank.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

public class LayoutAnnotationShareStyle1BindingImpl extends LayoutAnnotationShareStyle1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no bound expression get slots 10 to 12, after the
        // expression-bound views in slots 0 to 9; mapBindings stores each one at its slot.
        sViewsWithIds.put(R.id.top, 10);
        sViewsWithIds.put(R.id.bottom, 11);
        sViewsWithIds.put(R.id.vertical_divider, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout noteLayout;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public LayoutAnnotationShareStyle1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12, the highest index used by the constructor and the id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutAnnotationShareStyle1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no sub-objects are observed; slot 0, the ScrollView, is the
        // root view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[12]
            );
        // Clears the tags mapBindings matched on every expression-bound view; the id-only top,
        // bottom and divider views are left alone.
        this.authorLayout.setTag(null);
        this.ivCover.setTag(null);
        this.noteLayout = (android.widget.LinearLayout) bindings[2];
        this.noteLayout.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.note.setTag(null);
        this.quote.setTag(null);
        this.scrollView.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidate-all is bit 0x4, which both masks 0x5 and 0x6 in executeBindings
                // include, so a full invalidation redraws both the model views and the metadata
                // views.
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
        // Id 9 goes to the annotation model and 8 to the metadata, the same ids the setters pass
        // to notifyPropertyChanged; any other id returns false.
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
            // Sets only the metadata bit 0x2, so a pass started by this setter alone skips the
            // model block and leaves the quote, note and date as they are.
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
        // Always false: neither variable is observed, so edits inside a model object reach the
        // views only after its setter is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock; a setter running during this pass sets
            // new bits and requests another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUpdatedAtDateFormatDate = null;
        java.util.Date modelUpdatedAtDate = null;
        java.lang.String modelNote = null;
        java.lang.String metadataEnsureName = null;
        boolean metadataPublisherIsNotBlank = false;
        com.vallezo.android.boox.reader.model.SyncAnnotationModel model = mModel;
        java.lang.String metadataPublisher = null;
        java.lang.String metadataAuthors = null;
        boolean metadataAuthorsIsNotBlank = false;
        com.vallezo.android.boox.reader.model.SyncMetadataModel metadata = mMetadata;
        boolean noteModelBoolean = false;
        java.lang.String modelQuote = null;
        boolean metadataAuthorsOrPublisher = false;

        // Mask 0x5 is the model bit or invalidate-all; with a null model the note and quote stay
        // null, the note row is hidden, and formatDate receives a null Date.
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
        // Mask 0x6 is the metadata bit or invalidate-all; with null metadata the name, authors and
        // publisher stay null, so the authors count as blank.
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
            // Records which way the authors test went as local bits, 0x10 for non-blank and 0x8
            // for blank; they are set only in the local copy and never written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(metadataAuthorsIsNotBlank) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // Example: blank authors with publisher "X" set 0x8, so this runs and the author row
        // shows; non-blank authors skip it and leave the publisher result false and unused.
        if ((dirtyFlags & 0x8L) != 0) {
                // the publisher is only checked when the authors are blank
                metadataPublisherIsNotBlank = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(metadataPublisher);
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // show the author line when either the authors or the publisher are set
                metadataAuthorsOrPublisher = metadataAuthorsIsNotBlank ? true : metadataPublisherIsNotBlank;
        }
        // The cover and all three metadata texts are rewritten together whenever this mask
        // matches, even if only one value changed.
        if ((dirtyFlags & 0x6L) != 0) {

            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.authorLayout, metadataAuthorsOrPublisher);
            // The metadata object itself, possibly null, is passed to the thumbnail helper rather
            // than a single field.
            com.vallezo.android.boox.common.utils.CustomDataBinding.setThumbnail(this.ivCover, metadata);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, metadataEnsureName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, metadataAuthors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, metadataPublisher);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The note row's visibility follows the blank test, while the note text is written in
            // either case.
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.noteLayout, noteModelBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.note, modelNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quote, modelQuote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, modelUpdatedAtDateFormatDate);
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
