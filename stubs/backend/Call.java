// Stand-in for the app's backend, which can't be had here: one request as a handler sees it.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The request's Data and Header, the logged-in worker (null on the calls that need no login), the
 * store, and the Host the app called (for URLs that must point back at this server).
 */
public class Call {

    public final Store store;
    public final JsonObject header;
    public final JsonObject data;
    /** The worker row of the Header's Token; null only on calls registered with openRoute. */
    public final JsonObject worker;
    /** host:port as the app addressed this server. */
    public final String host;

    /** Set by list calls; StubBackend then adds "TotalSize" beside Meta. */
    Integer totalSize;

    Call(Store store, JsonObject header, JsonObject data, JsonObject worker, String host) {
        this.store = store;
        this.header = header;
        this.data = data;
        this.worker = worker;
        this.host = host;
    }

    public int workerId() {
        return Json.i(worker, "Id");
    }

    /** "http://host:port" of this server as the app reached it. */
    public String baseUrl() {
        return "http://" + host;
    }

    public boolean has(String key) {
        return Json.has(data, key);
    }

    private void need(String key) throws ApiError {
        if (!has(key)) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "缺少参数" + key);
        }
    }

    /** A required, non-empty text. */
    public String str(String key) throws ApiError {
        need(key);
        String v = Json.s(data, key);
        if (v.length() == 0) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "缺少参数" + key);
        }
        return v;
    }

    public String optStr(String key, String def) {
        return has(key) ? Json.s(data, key) : def;
    }

    public int integer(String key) throws ApiError {
        need(key);
        return Json.i(data, key);
    }

    public int optInt(String key, int def) {
        return has(key) ? Json.i(data, key) : def;
    }

    public long optLong(String key, long def) {
        return has(key) ? Json.l(data, key) : def;
    }

    public double optDouble(String key, double def) {
        return has(key) ? Json.d(data, key) : def;
    }

    /** PageIndex or pageIndex, from 1; 1 when absent or below 1. */
    public int pageIndex() {
        int p = has("PageIndex") ? Json.i(data, "PageIndex") : optInt("pageIndex", 1);
        return p < 1 ? 1 : p;
    }

    /** PageSize or pageSize; 20 when absent or below 1. */
    public int pageSize() {
        int s = has("PageSize") ? Json.i(data, "PageSize") : optInt("pageSize", 20);
        return s < 1 ? 20 : s;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /** The requested page of the whole list; TotalSize becomes the whole list's size. */
    public <T> List<T> page(List<T> all) {
        setTotalSize(all.size());
        int from = (pageIndex() - 1) * pageSize();
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize())));
    }
}
