/*
 * Fetches and parses syndication feeds and OPML outlines with the Rome library. The feed method
 * reads the URL through XmlReader and builds a SyndFeed. The OPML URL method opens an
 * XmlStreamReader and passes it to the Reader method. That method subclasses WireFeedInput so the
 * parsed document goes straight to the OPML 2.0 parser instead of Rome's format detection.
 */
package com.vallezo.android.sdk.rome;

import com.rometools.opml.feed.opml.Opml;
import com.rometools.opml.io.impl.OPML20Parser;
import com.rometools.rome.feed.WireFeed;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.WireFeedInput;
import com.rometools.rome.io.XmlReader;

import app.reader.feed.api.parser.FeedParser;

import java.io.Reader;
import java.net.URL;
import java.util.Locale;

import org.apache.commons.io.input.XmlStreamReader;
import org.jdom2.Document;

public class RomeParser implements FeedParser {

    @Override
    public SyndFeed parse(String url) throws Exception {
        return new SyndFeedInput().build(new XmlReader(new URL(url)));
    }

    @Override
    public Opml parseOpml(String url) throws Exception {
        return parseOpml(new XmlStreamReader(new URL(url)));
    }

    @Override
    public Opml parseOpml(Reader reader) throws Exception {
        // WireFeedInput's build(Reader) turns the XML into a JDOM document and passes it to the
        // overridden build(Document), so the result is the OPML parser's output. Validation is
        // off, and US locale is fixed.
        return (Opml) new WireFeedInput(false, Locale.US) {
            @Override
            public WireFeed build(final Document document) throws IllegalArgumentException, FeedException {
                return new OPML20Parser().parse(document,false, Locale.US);
            }
        }.build(reader);
    }
}
