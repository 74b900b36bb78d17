// Stand-in cloud (stubs/): the object storage as the Alibaba OSS Android SDK (2.9.x) speaks to it
// in path style, /<bucket>/<key> (PUT/GET with Range/HEAD/DELETE of an object, GET /<bucket> to
// list, POST /<bucket>?delete for several objects, presigned GET URLs), XML errors as OSS sends them; and the STS routes of the send host that hand
// a signed-in user a temporary credential (see ObjectStorage).
package com.vallezo.stub.server.endpoints;

import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves object-storage requests in the OSS path style out of ObjectStorage, with fewer checks
 * than OSS: the signature is never verified, and a request passes once its access key id and token
 * name a credential that ObjectStorage knows.
 */
public class ObjectStorageEndpoints implements Endpoints {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern DELETE_KEY = Pattern.compile("<Key>(.*?)</Key>", Pattern.DOTALL);

    @Override
    public void register(Routes routes) {
        // STS: a temporary credential for the signed-in user ({"result_code":0,"data":{AccessKeyId,...}})
        Routes.Handler sts = request -> {
            Accounts.User user = Accounts.require(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result_code", 0);
            answer.put("message", "ok");
            answer.put("data", ObjectStorage.issueCredential(user.uid).toStsData());
            return Response.json(answer);
        };
        routes.add(Hosts.SEND, "GET", "/api/1/aliyun/sts", sts);
        routes.add(Hosts.SEND, "POST", "/api/1/noteGroups/aliyun/sts", sts);
        routes.add(Hosts.SEND, "GET", "/api/1/config/stss", sts);
        // The clusters' note endpoint and log endpoint (OssConfigInfo) are the one storage.
        String[] storage = {Hosts.OSS, Hosts.LOG};

        routes.add(storage, "PUT", "/{bucket}/{key...}", this::putObject);
        routes.add(storage, "GET", "/{bucket}/{key...}", this::getObject);
        routes.add(storage, "HEAD", "/{bucket}/{key...}", this::getObject);
        routes.add(storage, "DELETE", "/{bucket}/{key...}", this::deleteObject);
        routes.add(storage, "GET", "/{bucket}", this::listObjects);
        routes.add(storage, "POST", "/{bucket}", this::deleteObjects);
    }

    private static Response ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + escape(message) + "</Message>\n  <RequestId>" + System.nanoTime() + "</RequestId>\n  <HostId>"
                + Hosts.OSS + "</HostId>\n</Error>";
        return Response.bytes(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", String.valueOf(System.nanoTime()));
    }

    /** The credential of an "OSS id:signature" header or of a presigned URL; 403 without one. */
    private static void authorize(Request request) {
        String accessKeyId = null;
        String token;
        String authorization = request.header("authorization");
        if (authorization != null && authorization.startsWith("OSS ") && authorization.indexOf(':') > 4) {
            accessKeyId = authorization.substring(4, authorization.indexOf(':'));
            token = request.header("x-oss-security-token");
        } else {
            // The presigned URL's Signature parameter is never read, while OSS recomputes it and
            // answers a mismatch with 403 SignatureDoesNotMatch.
            accessKeyId = request.query("OSSAccessKeyId");
            token = request.query("security-token");
            String expires = request.query("Expires");
            if (expires != null && Long.parseLong(expires) * 1000 < System.currentTimeMillis()) {
                throw ossError(403, "AccessDenied", "Request has expired.").failure();
            }
        }
        if (ObjectStorage.credential(accessKeyId, token) == null) {
            throw ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.").failure();
        }
    }

    private Response putObject(Request request) {
        authorize(request);
        Map<String, String> meta = new LinkedHashMap<>();
        for (String name : Arrays.asList("content-disposition", "cache-control", "content-encoding")) {
            if (request.header(name) != null) {
                meta.put(name, request.header(name));
            }
        }
        copyUserMetadata(request, meta);
        // A Content-MD5 header is not compared with the body here, while OSS rejects a mismatch
        // with InvalidDigest.
        ObjectStorage.StoredObject object = ObjectStorage.put(request.pathParam("bucket"), request.pathParam("key"), request.body(),
                request.header("content-type"), meta);
        return Response.empty(200).header("ETag", object.etag)
                .header("x-oss-request-id", String.valueOf(System.nanoTime()));
    }

    private static void copyUserMetadata(Request request, Map<String, String> meta) {
        for (String name : request.headerNames()) {
            if (name.startsWith("x-oss-meta-")) {
                meta.put(name, request.header(name));
            }
        }
    }

    private Response getObject(Request request) {
        authorize(request);
        String key = request.pathParam("key");
        if (key == null || key.isEmpty()) {
            return listObjects(request);
        }
        ObjectStorage.StoredObject object = ObjectStorage.get(request.pathParam("bucket"), key);
        if (object == null) {
            return ossError(404, "NoSuchKey", "The specified key does not exist.");
        }
        byte[] bytes = object.bytes;
        int status = 200;
        String contentRange = null;
        String range = request.header("range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                long length = bytes.length;
                long start;
                long end;
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(m.group(2)));
                    end = length - 1;
                } else {
                    start = Long.parseLong(m.group(1));
                    end = m.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(m.group(2)));
                }
                // OSS answers an unsatisfiable range with the whole object
                if (start < length && start <= end) {
                    bytes = Arrays.copyOfRange(object.bytes, (int) start, (int) end + 1);
                    status = 206;
                    contentRange = "bytes " + start + "-" + end + "/" + length;
                }
            }
        }
        Response response = "HEAD".equals(request.method())
                ? Response.head(200, object.contentType, object.bytes.length)
                : Response.bytes(status, object.contentType, bytes);
        response.header("ETag", object.etag)
                .header("Last-Modified", ObjectStorage.rfc822(object.lastModified))
                .header("x-oss-object-type", "Normal")
                .header("x-oss-request-id", String.valueOf(System.nanoTime()));
        if (contentRange != null) {
            response.header("Content-Range", contentRange);
        }
        for (Map.Entry<String, String> meta : object.userMetadata.entrySet()) {
            response.header(meta.getKey(), meta.getValue());
        }
        return response;
    }

    private Response deleteObject(Request request) {
        authorize(request);
        ObjectStorage.delete(request.pathParam("bucket"), request.pathParam("key"));
        return Response.empty(204).header("x-oss-request-id", String.valueOf(System.nanoTime()));
    }

    /** POST /bucket?delete with <Delete><Quiet>..</Quiet><Object><Key>..</Key></Object>...</Delete>. */
    private Response deleteObjects(Request request) {
        authorize(request);
        if (!request.queryMap().containsKey("delete")) {
            return ossError(400, "InvalidArgument", "unsupported POST");
        }
        // No Content-MD5 header is required for this multi-object delete, while OSS demands one
        // for it.
        String body = request.text();
        boolean quiet = body.contains("<Quiet>true</Quiet>");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeleteResult>\n");
        Matcher m = DELETE_KEY.matcher(body);
        while (m.find()) {
            String key = unescape(m.group(1));
            ObjectStorage.delete(request.pathParam("bucket"), key);
            if (!quiet) {
                xml.append("  <Deleted>\n    <Key>").append(escape(key)).append("</Key>\n  </Deleted>\n");
            }
        }
        xml.append("</DeleteResult>");
        return Response.bytes(200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", String.valueOf(System.nanoTime()));
    }

    /** GET /bucket with prefix, marker, max-keys, delimiter: a ListBucketResult. */
    private Response listObjects(Request request) {
        authorize(request);
        String prefix = request.query("prefix") == null ? "" : request.query("prefix");
        String marker = request.query("marker") == null ? "" : request.query("marker");
        String delimiter = request.query("delimiter");
        // max-keys is used as given, with no upper bound, while OSS accepts at most 1000.
        int maxKeys = request.query("max-keys") == null ? 100 : Integer.parseInt(request.query("max-keys"));
        StringBuilder contents = new StringBuilder();
        TreeSet<String> commonPrefixes = new TreeSet<>();
        int count = 0;
        boolean truncated = false;
        String nextMarker = "";
        for (ObjectStorage.StoredObject object : ObjectStorage.list(request.pathParam("bucket"), prefix, marker)) {
            if (count >= maxKeys) {
                truncated = true;
                break;
            }
            if (delimiter != null && !delimiter.isEmpty()) {
                int at = object.key.indexOf(delimiter, prefix.length());
                if (at >= 0) {
                    if (commonPrefixes.add(object.key.substring(0, at + delimiter.length()))) {
                        count++;
                    }
                    nextMarker = object.key;
                    continue;
                }
            }
            // Type, StorageClass and Owner are fixed values here, while OSS reports each object's
            // own type, storage class and owner.
            contents.append("  <Contents>\n    <Key>").append(escape(object.key)).append("</Key>\n")
                    .append("    <LastModified>").append(ObjectStorage.iso8601(object.lastModified)).append("</LastModified>\n")
                    .append("    <ETag>").append(escape(object.etag)).append("</ETag>\n")
                    .append("    <Type>Normal</Type>\n    <Size>").append(object.bytes.length).append("</Size>\n")
                    .append("    <StorageClass>Standard</StorageClass>\n")
                    .append("    <Owner>\n      <ID>stand-in</ID>\n      <DisplayName>stand-in</DisplayName>\n    </Owner>\n")
                    .append("  </Contents>\n");
            nextMarker = object.key;
            count++;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>\n")
                .append("  <Name>").append(escape(request.pathParam("bucket"))).append("</Name>\n")
                .append("  <Prefix>").append(escape(prefix)).append("</Prefix>\n")
                .append("  <Marker>").append(escape(marker)).append("</Marker>\n")
                .append("  <MaxKeys>").append(maxKeys).append("</MaxKeys>\n")
                .append("  <Delimiter>").append(delimiter == null ? "" : escape(delimiter)).append("</Delimiter>\n")
                .append("  <IsTruncated>").append(truncated).append("</IsTruncated>\n");
        if (truncated) {
            xml.append("  <NextMarker>").append(escape(nextMarker)).append("</NextMarker>\n");
        }
        xml.append(contents);
        for (String common : commonPrefixes) {
            xml.append("  <CommonPrefixes>\n    <Prefix>").append(escape(common)).append("</Prefix>\n  </CommonPrefixes>\n");
        }
        xml.append("</ListBucketResult>");
        return Response.bytes(200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", String.valueOf(System.nanoTime()));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
