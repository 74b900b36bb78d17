package com.vallezo.android.boox.subscription;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rometools.rome.feed.synd.SyndFeed;
import com.vallezo.android.boox.subscription.request.CheckRomeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");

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
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(ADDRESS).build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        try (MockWebServer web = new MockWebServer()) {
            web.useHttps(server.sslSocketFactory(), false);
            web.enqueue(new MockResponse().setBody(rss("Secure news", "one")));
            web.start(java.net.InetAddress.getByName(ADDRESS), 0);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());

            SyndFeed feed = new CheckRomeRequest("http://" + ADDRESS + ":" + web.getPort() + "/feed.xml").execute();

            assertEquals("Secure news", feed.getTitle());
            assertEquals("one", feed.getEntries().get(0).getTitle());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }
}
