/*
 * Error consumer that sets the person view model's status to the BaseVM error constant when an
 * RxJava stream fails.
 */
package app.account.me.viewmodel.callback;

import com.vallezo.android.boox.account.me.viewmodel.PersonViewModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

import io.reactivex.functions.Consumer;

public final class PersonStatusResetConsumer implements Consumer<Throwable> {
    public final PersonViewModel viewModel;

    public PersonStatusResetConsumer(PersonViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Every throwable leads to the same status; its type and message are not examined.
     */
    @Override
    public void accept(Throwable throwable) {
        viewModel.setStatus(BaseVM.STATUS_ERROR);
    }
}
