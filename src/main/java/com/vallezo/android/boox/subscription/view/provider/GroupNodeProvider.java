/*
 * Generic node provider that binds a row's layout through Android data binding.
 * onViewHolderCreated attaches a binding to each new row view. convert takes the entity from a
 * ParentNode or ChildNode, sets it as the binding variable, runs the beforeExecuteBinding hook and
 * then applies the bindings at once. Subclasses change the hook, the click handling and the view
 * type.
 */
package com.vallezo.android.boox.subscription.view.provider;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.subscription.data.ChildNode;
import com.vallezo.android.boox.subscription.data.ParentNode;

public class GroupNodeProvider<T> extends BaseNodeProvider {
    /**
     * Binding variable id passed to setVariable. The default can be replaced through
     * setModelVariableId, which should happen before any rows are bound.
     */
    private int modelVariableId = 9;
    private final int layoutId;

    public GroupNodeProvider(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Creates the binding that convert later reads through helper.getBinding(). Without it,
        // convert returns early and the row stays unbound.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    public void setModelVariableId(int modelVariableId) {
        this.modelVariableId = modelVariableId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        ViewDataBinding dataBinding = helper.getBinding();
        if (dataBinding == null) {
            return;
        }
        // The entity is cast to T unchecked. Nodes of any other type, or nodes with a null entity,
        // leave viewModel null and are not bound at all.
        T viewModel = null;
        if (item instanceof ParentNode) {
            viewModel = (T) ((ParentNode<?>) item).getEntity();
        } else if (item instanceof ChildNode) {
            viewModel = (T) ((ChildNode<?>) item).getEntity();
        }
        if (viewModel != null) {
            dataBinding.setVariable(modelVariableId, viewModel);
            // The hook runs after the model is set but before executePendingBindings, so
            // subclasses can adjust views in the same pass.
            beforeExecuteBinding(helper, item);
            dataBinding.executePendingBindings();
        }
    }

    public void beforeExecuteBinding(BaseViewHolder helper, BaseNode item) {
    }

    @Override
    public int getItemViewType() {
        return 0;
    }
}
