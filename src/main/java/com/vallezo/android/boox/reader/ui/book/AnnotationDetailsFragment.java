/*
 * Shows one annotation in full with copy, export and share actions. The book metadata and the
 * annotation travel as JSON strings under the "args" and "target" argument keys. newInstance
 * writes them and onViewCreated parses them back before binding the view. Note and quote text are
 * shown without a line limit and are selectable, so the whole annotation can be read and copied.
 * Export wraps the single annotation in a new SelectionHelper so it can reuse the list export
 * routine.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentAnnotationDetailsBinding;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.ui.book.view.AnnotationListAdapter;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.JSONUtils;

public class AnnotationDetailsFragment extends BaseFragment {
    private FragmentAnnotationDetailsBinding binding;
    private SyncMetadataModel metadata;
    private SyncAnnotationModel annotation;

    private void onCopyClick(View v) {
        AnnotationListAdapter.copyContent(requireContext(), annotation);
    }

    private void onExportClick(View v) {
        AnnotationListAdapter.export(requireContext(), metadata, new SelectionHelper<>(annotation));
    }

    private void onShareClick(View v) {
        AnnotationListAdapter.share(requireContext(), metadata, annotation);
    }

    private void initData() {
        metadata = JSONUtils.parseObject(getArguments().getString("args"), SyncMetadataModel.class);
        annotation = JSONUtils.parseObject(getArguments().getString("target"), SyncAnnotationModel.class);
    }

    private void initView() {
        // When no annotation was parsed, nothing is bound and the copy, export and share buttons
        // get no listeners.
        if (annotation == null) {
            return;
        }
        // Integer.MAX_VALUE removes any line clamp the shared item layout may set for list rows,
        // so long notes and quotes show in full here.
        binding.contentLayout.note.setMaxLines(Integer.MAX_VALUE);
        binding.contentLayout.note.setTextIsSelectable(true);
        binding.contentLayout.quote.setMaxLines(Integer.MAX_VALUE);
        binding.contentLayout.quote.setTextIsSelectable(true);
        // Binding the model fills the shared content layout; this must come after the text
        // settings above, which only change how the bound text is shown.
        binding.contentLayout.setModel(annotation);

        RxView.onShortClick(binding.contentLayout.copy, v -> AnnotationListAdapter.copyContent(requireContext(), annotation));
        RxView.onShortClick(binding.contentLayout.export, this::onExportClick);
        RxView.onShortClick(binding.contentLayout.share, v -> AnnotationListAdapter.share(requireContext(), metadata, annotation));
    }

    /**
     * Both models are serialized to JSON under "args" and "target" so the fragment can be rebuilt
     * from its arguments alone; initData reads the same keys back into the same classes.
     */
    public static AnnotationDetailsFragment newInstance(SyncMetadataModel metadata, SyncAnnotationModel annotation) {
        Bundle arguments = new Bundle();
        arguments.putString("args", JSONUtils.toJson(metadata));
        arguments.putString("target", JSONUtils.toJson(annotation));

        AnnotationDetailsFragment fragment = new AnnotationDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAnnotationDetailsBinding.inflate(inflater);
        // The toolbar becomes the action bar, so its home button can close the screen.
        setActionBar(binding.toolbar);
        return binding.getRoot();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The keyboard is hidden whenever the fragment stops being visible, so it does not stay
        // over the next screen.
        hideSoftInput();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the home action is fired to leave the screen.
        if (getArguments() == null) {
            onActionBarHomeClick();
        }
        initData();
        initView();
    }
}
