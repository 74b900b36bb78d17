/*
 * Writes the user's RSS subscriptions to an OPML 2.0 file. It shows a progress dialog on the main
 * thread and loads the recursive folder tree of RSS feeds from the IO scheduler. It converts the
 * tree into nested outlines, writes them with JDOM to outputFile and emits the Opml model. The
 * progress dialog is dismissed in build()'s doFinally, so that only happens when the action is run
 * through build().
 */
package com.vallezo.android.boox.subscription.action;

import com.vallezo.android.boox.common.view.OnyxProgressDialog;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.rometools.opml.feed.opml.Attribute;
import com.rometools.opml.feed.opml.Opml;
import com.rometools.opml.feed.opml.Outline;
import com.rometools.opml.io.impl.OPML20Generator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.output.XMLOutputter;

/**
 * export RSS feeds to opml file
 * </p>
 */
public class ExportOpmlAction extends RxBaseAction<Opml> {

    private final File outputFile;

    /**
     * Created lazily and then reused, so repeated runs of this action show the same dialog
     * instance.
     */
    private OnyxProgressDialog progressDialog;

    public ExportOpmlAction(File outputFile) {
        this.outputFile = outputFile;
    }

    private FeedQuery getDefaultFeedQuery() {
        return new FeedQuery()
                .setSourceType(Feed.SOURCE_TYPE_RSS)
                .setLimit(Integer.MAX_VALUE);
    }

    private Observable<FolderTreeEntry> loadFolderTree() {
        return new LoadMySourceAction()
                .setFeedQuery(getDefaultFeedQuery())
                .setRecursive(true)
                .create();
    }

    private ExportOpmlAction showProgress() {
        // With no activity context no dialog is shown, but the export still proceeds.
        if (getActivityContext() != null) {
            if (progressDialog == null) {
                progressDialog = DialogUtils.showOnyxProgressDialog(getActivityContext());
            }
            progressDialog.show();
        }
        return this;
    }

    private void dismissProgress() throws Exception {
        if (DialogUtils.isShowing(progressDialog)) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Observable<Opml> build() {
        // doFinally runs after completion, error or dispose, so the dialog closes however the
        // export ends.
        return super.build().doFinally(() -> dismissProgress());
    }

    private void appendOutlines(FolderTreeEntry folderTreeEntry, List<Outline> outlines) {
        // Recurses depth-first in child order. Each outline is added before its own children are
        // appended to its child list, e.g. folder A holding feed B gives A's outline containing
        // B's.
        for (FolderTreeEntry child : folderTreeEntry.children) {
            Outline outline = new Outline();
            outline.setText(child.title);
            // Non-folder entries become type rss with their link as the xmlUrl attribute; folders
            // get a title but no type or URL.
            if (!child.isFolderType()) {
                outline.setType("rss");
                outline.setAttributes(Collections.singletonList(new Attribute("xmlUrl", child.link)));
            } else {
                outline.setTitle(child.title);
            }
            outlines.add(outline);

            // Leaves are not recursed into, so entries with no children add no nested outlines.
            if (CollectionUtils.isNonBlank(child.children)) {
                appendOutlines(child, outline.getChildren());
            }
        }
    }

    private Opml exportTree(FolderTreeEntry folderTreeEntry) throws Exception {
        final Opml output = new Opml();
        output.setTitle("Onyx Subscriptions");
        output.setOwnerName(AccountDataBundle.getInstance().getAccountName());
        output.setCreated(new Date());

        appendOutlines(folderTreeEntry, output.getOutlines());

        final OPML20Generator generator = new OPML20Generator();
        final Document document = generator.generate(output);

        final XMLOutputter outter = new XMLOutputter();
        // try-with-resources closes the stream even if writing fails. FileOutputStream opens
        // without append, so an existing file is overwritten.
        try (FileOutputStream stream = new FileOutputStream(outputFile)) {
            outter.output(document, stream);
        }

        return output;
    }

    @Override
    public Observable<Opml> create() {
        // showProgress runs on the main thread before the switch to IO, so the dialog appears
        // before loading starts. exportTree runs on whichever thread the tree observable emits on.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .map(action -> action.showProgress())
                .observeOn(Schedulers.io())
                .flatMap(action -> action.loadFolderTree())
                .map(this::exportTree);
    }

}
