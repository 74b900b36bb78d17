/*
 * Binds the note list item. The constructor finds eleven views and hands them to the parent: five
 * are located by tag and six by id. It then marks everything dirty. setModel sets a dirty bit and
 * asks for a rebind. executeBindings later takes and clears the bits under the lock and copies the
 * title, formatted update time, thumbnail and dot visibility onto the views. A status is read from
 * the model only for favorites, and together with the favorite flag it decides the dot.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.DateTimeUtil;

public class ViewNoteListItemBindingImpl extends ViewNoteListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; ids map to slots 5 to 10 of the bindings array, after the tagged
        // slots 0 to 4 (root, icon, title, time, dot).
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 5);
        sViewsWithIds.put(R.id.iv_note_action_more, 6);
        sViewsWithIds.put(R.id.select, 7);
        sViewsWithIds.put(R.id.imgv_restore, 8);
        sViewsWithIds.put(R.id.imgv_delete, 9);
        sViewsWithIds.put(R.id.divider_line, 10);
    }

    public ViewNoteListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size, one slot for each index 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewNoteListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0: no observable fields are tracked, matching onFieldChange, which never
        // reports a change.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the five views that mapping located by tag.
        this.imgvDot.setTag(null);
        this.imgvIcon.setTag(null);
        this.noteListItem.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Starts from the invalidate-all bit so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, dropping the all-ones start value; 0x4 alone still
                // passes the 0x5 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a setter or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 goes to setModel and 18 to setStatus, and any other id returns false; a value of
        // the wrong type fails the cast with ClassCastException.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.note.model.SyncNoteModel) variable);
        }
        else if (18 == variableId) {
            setStatus((com.vallezo.android.sdk.data.folder.FolderStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.note.model.SyncNoteModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Under the lock because executeBindings reads and clears the same flags.
            mDirtyFlags |= 0x1L;
        }
        // Sends property 9 to registered change callbacks before the rebind is queued.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable com.vallezo.android.sdk.data.folder.FolderStatus Status) {
        // Stores the field alone; executeBindings reads status from the model, not from this
        // field.
        this.mStatus = Status;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor registers no observable fields.
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and zeroes the shared flags under the lock, so a setter called during this
        // pass leaves fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.android.boox.note.model.SyncNoteModel model = mModel;
        java.lang.String releaseTime = null;
        boolean isFavorite = false;
        boolean showDot = false;
        java.lang.String title = null;
        int status = 0;
        java.util.Date updatedAtDate = null;

        // 0x5 is the model bit 0x1 plus the invalidate-all bit 0x4, and either one recomputes
        // every value. With a null model the defaults stay: not favorite, with a null title and
        // null date.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.favorite
                    isFavorite = model.isFavorite();
                    // read model.title
                    title = model.getTitle();
                    // read model.updatedAtDate
                    updatedAtDate = model.getUpdatedAtDate();
                }
            // Records which side of the favorite test applies, 0x10 for a favorite and 0x8
            // otherwise; only 0x10 is tested below.
            if((dirtyFlags & 0x5L) != 0) {
                if(isFavorite) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read DateTimeUtil.formatDate(updatedAtDate)
                releaseTime = DateTimeUtil.formatDate(updatedAtDate);
        }

        // Status is read only for favorites. For example, a favorite with status 3 gives showDot
        // true, and a favorite with status 0 gives false. A non-favorite never reads status and
        // keeps showDot false.
        if (((dirtyFlags & 0x10L) != 0)) {

                if (model != null) {
                    // read model.status
                    status = model.getStatus();
                }


                // read model.status != (0)
                showDot = (status) != (0);
        }
        // Same 0x5 test, so the views are touched only when the values above were recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes isFavorite && showDot, which is true only for a favorite with a non-zero
            // status.
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.imgvDot, isFavorite && showDot);
            // Receives the whole model, possibly null, rather than one field.
            com.vallezo.android.boox.common.utils.CustomDataBinding.setListThumbnail(this.imgvIcon, model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, releaseTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flags: 0x1 model, 0x2 status, 0x4 invalidate all, 0x8/0x10 model not favorite/favorite
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
