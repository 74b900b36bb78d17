/*
 * Copies a SyncAnnotationModel and a SyncMetadataModel into the annotation share layout, redrawing
 * only the views whose source changed. Changes are recorded as bits in mDirtyFlags: setModel sets
 * 0x1, setMetadata sets 0x2 and invalidateAll sets 0x4, and each then requests a rebind.
 * executeBindings later takes and clears those bits under the lock. It refreshes the note, quote
 * and date views for mask 0x5 and the cover, name, authors and publisher views for mask 0x6.
 * Because 0x4 lies in both masks, a full invalidation refreshes everything, while bits 0x8 and
 * 0x10 live only within one pass.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CustomDataBinding;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.StringUtils;

public class LayoutAnnotationShareStyle3BindingImpl extends LayoutAnnotationShareStyle3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two views that need only an id, not an expression, go to slots 10 and 11 of the
        // bindings array.
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(R.id.boox, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView9;

    public LayoutAnnotationShareStyle3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutAnnotationShareStyle3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must line up with the superclass constructor: 11 boox, 10 bottom, 7 ivCover,
        // 6 note, 4 quote, 0 scrollView, 8 tvDate; a wrong slot gives a ClassCastException or the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // Tags on the captured views are set to null, and setRootTag then marks the root with this
        // binding.
        this.ivCover.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.note.setTag(null);
        this.quote.setTag(null);
        this.scrollView.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so the first pass fills every view even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x4, which both masks in
                // executeBindings cover.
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
        // Ids 9 and 8 are the same ids the setters pass to notifyPropertyChanged; any other id
        // leaves both fields untouched and returns false, and a value of the wrong type fails the
        // cast.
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
    public void setModel(@Nullable com.vallezo.android.boox.reader.model.SyncAnnotationModel Model) {
        // The field is written before the dirty bit is set, so the rebind that follows sees the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMetadata(@Nullable com.vallezo.android.boox.reader.model.SyncMetadataModel Metadata) {
        this.mMetadata = Metadata;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        switch (localFieldId) {
            default: 
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter called during this pass
        // sets fresh bits for the next pass instead of having them wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so every view in this pass uses the same
        // objects.
        com.vallezo.android.boox.reader.model.SyncAnnotationModel model = mModel;
        com.vallezo.android.boox.reader.model.SyncMetadataModel metadata = mMetadata;
        java.util.Date modelUpdatedAtDate = null;
        java.lang.String modelNote = null;
        java.lang.String modelQuote = null;
        java.lang.String modelUpdatedAtDateText = null;
        boolean modelNoteIsNotBlank = false;
        java.lang.String metadataEnsureName = null;
        java.lang.String metadataPublisher = null;
        java.lang.String metadataAuthors = null;
        boolean metadataAuthorsIsNotBlank = false;
        boolean metadataPublisherIsNotBlank = false;
        boolean metadataAuthorsOrPublisherIsNotBlank = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model, the date, note and quote stay null and are still passed to
                // formatDate and isNotBlank below.
                if (model != null) {
                    // read model.updatedAtDate
                    modelUpdatedAtDate = model.getUpdatedAtDate();
                    // read model.note
                    modelNote = model.note;
                    // read model.quote
                    modelQuote = model.quote;
                }


                // read DateTimeUtil.formatDate(model.updatedAtDate)
                modelUpdatedAtDateText = DateTimeUtil.formatDate(modelUpdatedAtDate);


                // read StringUtils.isNotBlank(model.note)
                modelNoteIsNotBlank = StringUtils.isNotBlank(modelNote);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With null metadata the name, publisher and authors stay null, and the views
                // below are set from those nulls.
                if (metadata != null) {
                    // read metadata.ensureName()
                    metadataEnsureName = metadata.ensureName();
                    // read metadata.publisher
                    metadataPublisher = metadata.publisher;
                    // read metadata.authors
                    metadataAuthors = metadata.authors;
                }


                // read StringUtils.isNotBlank(metadata.authors)
                metadataAuthorsIsNotBlank = StringUtils.isNotBlank(metadataAuthors);
            if((dirtyFlags & 0x6L) != 0) {
                // Records which branch the authors-or-publisher test takes: 0x10 when authors are
                // non-blank, 0x8 when the publisher must be checked.
                if(metadataAuthorsIsNotBlank) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // the publisher is only checked when the authors are blank
        if ((dirtyFlags & 0x8L) != 0) {
                // read StringUtils.isNotBlank(metadata.publisher)
                metadataPublisherIsNotBlank = StringUtils.isNotBlank(metadataPublisher);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: blank authors and a non-blank publisher give false then true, so
                // mboundView2 is shown; non-blank authors give true at once and the publisher is
                // never tested.
                metadataAuthorsOrPublisherIsNotBlank = metadataAuthorsIsNotBlank ? true : metadataPublisherIsNotBlank;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The whole metadata object, possibly null, goes to setThumbnail together with
            // ivCover.
            CustomDataBinding.setThumbnail(this.ivCover, metadata);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, metadataEnsureName);
            // mboundView2 is visible only when authors or publisher is non-blank, using the value
            // computed above.
            CustomDataBinding.setViewVisibleOrGone(this.mboundView2, metadataAuthorsOrPublisherIsNotBlank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, metadataAuthors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, metadataPublisher);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // mboundView5 is visible only when the note is non-blank; the note, quote and date
            // text are set regardless.
            CustomDataBinding.setViewVisibleOrGone(this.mboundView5, modelNoteIsNotBlank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.note, modelNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quote, modelQuote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, modelUpdatedAtDateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
