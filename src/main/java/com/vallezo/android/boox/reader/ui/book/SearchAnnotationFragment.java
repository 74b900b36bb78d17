/*
 * Search screen for annotations: it reuses the annotation list but skips the inherited initData,
 * titles the toolbar "annotation" and shows the input layout.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.os.Bundle;

import com.vallezo.android.boox.R;

public class SearchAnnotationFragment extends AnnotationDataFragment {

    public static SearchAnnotationFragment newInstance(Bundle bundle) {
        return BookDataBaseFragment.newInstance(SearchAnnotationFragment.class, bundle);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        binding.toolBarTitle.setText(R.string.annotation);
        showInputLayout();
    }
}
