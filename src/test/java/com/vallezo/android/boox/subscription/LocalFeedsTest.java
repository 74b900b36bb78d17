/*
 * Initializes DBFlow with three generated database holders against Robolectric's application. It
 * saves two feeds, one of them linked to a source feed, and saves that one again after a change.
 * It then reads the rows back with SQLite queries and with LoadLocalFavFeedLinkAction. The plain
 * Application in @Config means the test, not an app start, has to set DBFlow up.
 */
package com.vallezo.android.boox.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.raizlabs.android.dbflow.config.BooxGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ShapeGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.vallezo.android.boox.subscription.action.LoadLocalFavFeedLinkAction;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.Feed_Table;

import java.util.Collections;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Feeds kept in the subscription database (DBFlow tables over SQLite). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalFeedsTest {

    /**
     * Sets only the id, link and source type; every other field keeps its default.
     */
    private static Feed feed(String id, String link, int sourceType) {
        Feed feed = new Feed();
        feed._id = id;
        feed.link = link;
        feed.sourceType = sourceType;
        return feed;
    }

    /**
     * DBFlow is set up inside the test itself, because the configured application does no setup.
     */
    @Test
    public void savedFeedsComeBackAndFavouriteLinksAreListed() {
        // as BooxApplication.initDataProvider does
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(GeneratedDatabaseHolder.class)
                .addDatabaseHolder(ShapeGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class)
                .build());
        // Never saved on its own. The count of 2 below shows it gets no row of its own, yet its
        // title comes back through f1's sourceFrom.
        Feed source = feed("p", "http://p", Feed.SOURCE_TYPE_RSS);
        source.title = "P";
        Feed fav = feed("f1", "http://a", Feed.LOCAL_SOURCE_TYPE_FAV);
        fav.sourceFrom = source;
        fav.save();
        feed("f2", "http://b", Feed.SOURCE_TYPE_RSS).save();
        // Saving again with the same _id updates the row rather than adding one, so the count
        // stays 2 and the title reads "renamed".
        fav.title = "renamed";
        fav.save();

        assertEquals(2, SQLite.selectCountOf().from(Feed.class).count());
        Feed read = SQLite.select().from(Feed.class).where(Feed_Table._id.eq("f1")).querySingle();
        assertEquals("renamed", read.title);
        assertEquals("P", read.sourceFrom.title);
        // A feed saved with no source reads back with a null sourceFrom.
        assertNull(SQLite.select().from(Feed.class).where(Feed_Table._id.eq("f2")).querySingle().sourceFrom);
        // The trampoline scheduler runs the action on the calling thread. Only the favourite-type
        // feed's link is listed, not the RSS one.
        assertEquals(Collections.singletonList("http://a"), new LoadLocalFavFeedLinkAction()
                .setWorkScheduler(Schedulers.trampoline()).create().blockingFirst());
    }
}
