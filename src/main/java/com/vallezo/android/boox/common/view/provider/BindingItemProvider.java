/*
 * Fills each list row through data binding. onViewHolderCreated binds the inflated item view.
 * convert then puts the item into the binding's model variable, calls the beforeExecuteBinding
 * hook and executes the pending bindings.
 */
package com.vallezo.android.boox.common.view.provider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BindingItemProvider<T> extends BaseItemProvider<T> {
    private final int layoutId;
    /**
     * Binding variable that receives the item; set it before rows are converted.
     */
    private int modelVariableId = 9;

    public BindingItemProvider(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, T item) {
        ViewDataBinding itemBinding = helper.getBinding();
        // A row with no binding is left unchanged.
        if (itemBinding != null) {
            itemBinding.setVariable(modelVariableId, item);
            beforeExecuteBinding(helper, item);
            itemBinding.executePendingBindings();
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public void onViewHolderCreated(@NotNull BaseViewHolder viewHolder, int viewType) {
        DataBindingUtil.bind(viewHolder.itemView);
    }

    public void setModelVariableId(int modelVariableId) {
        this.modelVariableId = modelVariableId;
    }

    public void beforeExecuteBinding(BaseViewHolder helper, T item) {

    }
}
