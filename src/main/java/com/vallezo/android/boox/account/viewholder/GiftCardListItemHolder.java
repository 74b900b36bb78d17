/*
 * Binds one gift card row from a GiftCardItemResultBean and turns a tap on its activate view into
 * an event chosen by the card's state. Expired cards and activated cards post
 * GiftCardListClickEvent. Cards not yet activated post GiftCardListActiveClickEvent. Both events
 * carry the view and the adapter position, and the state is read from the bean captured at the
 * latest bind.
 */
package com.vallezo.android.boox.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.bean.GiftCardItemResultBean;
import com.vallezo.android.boox.account.event.GiftCardListActiveClickEvent;
import com.vallezo.android.boox.account.event.GiftCardListClickEvent;
import com.vallezo.android.boox.account.request.GetMyGiftCardsRequest;
import com.vallezo.android.boox.databinding.ViewGiftCenterListItemBinding;

public class GiftCardListItemHolder extends RecyclerView.ViewHolder{
    private ViewGiftCenterListItemBinding binding;

    public GiftCardListItemHolder(@NonNull ViewGiftCenterListItemBinding bean) {
        super(bean.getRoot());
        this.binding = bean;
    }

    private void onGiftCardClicked(GiftCardItemResultBean giftCardItemResultBean, View view) {
        // Expiry is checked first, so an expired card posts the plain click event whatever its
        // activation value. An activation value equal to neither constant posts nothing.
        if (giftCardItemResultBean.getExpired()) {
            AccountBundle.getInstance().getEventBusHolder().post(new GiftCardListClickEvent(view, getAdapterPosition()));
        } else if (giftCardItemResultBean.getActived() == GetMyGiftCardsRequest.CARD_NOT_ACTIVED) {
            AccountBundle.getInstance().getEventBusHolder().post(new GiftCardListActiveClickEvent(view, getAdapterPosition()));
        } else if (giftCardItemResultBean.getActived() == GetMyGiftCardsRequest.CARD_ACTIVED) {
            AccountBundle.getInstance().getEventBusHolder().post(new GiftCardListClickEvent(view, getAdapterPosition()));
        }
    }

    public void setData(GiftCardItemResultBean bean) {
        binding.setGiftCardResult(bean);
        // The captured bean decides which event a later tap sends, so rebinding the holder changes
        // the outcome.
        binding.tvToActive.setOnClickListener(view -> onGiftCardClicked(bean, view));
        binding.giftCardItemContainer.setOnClickListener(view -> {

        });
        // Expired cards set the activated state on the title, tips and deadline text, others clear it, so the
        // layout's state lists can restyle them.
        if (bean.getExpired()) {
            binding.tvGiftCardTitle.setActivated(true);
            binding.tvGiftCardTips.setActivated(true);
            binding.tvAtiveDeadline.setActivated(true);
        } else {
            binding.tvGiftCardTitle.setActivated(false);
            binding.tvGiftCardTips.setActivated(false);
            binding.tvAtiveDeadline.setActivated(false);
        }
    }
}
