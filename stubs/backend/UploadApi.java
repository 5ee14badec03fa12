// Stand-in for the app's backend, which can't be had here: the upload storage (the Qiniu upload API as the app's SDK 7.2.3 calls it) and the two calls that hand out its tokens.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tokens have the SDK's form AK:sign:policy, policy being the URL-safe Base64 of the put policy
 * {"scope":"bucket" or "bucket:key","deadline":s} and sign that of its HMAC-SHA1 under this
 * server's secret. The storage takes the SDK's form upload (multipart POST / with token, key and
 * file) and its chunked upload (POST /mkblk/SIZE, /bput/CTX/OFFSET, /mkfile/SIZE/key/B64/...,
 * with "Authorization: UpToken ..."), keeps each file in memory under its key (the one sent, else
 * its hash) with a row of "uploads" {Key, Hash, Fsize, MimeType, Fname}, and serves it at UrlPrefix
 * + key = this server's /up/KEY. The storage's own processing is not rebuilt: the watermark that a
 * photo URL's "?watermark/..." asks for is not drawn (the file comes back as it was sent), and
 * WaterMarkForVideo's watermarked video and cover frame (JpgName) are not made (JpgName is 404).
 */
public class UploadApi {

    static final String BUCKET = "evidence";
    private static final String ACCESS_KEY = "stand-in";
    private static final int BLOCK = 4 * 1024 * 1024;

    private final Store store;
    private final byte[] secret = new byte[20];
    /**
     * Files are held only in this map, so they are gone once the server stops, unlike Qiniu's
     * storage, which keeps them.
     */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** ctx -> a block of a chunked upload so far, and its announced size */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<String, ByteArrayOutputStream>();
    private final Map<String, Integer> blockSizes = new HashMap<String, Integer>();

    private UploadApi(Store store) {
        this.store = store;
        new SecureRandom().nextBytes(secret);
    }

    static void register(StubBackend b) {
        final UploadApi up = new UploadApi(b.store());
        // AlbumActivity asks without a login (its header carries no user), so this one is open.
        b.openRoute("/api/tool/GetQiNiuToken", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject out = new JsonObject();
                out.addProperty("Token", up.token(BUCKET));
                out.addProperty("UrlPrefix", call.baseUrl() + "/up/");
                return out;
            }
        });
        b.route("/api/tool/WaterMarkForVideo", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                // Id: the watermark's font size, which the app takes from the video's width.
                JsonObject row = new JsonObject();
                row.addProperty("WorkerId", call.workerId());
                row.addProperty("FontSize", call.integer("Id"));
                int id = call.store.insert("videoMarks", row);
                row.addProperty("Mp4Name", "video_" + id + ".mp4");
                row.addProperty("JpgName", "video_" + id + ".jpg");
                JsonObject out = new JsonObject();
                out.addProperty("Mp4Name", Json.s(row, "Mp4Name"));
                out.addProperty("JpgName", Json.s(row, "JpgName"));
                out.addProperty("UpToken", up.token(BUCKET + ":" + Json.s(row, "Mp4Name")));
                out.addProperty("UrlPrefix", call.baseUrl() + "/up/");
                return out;
            }
        });
        b.context("/", up.new Storage());
        b.context("/up/", up.new FileServer());
    }

    String token(String scope) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", scope);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(encoded)) + ":" + encoded;
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** The scope of a valid, unexpired token of this server. */
    private String scope(String token) throws StorageError {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(b64(hmac(parts[2])))) {
            throw new StorageError(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (Json.l(policy, "deadline") < System.currentTimeMillis() / 1000) {
            throw new StorageError(401, "expired token");
        }
        return Json.s(policy, "scope");
    }

    /** Keeps the file under key (null: its hash) as the token allows; the SDK's answer {hash, key}. */
    private JsonObject save(String token, String key, byte[] data, String mimeType, String fname) throws StorageError {
        String scope = scope(token);
        String hash = etag(data);
        if (key == null) {
            key = hash;
        }
        if (scope.contains(":") ? !scope.equals(BUCKET + ":" + key) : !scope.equals(BUCKET)) {
            throw new StorageError(403, "key doesn't match with scope");
        }
        synchronized (store) {
            // Only a token scoped to the key may replace other content under it.
            if (!scope.contains(":") && files.containsKey(key) && !etag(files.get(key)).equals(hash)) {
                throw new StorageError(614, "file exists");
            }
            files.put(key, data);
            JsonObject row = new JsonObject();
            row.addProperty("Key", key);
            row.addProperty("Hash", hash);
            row.addProperty("Fsize", data.length);
            row.addProperty("MimeType", mimeType);
            row.addProperty("Fname", fname);
            store.insert("uploads", row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hash", hash);
        out.addProperty("key", key);
        return out;
    }

    /** The storage's hash: SHA-1 of the data (of the blocks' SHA-1s above one 4 MB block). */
    static String etag(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            int n = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
            for (int i = 0; i < n; i++) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, i * BLOCK, Math.min(BLOCK, data.length - i * BLOCK));
                all.update(one.digest());
            }
            byte[] sha1 = n == 1 ? MessageDigest.getInstance("SHA-1").digest(data) : all.digest();
            byte[] tag = new byte[21];
            tag[0] = (byte) (n == 1 ? 0x16 : 0x96);
            System.arraycopy(sha1, 0, tag, 1, 20);
            return b64(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    static class StorageError extends Exception {
        final int code;

        StorageError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** POST / (form upload), /mkblk, /bput and /mkfile. */
    class Storage implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            JsonObject out;
            int code = 200;
            try {
                byte[] body = StubBackend.readAll(ex.getRequestBody());
                String[] path = ex.getRequestURI().getRawPath().substring(1).split("/");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
                if (!"POST".equals(ex.getRequestMethod())) {
                    throw new StorageError(405, "only POST is allowed");
                } else if (path[0].isEmpty()) {
                    out = form(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path[0].equals("mkblk") && path.length == 2) {
                    scope(token);
                    String ctx = UUID.randomUUID().toString();
                    synchronized (store) {
                        blocks.put(ctx, new ByteArrayOutputStream());
                        blockSizes.put(ctx, Integer.parseInt(path[1]));
                    }
                    out = chunk(ctx, 0, body);
                } else if (path[0].equals("bput") && path.length == 3) {
                    scope(token);
                    out = chunk(path[1], Integer.parseInt(path[2]), body);
                } else if (path[0].equals("mkfile") && path.length >= 2) {
                    out = mkfile(token, path, new String(body, StandardCharsets.UTF_8));
                } else {
                    throw new StorageError(404, "no such path");
                }
            } catch (StorageError e) {
                code = e.code;
                out = new JsonObject();
                out.addProperty("error", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 400;
                out = new JsonObject();
                out.addProperty("error", "bad request");
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            // The SDK takes an answer as the storage's only when it carries a request id.
            ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        }

        /** Appends a chunk at offset to the block ctx: {ctx, crc32 of the chunk, offset}. */
        private JsonObject chunk(String ctx, int offset, byte[] data) throws StorageError {
            synchronized (store) {
                ByteArrayOutputStream block = blocks.get(ctx);
                if (block == null || block.size() != offset || offset + data.length > blockSizes.get(ctx)) {
                    throw new StorageError(701, "block or offset doesn't match");
                }
                block.write(data, 0, data.length);
                // The answer has no host or expired_at field, unlike Qiniu's mkblk and bput
                // answers, which carry both.
                JsonObject out = new JsonObject();
                out.addProperty("ctx", ctx);
                out.addProperty("checksum", etag(data));
                out.addProperty("crc32", crc32(data));
                out.addProperty("offset", block.size());
                return out;
            }
        }

        /** /mkfile/SIZE[/key/B64][/mimeType/B64][/fname/B64]...; the body lists the blocks' ctx. */
        private JsonObject mkfile(String token, String[] path, String ctxs) throws StorageError {
            Map<String, String> args = new HashMap<String, String>();
            for (int i = 2; i + 1 < path.length; i += 2) {
                args.put(path[i], new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            synchronized (store) {
                for (String ctx : ctxs.split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx);
                    if (block == null || block.size() != blockSizes.remove(ctx)) {
                        throw new StorageError(701, "block is missing or incomplete");
                    }
                    file.write(block.toByteArray(), 0, block.size());
                }
            }
            if (file.size() != Long.parseLong(path[1])) {
                throw new StorageError(400, "file size doesn't match");
            }
            return save(token, args.get("key"), file.toByteArray(), args.get("mimeType"), args.get("fname"));
        }

        /** The multipart form: token, key (absent: the hash), optional crc32, and the file part. */
        private JsonObject form(String contentType, byte[] body) throws StorageError {
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) {
                throw new StorageError(400, "multipart/form-data expected");
            }
            // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Map<String, String> fields = new HashMap<String, String>();
            byte[] data = null;
            String mimeType = null;
            String fname = null;
            for (String part : text.split("--" + contentType.substring(at + 9).replace("\"", ""))) {
                int headEnd = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (headEnd < 0 || name < 0 || name > headEnd) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4, part.length() - 2);
                String field = head.substring(name + 6, head.indexOf('"', name + 6));
                if (field.equals("file")) {
                    data = value.getBytes(StandardCharsets.ISO_8859_1);
                    int type = head.toLowerCase().indexOf("content-type:");
                    mimeType = type < 0 ? null : head.substring(type + 13).split("\r\n")[0].trim();
                    int fn = head.indexOf("filename=\"");
                    fname = fn < 0 ? null : head.substring(fn + 10, head.indexOf('"', fn + 10));
                } else {
                    fields.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            if (data == null) {
                throw new StorageError(400, "file is empty");
            }
            if (fields.containsKey("crc32") && Long.parseLong(fields.get("crc32")) != crc32(data)) {
                throw new StorageError(406, "crc32 not match");
            }
            return save(fields.get("token"), fields.get("key"), data, mimeType, fname);
        }
    }

    /** GET /up/KEY (any query, such as a watermark's, is ignored): the stored file. */
    class FileServer implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String key = ex.getRequestURI().getPath().substring("/up/".length());
            byte[] data;
            String type = null;
            synchronized (store) {
                data = files.get(key);
                for (JsonObject row : store.rows("uploads")) {
                    type = Json.s(row, "Key").equals(key) ? Json.s(row, "MimeType") : type;
                }
            }
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type.isEmpty() ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, data.length);
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }
}
