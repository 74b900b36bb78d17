/*
 * Footer of a paged list that shows a progress bar while the status is LOADING and hides it for
 * LOADING_COMPLETE and LOADING_END.
 */
package com.vallezo.android.boox.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.databinding.ViewRecyclerLoadMoreBinding;

public class FaqListFootHolder extends RecyclerView.ViewHolder {
    private ViewRecyclerLoadMoreBinding binding;
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    public FaqListFootHolder(@NonNull ViewRecyclerLoadMoreBinding bean) {
        super(bean.getRoot());
        this.binding = bean;
    }

    public void setData(int status) {
        // Any status other than the three constants leaves the bar's visibility unchanged.
        // INVISIBLE keeps the footer's height when the bar is hidden.
        switch (status) {
            case LOADING:
                binding.footerProgressBar.setVisibility(View.VISIBLE);
                break;
            case LOADING_COMPLETE:
                binding.footerProgressBar.setVisibility(View.INVISIBLE);
                break;
            case LOADING_END:
                binding.footerProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
