// Stand-in cloud (stubs/): the host names the app reaches (res/raw/clusterinfo.json and the names
// fixed in code), all mapped to the stand-in's address by build/hosts. Keep the three in step.
package com.vallezo.stub.server;

public final class Hosts {
    /** Send host (onyxSend2BooxHostBaseUrl and onyxHostBaseUrl): account, sync token, push... under /api/1/. */
    public static final String SEND = "send.boox.test";
    /** Cloud-data host: /api/... (onyxCloudDataHostBaseUrl). */
    public static final String CLOUD = "cloud.boox.test";
    /** Object storage (the OSS endpoint of every bucket). */
    public static final String OSS = "oss.boox.test";
    /** Couchbase sync gateway (onyxCouchbaseWSSHost). */
    public static final String SYNC = "sync.boox.test";
    /** Message replicator (onyxMessageReplicator), a second sync gateway. */
    public static final String MESSAGE = "message.boox.test";
    public static final String LOG = "log.boox.test";
    public static final String CONTENT = "content.boox.test";
    public static final String SHOP = "shop.boox.test";
    /** Font host named in DownloadNoteCloudFontAction. */
    public static final String FONTS = "static.notes.example";
    /** Index hosts of boox/cluster/Constant. */
    public static final String[] INDEX = {
            "index1.sync-service.example", "index2.sync-service.example", "index3.sync-service.example",
            "index4.sync-service.example", "index5.sync-service.example",
            "index1.reader-service.example", "index2.reader-service.example", "index3.reader-service.example",
            "index4.reader-service.example", "index5.reader-service.example"};
    /** Names fixed in code with an https URL, served on the TLS port: WeChat's open API (WXConstant). */
    public static final String[] TLS = {"api.weixin.qq.com"};
    /** Matches every host (a fallback route). */
    public static final String ANY = "*";

    private Hosts() {
    }
}
