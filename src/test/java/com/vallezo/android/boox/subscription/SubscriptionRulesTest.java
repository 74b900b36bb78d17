/*
 * Robolectric tests that check subscription behaviour against a local MockWebServer and a DBFlow
 * database. They expect a feed asked for over plain http to still be read when the server only
 * speaks TLS. They expect the only-today and only-unread switches held in MMKV to filter saved web
 * pages while folders stay listed, and OPDS acquisition hrefs to resolve against the catalogue's
 * URL. Small helpers build RSS text, save back-dated Feed rows and read the filtered list back.
 * Each database test calls FlowManager.init and MMKVHelper.init before it saves or queries.
 */
package com.vallezo.android.boox.subscription;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raizlabs.android.dbflow.config.BooxGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.rometools.rome.feed.synd.SyndFeed;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.FeedCollection;
import com.vallezo.android.boox.subscription.request.CheckRomeRequest;
import com.vallezo.android.boox.subscription.request.SaveOPDSChildFeedsRequest;
import com.vallezo.android.boox.subscription.utils.QueryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The rules the subscription jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionRulesTest {
    /**
     * The server binds to this address and the test certificate names it as a subject alternative
     * name, so the TLS hostname check matches; it defaults to loopback unless the stub.address
     * system property is set.
     */
    static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");

    /**
     * Item names and the title are appended without escaping, so they must be XML-safe;
     * rss("Secure news", "one") yields a channel titled "Secure news" with one item "one" dated 1
     * Jan 2024.
     */
    static String rss(String title, String... items) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>")
                .append(title).append("</title><link>http://example.invalid/</link><description>d</description>");
        for (String item : items) {
            xml.append("<item><title>").append(item).append("</title><link>http://example.invalid/").append(item)
                    .append("</link><description>about ").append(item).append("</description>")
                    .append("<pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    @Test
    public void aFeedThatFailsOverHttpIsFetchedAgainOverHttps() throws Exception {
        // A certificate made on the spot: the server presents it and the client trusts only it.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(ADDRESS).build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        // The default factory is static, JVM-wide state, so it is saved here and put back in
        // finally, keeping the test trust from leaking into other tests.
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        try (MockWebServer web = new MockWebServer()) {
            // Passing false serves TLS directly rather than acting as a tunnelling proxy.
            web.useHttps(server.sslSocketFactory(), false);
            web.enqueue(new MockResponse().setBody(rss("Secure news", "one")));
            // Port 0 lets the system pick a free port, read back through getPort.
            web.start(java.net.InetAddress.getByName(ADDRESS), 0);
            // Set after the server starts so that HttpsURLConnection fetches accept the test
            // certificate.
            HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());

            // The URL's scheme is http while the server only accepts TLS, so a title can only
            // arrive through the https retry.
            SyndFeed feed = new CheckRomeRequest("http://" + ADDRESS + ":" + web.getPort() + "/feed.xml").execute();

            assertEquals("Secure news", feed.getTitle());
            assertEquals("one", feed.getEntries().get(0).getTitle());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }

    /**
     * The title equals the id, so sorting by title in shown gives a list of ids in a known order.
     */
    private static Feed saved(String id, int fileType, long age) {
        Feed feed = new Feed();
        feed._id = id;
        feed.title = id;
        feed.fileType = fileType;
        feed.sourceType = Feed.SOURCE_TYPE_WEB;
        feed.setCreatedAt(new Date(System.currentTimeMillis() - age));
        feed.save();
        return feed;
    }

    /**
     * Both flags are written before the query runs, and the count query is checked against the
     * loaded list so both paths apply the same filters.
     */
    private static List<String> shown(boolean onlyToday, boolean onlyUnread) {
        MMKVHelper.setShowOnlyToday(onlyToday);
        MMKVHelper.setShowOnlyUnread(onlyUnread);
        FeedQuery query = new FeedQuery().setSourceType(Feed.SOURCE_TYPE_WEB);
        query.sortBy = FeedQuery.SORT_BY_TITLE;
        query.orderBy = FeedQuery.ORDER_BY_ASCENDING;
        List<String> ids = new ArrayList<>();
        for (Feed feed : QueryUtils.loadFromLocal(query).ensureList()) {
            ids.add(feed._id);
        }
        assertEquals(ids.size(), QueryUtils.getLocalDataCount(query));
        return ids;
    }

    @Test
    public void onlyTodayAndOnlyUnreadNarrowThePagesButKeepFolders() {
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class).build());
        MMKVHelper.init(RuntimeEnvironment.getApplication());
        // One day in milliseconds: 86,400,000.
        long day = 24 * 3600_000L;
        saved("folder", Feed.TYPE_FOLDER, 30 * day);
        saved("old", Feed.TYPE_WEBPAGE, 2 * day);
        saved("read", Feed.TYPE_WEBPAGE, 0);
        saved("today", Feed.TYPE_WEBPAGE, 0);
        // Marks the page "read" as read; the others stay unread.
        new FeedCollection("read", FeedCollection.TYPE_READ).save();

        // Traced: only-today drops "old" at two days, only-unread drops "read", and both drop
        // both; "folder" is thirty days old yet survives every mix.
        assertEquals(Arrays.asList("folder", "old", "read", "today"), shown(false, false));
        assertEquals(Arrays.asList("folder", "read", "today"), shown(true, false));
        assertEquals(Arrays.asList("folder", "old", "today"), shown(false, true));
        assertEquals(Arrays.asList("folder", "today"), shown(true, true));
        MMKVHelper.clearPushReadFilterConfig();
    }

    @Test
    public void anOpdsEntryWithAOneSegmentRootHrefIsStillListed() throws Exception {
        try (MockWebServer web = new MockWebServer()) {
            // A root href of a single segment, "/moby.epub", must still produce a child.
            List<Feed> children = opdsChildren(web, "/books.xml", "/moby.epub");

            assertEquals("Moby Dick", children.get(0).title);
            assertEquals(web.url("/moby.epub").toString(), children.get(0).link);
        }
    }

    @Test
    public void aRelativeOpdsHrefReplacesTheCatalogueDocumentName() throws Exception {
        try (MockWebServer web = new MockWebServer()) {
            // "moby.epub" resolves against "/opds/books.xml" by replacing the last segment, giving
            // "/opds/moby.epub".
            List<Feed> children = opdsChildren(web, "/opds/books.xml", "moby.epub");

            assertEquals(web.url("/opds/moby.epub").toString(), children.get(0).link);
        }
    }

    /** The children of a catalogue served at path whose one entry is acquired from href. */
    private static List<Feed> opdsChildren(MockWebServer web, String path, String href) throws Exception {
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class).build());
        MMKVHelper.init(RuntimeEnvironment.getApplication());
        // The Atom catalogue has one entry whose acquisition link carries href exactly as given.
        web.enqueue(new MockResponse().setBody("<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<id>urn:books</id><title>Books</title><updated>2024-01-01T10:00:00Z</updated>"
                + "<entry><id>urn:b1</id><title>Moby Dick</title><updated>2024-01-01T10:00:00Z</updated>"
                + "<link rel=\"http://opds-spec.org/acquisition\" type=\"application/epub+zip\" href=\"" + href + "\"/></entry></feed>"));
        // The response is queued before start, and web.url needs a started server, so the
        // catalogue link is set only after this.
        web.start(java.net.InetAddress.getByName(ADDRESS), 0);
        Feed catalogue = saved("books", Feed.TYPE_FOLDER, 0);
        catalogue.link = web.url(path).toString();
        // The parent is null and the catalogue Feed object, with its link set in memory, is what
        // the request reads.
        return new SaveOPDSChildFeedsRequest(null, catalogue).setRecursive(false).execute().list;
    }
}
