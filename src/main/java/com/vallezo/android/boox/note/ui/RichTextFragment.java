/*
 * Hosts a rich text editor for one note and links it to the note's shared event bus and handlers.
 * When the view is created it activates the rich text provider, opens the note's document, then
 * asks for the content, and the editor is filled when a RichTextSetContentEvent arrives. Toolbar
 * and menu clicks either open dialogs that share one view model or post events on the NoteBundle
 * bus. Saving sends the editor's content and key through SaveRichTextAction; back saves and then
 * finishes the activity, and a watched configuration change saves and then posts a reopen event.
 */
package com.vallezo.android.boox.note.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.databinding.FragmentRichtextBinding;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.common.SelectImagesAction;
import com.vallezo.android.boox.note.action.doc.OpenDocumentAction;
import com.vallezo.android.boox.note.action.richtext.LoadRichTextAction;
import com.vallezo.android.boox.note.action.richtext.SaveRichTextAction;
import com.vallezo.android.boox.note.event.richtext.PullNewRichTextEvent;
import com.vallezo.android.boox.note.event.richtext.ReopenRichTextEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextRedoEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextSetContentEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextStatisticsEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextTodoEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextUndoEvent;
import com.vallezo.android.boox.note.event.richtext.StartRichTextEvent;
import com.vallezo.android.boox.note.handler.HandlerManager;
import com.vallezo.android.boox.note.handler.Provider;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.ui.dialog.RichTextAlignSelectionDialog;
import com.vallezo.android.boox.note.ui.dialog.RichTextSpacingDialog;
import com.vallezo.android.boox.note.ui.dialog.RichTextStyleIntegrateDialog;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.data.richtext.RichTextStatistics;
import com.vallezo.android.sdk.base.event.EditorWordsCountEvent;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.ConfigLoader;
import com.vallezo.android.sdk.base.utils.ConfigurationHelper;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RichTextFragment extends BaseFragment {

    // Configuration changes that trigger a save and reopen of the editor
    public static final int[] WATCH_CONFIG_ARRAY = {4, 2048, 128};

    /**
     * Inflated in onCreateView, so saving and event handling that read the editor depend on the
     * view having been created.
     */
    private FragmentRichtextBinding binding;
    /**
     * Set up in onCreate through initConfiguration and queried again on each configuration change
     * to decide whether to save and reopen.
     */
    private final ConfigurationHelper configHelper = new ConfigurationHelper();
    /**
     * Scoped to this fragment, so the style, spacing and align dialogs all receive the same
     * instance.
     */
    private RichTextViewModel viewModel;

    private void finishActivity() throws Exception {
        requireActivity().finish();
    }

    /**
     * Returns true for every item, so any click counts as handled, but only the statistics id
     * hides the keyboard and posts a request.
     */
    private boolean handleStatisticsItem(MenuItem item) {
        if (item.getItemId() == R.id.statistics) {
            hideSoftInput();
            getNoteBundle().post(new RichTextStatisticsEvent());
        }
        return true;
    }

    /**
     * Nothing is read back here; the editor is filled only when a RichTextSetContentEvent reaches
     * this fragment.
     */
    private void loadRichText() {
        new LoadRichTextAction(getNoteBundle()).execute();
    }

    private void resetHandlers() {
        getHandlerManager().reset();
    }

    private void saveAndReopen() {
        saveRichText(this::postReopenEvent);
    }

    /**
     * doFinally runs after success or error, so the follow-up step (reopen or finish) happens even
     * when the save fails, and the failure is only logged. The subscription is not kept, so
     * nothing here cancels the save. The document id is the editor key last set by
     * onRichTextSetContentEvent.
     */
    private void saveRichText(Action onFinallyTask) {
        new SaveRichTextAction(getNoteBundle(), binding.richEditor.getContent())
                .setDocumentId(binding.richEditor.getKey())
                .build()
                .doFinally(onFinallyTask)
                .subscribe(result -> {
                }, throwable -> Log.e(getClass().getSimpleName(), "save rich text failed", throwable));
    }

    /**
     * The activity finishes only once the save stream ends, so the content is read while the
     * editor still exists.
     */
    private void saveAndExit() {
        saveRichText(this::finishActivity);
    }

    @SuppressLint("NonConstantResourceId")
    private void showMoreMenu(View view) {
        ContextPopupMenu popupMenu = new ContextPopupMenu(view, R.menu.menu_richtext);
        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
        popupMenu.show();
    }

    /**
     * The provider becomes active before StartRichTextEvent hands the editor to the handlers.
     */
    private void activateRichTextProvider() {
        getHandlerManager().activeProvider(Provider.RICH_TEXT_PROVIDER);
        getNoteBundle().post(new StartRichTextEvent(binding.richEditor));
    }

    private ConfigurationHelper getConfigurationHelper() {
        return configHelper;
    }

    private HandlerManager getHandlerManager() {
        return getNoteBundle().getHandlerManager();
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    /**
     * Parses the fragment arguments into a SyncNoteModel, and the anonymous TypeReference subclass
     * keeps the generic type. It is called from both the header setup and onViewCreated, each time
     * as a fresh parse, and the header code checks for a null result.
     */
    private SyncNoteModel loadSyncNoteModel() {
        return ConfigLoader.loadFromBundleArgsData(getArguments()).bindTo(new TypeReference<SyncNoteModel>() {
        });
    }

    private void bindToolbarActions() {
        RxView.onShortClick(binding.textStyle, this::showStyleDialog);
        RxView.onShortClick(binding.textSpacing, this::showSpacingDialog);
        RxView.onShortClick(binding.textAlign, this::showAlignDialog);
        RxView.onShortClick(binding.textImage, this::selectImages);
        RxView.onShortClick(binding.textTodo, (v) -> getNoteBundle().post(new RichTextTodoEvent()));
        RxView.onShortClick(binding.textUndo, (v) -> getNoteBundle().post(new RichTextUndoEvent()));
        RxView.onShortClick(binding.textRedo, (v) -> getNoteBundle().post(new RichTextRedoEvent()));
    }

    private void bindHeaderActions() {
        RxView.onClick(binding.back, this::onBackClicked);
        RxView.onShortClick(binding.ivMore, this::showMoreMenu);
        SyncNoteModel syncNoteModel = loadSyncNoteModel();
        if (syncNoteModel != null) {
            binding.title.setText(syncNoteModel.getTitle());
        }
    }

    /**
     * The editor gets the shared bus holder before it takes focus and the keyboard is shown for
     * it.
     */
    private void initView() {
        bindHeaderActions();
        bindToolbarActions();
        binding.richEditor.setPadding(ResManager.getDimens(R.dimen.item_padding));
        binding.richEditor.setEventBusHolder(getNoteBundle().getEventBusHolder());
        binding.richEditor.setBackgroundColor(Color.TRANSPARENT);
        binding.richEditor.requestFocus();
        showSoftInput(binding.richEditor);
    }

    /**
     * Each dialog is opened with the keyboard hidden first.
     */
    private void showStyleDialog(View view) {
        hideSoftInput();
        new RichTextStyleIntegrateDialog(requireContext(), viewModel).show();
    }

    private void showSpacingDialog(View view) {
        hideSoftInput();
        new RichTextSpacingDialog(requireContext(), viewModel).show();
    }

    private void showAlignDialog(View view) {
        hideSoftInput();
        new RichTextAlignSelectionDialog(requireContext(), viewModel).show();
    }

    public static RichTextFragment newInstance(@Nullable Bundle args) {
        RichTextFragment fragment = new RichTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The picked images come back through the hosting activity's onActivityResult.
     */
    private void selectImages(View v) {
        hideSoftInput();
        new SelectImagesAction(requireActivity()).setRequestCodeBase(9).execute();
    }

    private void postTodoEvent(View view) {
        getNoteBundle().post(new RichTextTodoEvent());
    }

    private void postUndoEvent(View view) {
        getNoteBundle().post(new RichTextUndoEvent());
    }

    private void postRedoEvent(View view) {
        getNoteBundle().post(new RichTextRedoEvent());
    }

    private void goBack(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Declared to throw Exception so it fits the RxJava Action that doFinally expects, as
     * finishActivity does.
     */
    private void postReopenEvent() throws Exception {
        getNoteBundle().post(new ReopenRichTextEvent());
    }

    /**
     * The watch list is set on the helper before it is initialized; onCreate calls this, so the
     * helper is ready before any onConfigurationChanged.
     */
    public void initConfiguration() {
        getConfigurationHelper().setWatchConfigArray(WATCH_CONFIG_ARRAY);
        getConfigurationHelper().initConfiguration(requireContext(), getResources());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes back; the activity closes later, once the save finishes.
        saveAndExit();
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change the helper reports triggers save and reopen; other changes stop at the
        // superclass.
        if (getConfigurationHelper().onConfigurationChanged(requireContext(), getResources(), newConfig)) {
            saveAndReopen();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfiguration();
        // The window resizes around the keyboard while the editor is open; onDestroy sets the mode
        // to adjust nothing.
        ActivityUtil.setSoftInputMode(requireActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRichtextBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(RichTextViewModel.class);
        // Registration here is paired with the unregister in onDestroy.
        getNoteBundle().getEventBusHolder().register(this);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtil.setSoftInputMode(requireActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getNoteBundle().getEventBusHolder().unregister(this);
        hideSoftInput();
        // Handlers are reset after unregistering, so the shared handler manager stops pointing at
        // this editor.
        resetHandlers();
    }

    /**
     * Runs on the main thread because it reads strings and builds a dialog. The event's JSON
     * result becomes RichTextStatistics, and its words, character and characterNoSpace counts
     * become three formatted lines separated by blank lines in a message aligned to the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditorWordsCountEvent(EditorWordsCountEvent event) {
        RichTextStatistics statistics = JSONUtils.parseObject(event.getResult(), RichTextStatistics.class);

        final String wordCount = getString(R.string.word_count, String.valueOf(statistics.words));
        final String characterCountWithSpace = getString(R.string.char_count_with_space, String.valueOf(statistics.character));
        final String characterCountWithoutSpace = getString(R.string.char_count_without_space, String.valueOf(statistics.characterNoSpace));
        DialogUtils.createConfirmDialog(requireActivity(), getString(R.string.statistics),
                wordCount + "\r\n\r\n" +
                        characterCountWithSpace + "\r\n\r\n" +
                        characterCountWithoutSpace + "\r\n"
                , null)
                .closeBottomBt()
                .setMessageGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullNewRichTextEvent(PullNewRichTextEvent event) {
        loadRichText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextSetContentEvent(RichTextSetContentEvent event) {
        // The key is set before the content so that a later save uses this document id.
        binding.richEditor.setKey(event.documentId);
        binding.richEditor.setContent(event.content);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is activated before loading, so the loaded content reaches a handler that
        // already holds the editor. Loading and saving read the note's open document, so it is
        // opened first.
        activateRichTextProvider();
        // The content is loaded only after the document opens; if opening fails, the error is
        // logged and nothing is loaded.
        new OpenDocumentAction(getNoteBundle(), getNoteBundle().getNoteManager()).setOpenNoteBean(loadSyncNoteModel())
                .build().subscribe(request -> loadRichText(),
                        throwable -> Log.e(getClass().getSimpleName(), "open document failed", throwable));
    }

    /**
     * Delegates to the activity's back handling rather than finishing directly.
     */
    public void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    public boolean onMenuItemSelected(MenuItem item) {
        handleStatisticsItem(item);
        return true;
    }
}
