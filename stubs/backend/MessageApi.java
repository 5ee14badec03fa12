// Stand-in for the app's backend, which can't be had here: the worker's message centre.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of "messages": WorkerId, Category (an Id of "messageCategories": 1 system, 2 work order),
 * Type (what RefId points to: 2 and 3 a work order, 4 a visit order, 5 a safety-officer order),
 * RefId, Title, Content, SendTime in seconds (the app formats it as seconds; its first list cursor
 * is in ms, which every stored time is older than), Read 0/1. Work orders add theirs with send().
 */
public class MessageApi {

    static void register(StubBackend b) {
        b.route("/api/message/GetMsgHomePage", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                // One row per category that holds messages: its newest message and unread count.
                JsonArray out = new JsonArray();
                for (JsonObject cat : call.store.rows("messageCategories")) {
                    int category = Json.i(cat, "Id");
                    List<JsonObject> rows = ofCategory(call.store, call.workerId(), category);
                    if (rows.isEmpty()) {
                        continue;
                    }
                    sortBySendTime(rows, true);
                    JsonObject newest = rows.get(0);
                    JsonObject row = new JsonObject();
                    row.addProperty("Category", category);
                    row.addProperty("Title", Json.s(cat, "Title"));
                    row.addProperty("Content", Json.s(newest, "Content"));
                    row.addProperty("SendTime", Json.l(newest, "SendTime"));
                    row.addProperty("Type", Json.i(newest, "Type"));
                    row.addProperty("UnreadCnt", unread(call.store, call.workerId(), category));
                    out.add(row);
                }
                call.setTotalSize(out.size());
                return out;
            }
        });
        b.route("/api/message/GetMsgList", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                int category = call.integer("TypeId");
                long cursor = call.optLong("Timestamp", 0);
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject m : ofCategory(call.store, call.workerId(), category)) {
                    if (cursor <= 0 || Json.l(m, "SendTime") < cursor) {
                        rows.add(m);
                    }
                }
                // OrderBy 0: newest first; otherwise oldest first.
                sortBySendTime(rows, call.optInt("OrderBy", 0) == 0);
                call.setTotalSize(rows.size());
                JsonArray out = new JsonArray();
                for (JsonObject m : rows.subList(0, Math.min(rows.size(), call.pageSize()))) {
                    out.add(bean(m));
                }
                return out;
            }
        });
        b.route("/api/message/Read", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject m = call.store.find("messages", call.integer("Id"));
                if (m == null || Json.i(m, "WorkerId") != call.workerId()) {
                    throw new ApiError(ApiError.FAILED, "消息不存在");
                }
                m.addProperty("Read", 1);
                return null;
            }
        });
        b.route("/api/message/ReadAll", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                for (JsonObject m : call.store.where("messages", "WorkerId", call.workerId())) {
                    m.addProperty("Read", 1);
                }
                return null;
            }
        });
        b.route("/api/message/DeleteByType", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                for (JsonObject m : ofCategory(call.store, call.workerId(), call.integer("TypeId"))) {
                    call.store.remove("messages", m);
                }
                return null;
            }
        });
    }

    /** Sends a new unread message to the worker, now; returns its Id. */
    public static int send(Store store, int workerId, int category, int type, int refId, String title,
            String content) {
        JsonObject m = new JsonObject();
        m.addProperty("WorkerId", workerId);
        m.addProperty("Category", category);
        m.addProperty("Type", type);
        m.addProperty("RefId", refId);
        m.addProperty("Title", title);
        m.addProperty("Content", content);
        m.addProperty("SendTime", System.currentTimeMillis() / 1000);
        m.addProperty("Read", 0);
        return store.insert("messages", m);
    }

    /** The worker's unread messages of the category (0: of all categories). */
    public static int unread(Store store, int workerId, int category) {
        int n = 0;
        for (JsonObject m : store.where("messages", "WorkerId", workerId)) {
            if ((category == 0 || Json.i(m, "Category") == category) && !Json.b(m, "Read")) {
                n++;
            }
        }
        return n;
    }

    private static List<JsonObject> ofCategory(Store store, int workerId, int category) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : store.where("messages", "WorkerId", workerId)) {
            if (Json.i(m, "Category") == category) {
                out.add(m);
            }
        }
        return out;
    }

    private static void sortBySendTime(List<JsonObject> rows, final boolean newestFirst) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(Json.l(a, "SendTime"), Json.l(b, "SendTime"));
                if (c == 0) {
                    c = Json.i(a, "Id") - Json.i(b, "Id");
                }
                return newestFirst ? -c : c;
            }
        });
    }

    /** A message as beans.MessageBean. */
    private static JsonObject bean(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", Json.i(m, "Id"));
        o.addProperty("Category", Json.i(m, "Category"));
        o.addProperty("Type", Json.i(m, "Type"));
        o.addProperty("RefId", Json.i(m, "RefId"));
        o.addProperty("Title", Json.s(m, "Title"));
        o.addProperty("Content", Json.s(m, "Content"));
        o.addProperty("SendTime", Json.l(m, "SendTime"));
        return o;
    }
}
