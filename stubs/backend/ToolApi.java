// Stand-in for the app's backend, which can't be had here: the update check and the files it names.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Rows of "versions": EiNo (version code), EiName, EiDetail, ForceFlag ("1" forced), EiCue,
 * pubDate, and File, a file in stubs/backend/files/ served at /files/NAME on this server.
 */
public class ToolApi {

    static void register(StubBackend b) {
        b.openRoute("/api/tool/GetLastVersion", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject newest = null;
                for (JsonObject v : call.store.rows("versions")) {
                    if (newest == null || Json.i(v, "EiNo") > Json.i(newest, "EiNo")) {
                        newest = v;
                    }
                }
                if (newest == null) {
                    throw new ApiError(ApiError.FAILED, "暂无版本信息");
                }
                String name = Json.s(newest, "File");
                JsonObject out = new JsonObject();
                out.addProperty("EiName", Json.s(newest, "EiName"));
                out.addProperty("EiNo", Json.i(newest, "EiNo"));
                out.addProperty("EiDetail", Json.s(newest, "EiDetail"));
                out.addProperty("ForceFlag", Json.s(newest, "ForceFlag"));
                out.addProperty("EiCue", Json.s(newest, "EiCue"));
                out.addProperty("Url", call.baseUrl() + "/files/" + name);
                // Size in MB.
                out.addProperty("AppSize", file(call.store, name).length() / 1048576.0);
                out.addProperty("pubDate", Json.l(newest, "pubDate"));
                return out;
            }
        });
    }

    static File file(Store store, String name) {
        return new File(new File(store.dir, "files"), name);
    }

    /** GET /files/NAME: the bytes of a file that a version row names; 404 for any other. */
    static class FileHandler implements HttpHandler {
        private final Store store;

        FileHandler(Store store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            boolean known = false;
            synchronized (store) {
                for (JsonObject v : store.rows("versions")) {
                    known |= Json.s(v, "File").equals(name);
                }
            }
            File f = file(store, name);
            if (!known || !f.isFile()) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            byte[] bytes = Files.readAllBytes(f.toPath());
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
