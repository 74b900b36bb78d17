/*
 * RSS version of BaseGroupsFragment: it reports the RSS source type and reloads the root groups
 * after a successful OPML import event.
 */
package com.vallezo.android.boox.subscription.ui;

import com.vallezo.android.boox.subscription.event.ImportOpmlResultEvent;
import com.vallezo.android.boox.subscription.model.Feed;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RssGroupsFragment extends BaseGroupsFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportOpmlResultEvent(ImportOpmlResultEvent event) {
        if (!event.success) {
            return;
        }
        loadRoot();
    }

    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_RSS;
    }
}
