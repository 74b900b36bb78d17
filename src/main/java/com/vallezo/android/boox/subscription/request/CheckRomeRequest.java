package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.sdk.rome.RomeParser;
import com.vallezo.android.sdk.rome.utils.RomeUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.Debug;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.feed.synd.SyndFeedImpl;

public class CheckRomeRequest extends RxBaseRequest<SyndFeed> {
    /**
     * Not final because parseFeed may rewrite the scheme; after a retry, the field and both log
     * messages hold the https form.
     */
    private String url;

    public CheckRomeRequest(String url) {
        this.url = url;
    }

    private SyndFeed parseFeed() throws Exception {
        try {
            RomeParser parser = new RomeParser();
            return parser.parse(url);
        } catch (Exception e) {
            if ((url.startsWith("http://"))) {
                url = url.replaceFirst("http://", "https://");
                return parseFeed();
            } else {
                Debug.w(getClass(), new Throwable("parse rome fail:" + url, e));
                throw e;
            }
        }
    }

    @Override
    public SyndFeed execute() throws Exception {
        try {
            SyndFeed feed = parseFeed();
            // An empty feed stands in for null so that ensureFeedTitle and the caller always
            // receive an object.
            if (feed == null) {
                feed = new SyndFeedImpl();
            }
            feed = RomeUtils.ensureFeedTitle(feed);
            return  feed;
        } catch (Exception e) {
            Debug.w(getClass(), new Throwable("parse rome fail" + " url:" + url, e));
            throw e;
        }
    }
}
