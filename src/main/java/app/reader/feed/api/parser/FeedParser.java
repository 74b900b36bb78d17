package app.reader.feed.api.parser;

import com.rometools.opml.feed.opml.Opml;
import com.rometools.rome.feed.synd.SyndFeed;

import java.io.Reader;

/**
 * Reads subscription sources: an RSS / Atom feed, or an OPML outline of feeds.
 */
public interface FeedParser {

    /**
     * The feed at url.
     */
    SyndFeed parse(String url) throws Exception;

    /**
     * The OPML document at url.
     */
    Opml parseOpml(String url) throws Exception;

    /**
     * The OPML document read from reader.
     */
    Opml parseOpml(Reader reader) throws Exception;
}
