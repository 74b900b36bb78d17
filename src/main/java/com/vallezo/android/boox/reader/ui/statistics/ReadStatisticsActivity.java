/*
 * Hosts the reading statistics screen: it inflates a plain container layout and places a
 * ReadStatisticsMainFragment in it as the root fragment.
 */
package com.vallezo.android.boox.reader.ui.statistics;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class ReadStatisticsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.content_container);
        // A fragment already present means it was restored with the activity, so a second one is
        // added only when none is found.
        SupportFragment fragment = findFragment(ReadStatisticsMainFragment.class);
        if (fragment == null) {
            loadRootFragment(R.id.content_container, new ReadStatisticsMainFragment());
        }
    }
}
