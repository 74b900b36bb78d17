/*
 * Concrete binding for the transfer list item that fills the title, size and date text views from
 * the bound FileModel. setModel stores the model, registers it in observable slot 0 and sets dirty
 * bit 0x1; a whole-object change notification from the model sets the same bit, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the bits under the object lock, then reads the
 * model outside the lock and pushes its values into the three text views whenever either bit was
 * set. The dirty state is read and written only inside synchronized blocks.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.FileModel;

public class ViewWifiTransferListItemBindingImpl extends ViewWifiTransferListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views reached by id take slots 4 to 7; slots 1 to 3 hold the title, size and date views
        // found through their binding tags, and slot 0 holds the root, for 8 slots in all.
        sViewsWithIds.put(R.id.select, 4);
        sViewsWithIds.put(R.id.progress_layout, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.fail_state, 7);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewWifiTransferListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewWifiTransferListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings read, on the root and on the three text views
        // whose contents this class sets.
        this.date.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.size.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, separate from the model bit 0x1, but
                // executeBindings tests both through mask 0x3, so either one refreshes all three
                // texts.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted, and it goes to setModel; any other id returns false and
        // changes nothing.
        if (9 == variableId) {
            setModel((com.vallezo.android.sdk.data.model.FileModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable FileModel Model) {
        // Registers the new model in slot 0 so its change notifications reach onFieldChange, where
        // case 0 matches that slot.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 9 that setVariable accepts, so observers of this binding learn that the
        // model changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((com.vallezo.android.sdk.data.model.FileModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(FileModel Model, int fieldId) {
        // Only a notification covering all properties marks the model dirty; a change to a single
        // named property returns false and leaves the texts as they are.
        if (fieldId == com.vallezo.android.boox.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen in one locked step, so a setModel that arrives during the
        // pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLastModified = null;
        com.vallezo.android.sdk.data.model.FileModel model = mModel;
        java.lang.String modelName = null;
        java.io.File modelFile = null;
        java.lang.String modelFileSize = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the name, date and file stay null, so the title and date are
                // set to null text and the size is computed from a length of 0L. Otherwise the
                // file's current length is read; for example, a 2048-byte file passes 2048 to
                // FileUtils.getFileSize.
                if (model != null) {
                    // read model.file
                    modelFile = model.getFile();
                    // read model.lastModified()
                    modelLastModified = model.lastModified();
                    // read model.name
                    modelName = model.getName();
                }


                // read FileUtils.getFileSize(model.file == null ? 0L : model.file.length())
                modelFileSize = com.vallezo.android.sdk.utils.FileUtils.getFileSize(modelFile == null ? 0L : modelFile.length());
        }
        // Uses the same mask as the read step, so the views are written only when their values
        // were just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, modelLastModified);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.size, modelFileSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
