package app.subscription.ui.listener;

import com.vallezo.android.boox.subscription.ui.BaseFeedsFragment;
import com.vallezo.android.boox.subscription.ui.OnyxFeedsFragment;

import io.reactivex.functions.Consumer;

public final class OnyxFeedsReloadConsumer implements Consumer {
    public final OnyxFeedsFragment fragment;

    public OnyxFeedsReloadConsumer(OnyxFeedsFragment onyxFeedsFragment) {
        this.fragment = onyxFeedsFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Upcast only, so reloadData is called through the base fragment type. The emitted value
        // is ignored.
        BaseFeedsFragment fragment = this.fragment;
        fragment.reloadData();
    }
}
