/*
 * Keeps HWR pages keyed by page unique id in insertion order, and creates a page the first time an
 * id is requested. getHWRPage and loadPage share this map, so both return or fill the same page
 * object for an id. save walks the map in the order pages were first added and saves each one.
 * open clears every cached page before it records the new path.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.data.note.NotePage;

import java.util.Map;

import org.apache.commons.collections4.map.ListOrderedMap;

public class HWRDocument {
    private String documentPath;
    private ListOrderedMap<String, HWRPage> pages = new ListOrderedMap<>();

    public void close() {
        if (pages != null) {
            pages.clear();
        }
    }

    /**
     * Get HWR page by unique id, if it doesn't exist, a new one is created and returned
     */
    @NonNull
    public HWRPage getHWRPage(@NonNull String pageUniqueId) {
        if (!pages.containsKey(pageUniqueId)) {
            HWRPage hwrPage = new HWRPage();
            hwrPage.setPageUniqueId(pageUniqueId);
            pages.put(pageUniqueId, hwrPage);
        }
        HWRPage hwrPage = pages.get(pageUniqueId);
        // Called with a null context on every lookup, including for a page that was just created
        // above.
        hwrPage.ensurePageLoaded(null);
        return hwrPage;
    }

    public HWRPage getHWRPage(NotePage notePage) {
        HWRPage hwrPage = getHWRPage(notePage.getPageUniqueId());
        hwrPage.setPageInfo(notePage.getPageInfo());
        return hwrPage;
    }

    @NonNull
    public void loadPage(Context context, String pageUniqueId) {
        HWRPage page;
        if(pages.containsKey(pageUniqueId)) {
            page = pages.get(pageUniqueId);
        } else {
            page = new HWRPage();
            page.setPageUniqueId(pageUniqueId);
            pages.put(pageUniqueId, page);
        }
        // Runs a full load even when the page is already cached.
        page.loadPage(context);
    }

    public void open(String path) {
        close();
        documentPath = path;
    }

    public void save(Context context) {
        if (pages == null)  {
            return;
        }
        for (Map.Entry<String, HWRPage> itr : pages.entrySet()) {
            HWRPage hwrPage = itr.getValue();
            hwrPage.savePage(context);
        }
    }
}
