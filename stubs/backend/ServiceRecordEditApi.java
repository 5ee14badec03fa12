// Stand-in for the app's backend, which can't be had here: starting, submitting and showing service records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of "serviceRecords" as ServiceRecordApi describes them. A submitted single record also
 * keeps ServContentList (the chosen tree as the app sent it; ServContent is its text),
 * ServContentIds, Remark and Creds (the evidence, as the app's ServicePhotoBean); an activity
 * ProvCd, CityCd, CoutCd and Creds. Seeded: "serviceContents" (Pid and Group name, Name, Price
 * in yuan), "serviceDescriptions" (OrgId, Title, Body), "serviceEvaluations" (RecId, EvalCd 1
 * good / 2 fair / 3 bad, EvalDet, EvalLabels comma-separated), "areas" (Id = area code, Name; seeded in data/patients.json).
 * Pages for the web views and shares are served at /pages/description/ID and /pages/record/ID.
 */
public class ServiceRecordEditApi {

    /** A person's area codes, province down to street (see PatientApi). */
    private static final String[] PERSON_AREAS = {"ProvCd", "CityCd", "CoutCd", "StreetCd"};

    static void register(StubBackend b) {
        b.route("/api/helmem/GetServDescription", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                for (JsonObject d : call.store.where("serviceDescriptions", "OrgId", Json.i(call.worker, "OrgId"))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("DetUrl", call.baseUrl() + "/pages/description/" + Json.i(d, "Id"));
                    return out;
                }
                throw new ApiError(ApiError.FAILED, "暂无服务说明");
            }
        });
        b.route("/api/helmem/AddSerRecNew", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                int type = call.integer("TypeId");
                if (type != 1 && type != 2) {
                    throw new ApiError(ApiError.FAILED, "服务类型错误");
                }
                long now = System.currentTimeMillis();
                JsonObject r = new JsonObject();
                r.addProperty("TypeId", type);
                r.addProperty("WorkerId", call.workerId());
                r.addProperty("ServTime", now);
                r.addProperty("AddTime", now);
                r.addProperty("Blank", 1);
                JsonObject out = new JsonObject();
                out.addProperty("RecId", call.store.insert("serviceRecords", r));
                return out;
            }
        });
        b.route("/api/helmem/GetSerContListNew", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonArray out = new JsonArray();
                for (JsonObject c : call.store.rows("serviceContents")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pid", Json.i(c, "Pid"));
                    item.addProperty("hsc_id", Json.i(c, "Id"));
                    item.addProperty("hsc_level", 2);
                    item.addProperty("serv_class", Json.s(c, "Group"));
                    item.addProperty("hsc_serv_content", Json.s(c, "Name"));
                    item.addProperty("price", Json.d(c, "Price"));
                    out.add(item);
                }
                return out;
            }
        });
        b.route("/api/helmem/GetPaidSingleRecParam", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject r = record(call, 1);
                JsonObject p = patient(call);
                JsonObject out = new JsonObject();
                out.addProperty("PattId", Json.i(p, "Id"));
                out.addProperty("PattName", Json.s(p, "PattName"));
                out.addProperty("PattTel", Json.s(p, "Telephone"));
                out.addProperty("PattArea", area(call.store, p, PERSON_AREAS));
                out.addProperty("PattAddress", Json.s(p, "Address"));
                out.addProperty("PattAccount", Json.s(p, "Account"));
                out.addProperty("RecId", Json.i(r, "Id"));
                out.addProperty("TotalPrice", price(call.store, call.str("ServContentIds")));
                out.addProperty("ServTime", Json.l(r, "ServTime"));
                return out;
            }
        });
        b.route("/api/helmem/EditSingleRec", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject r = record(call, 1);
                JsonObject p = patient(call);
                int servClass = call.integer("ServClass");
                if (servClass != 1 && servClass != 2) {
                    throw new ApiError(ApiError.FAILED, "请选择服务性质");
                }
                JsonArray content;
                try {
                    content = JsonParser.parseString(call.optStr("ServContent", "")).getAsJsonArray();
                } catch (RuntimeException e) {
                    content = new JsonArray();
                }
                if (content.size() == 0) {
                    throw new ApiError(ApiError.FAILED, "请选择服务内容");
                }
                String ids = call.optStr("ServContentIds", "");
                double price = servClass == 1 ? price(call.store, ids) : 0;
                r.addProperty("PattId", Json.i(p, "Id"));
                r.addProperty("ServContent", text(content));
                r.addProperty("ServContentList", content.toString());
                r.addProperty("ServContentIds", ids);
                r.addProperty("ServClass", servClass);
                r.addProperty("ServPrice", price);
                r.addProperty("Remark", call.optStr("Remark", ""));
                r.add("Creds", creds(call, "ServCredList"));
                r.addProperty("Blank", 0);
                JsonObject out = new JsonObject();
                out.addProperty("RecId", Json.i(r, "Id"));
                return out;
            }
        });
        b.route("/api/helmem/GetSingleSerRecDet", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject r = submitted(call, 1);
                JsonObject p = call.store.find("patients", Json.i(r, "PattId"));
                JsonObject out = new JsonObject();
                out.addProperty("hmsr_id", Json.i(r, "Id"));
                out.addProperty("hmsr_add_time", Json.l(r, "AddTime"));
                out.addProperty("hmsr_serv_time", Json.l(r, "ServTime"));
                out.addProperty("hmsr_serv_object", Json.i(r, "PattId"));
                out.addProperty("hmsr_obj_name", Json.s(p, "PattName"));
                out.addProperty("account", Json.s(p, "Account"));
                out.addProperty("patt_tel", Json.s(p, "Telephone"));
                out.addProperty("area", area(call.store, p, PERSON_AREAS));
                out.addProperty("address", Json.s(p, "Address"));
                String list = Json.s(r, "ServContentList");
                if (list.length() == 0) {
                    // A record stored with its text only shows it as one item.
                    JsonObject item = new JsonObject();
                    item.addProperty("hsc_serv_content", Json.s(r, "ServContent"));
                    JsonArray one = new JsonArray();
                    one.add(item);
                    list = one.toString();
                }
                out.addProperty("hmsr_serv_content", list);
                out.add("serv_cred", Json.has(r, "Creds") ? r.get("Creds") : new JsonArray());
                out.addProperty("hmsr_remark", Json.s(r, "Remark"));
                out.addProperty("hmsr_serv_class", Json.i(r, "ServClass"));
                out.addProperty("hmsr_price", Json.d(r, "ServPrice"));
                JsonObject eval = null;
                for (JsonObject e : call.store.where("serviceEvaluations", "RecId", Json.i(r, "Id"))) {
                    eval = e;
                }
                out.addProperty("eval_flag", eval == null ? 0 : 1);
                out.addProperty("eval_cd", Json.i(eval, "EvalCd"));
                out.addProperty("eval_det", Json.s(eval, "EvalDet"));
                out.addProperty("eval_labels", Json.s(eval, "EvalLabels"));
                out.addProperty("url", call.baseUrl() + "/pages/record/" + Json.i(r, "Id"));
                return out;
            }
        });
        b.route("/api/helmem/EditActivityRec", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject r = record(call, 2);
                if (call.optInt("ProvCd", 0) == 0 || call.optInt("CityCd", 0) == 0) {
                    throw new ApiError(ApiError.FAILED, "请选择活动地区");
                }
                for (String key : new String[]{"CommName", "Address", "ObjName", "Topic", "Content"}) {
                    r.addProperty(key, call.str(key).trim());
                }
                for (String key : new String[]{"ProvCd", "CityCd", "CoutCd"}) {
                    r.addProperty(key, call.optInt(key, 0));
                }
                r.add("Creds", creds(call, "ActCredList"));
                r.addProperty("Blank", 0);
                return null;
            }
        });
        b.route("/api/helmem/GetActivitySerRecDet", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject r = submitted(call, 2);
                JsonObject out = new JsonObject();
                out.addProperty("RecId", Json.i(r, "Id"));
                for (String key : new String[]{"CommName", "Address", "ObjName", "Topic", "Content"}) {
                    out.addProperty(key, Json.s(r, key));
                }
                out.addProperty("Area", area(call.store, r, "ProvCd", "CityCd", "CoutCd"));
                out.addProperty("ServTime", Json.l(r, "ServTime"));
                out.add("ActCredList", Json.has(r, "Creds") ? r.get("Creds") : new JsonArray());
                out.addProperty("Url", call.baseUrl() + "/pages/record/" + Json.i(r, "Id"));
                return out;
            }
        });
    }

    /** The names in "areas" of the row's codes under the keys, joined by spaces; unknown codes are left out. */
    private static String area(Store store, JsonObject row, String... keys) {
        StringBuilder area = new StringBuilder();
        for (String key : keys) {
            JsonObject a = store.find("areas", Json.i(row, key));
            if (a != null) {
                area.append(area.length() > 0 ? " " : "").append(Json.s(a, "Name"));
            }
        }
        return area.toString();
    }

    /** The worker's record of the type named by RecId (or Id). */
    private static JsonObject record(Call call, int type) throws ApiError {
        JsonObject r = call.store.find("serviceRecords", call.integer(call.has("RecId") ? "RecId" : "Id"));
        if (r == null || Json.i(r, "WorkerId") != call.workerId() || Json.i(r, "TypeId") != type) {
            throw new ApiError(ApiError.FAILED, "服务记录不存在");
        }
        return r;
    }

    private static JsonObject submitted(Call call, int type) throws ApiError {
        JsonObject r = record(call, type);
        if (Json.b(r, "Blank")) {
            throw new ApiError(ApiError.FAILED, "该服务记录尚未提交");
        }
        return r;
    }

    /** The worker's person named by PattId. */
    private static JsonObject patient(Call call) throws ApiError {
        JsonObject p = call.store.find("patients", call.optInt("PattId", 0));
        if (p == null || Json.i(p, "WorkerId") != call.workerId()) {
            throw new ApiError(ApiError.FAILED, "请选择服务对象");
        }
        return p;
    }

    /** The evidence list under key, which must hold at least one item. */
    private static JsonArray creds(Call call, String key) throws ApiError {
        JsonElement e = call.data.get(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.FAILED, "请上传服务凭证");
        }
        return e.getAsJsonArray().deepCopy();
    }

    /** The summed price of the comma-separated service content ids. */
    private static double price(Store store, String ids) throws ApiError {
        double sum = 0;
        for (String id : ids.split(",")) {
            if (id.trim().length() == 0) {
                continue;
            }
            JsonObject c;
            try {
                c = store.find("serviceContents", Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                c = null;
            }
            if (c == null) {
                throw new ApiError(ApiError.FAILED, "服务内容不存在");
            }
            sum += Json.d(c, "Price");
        }
        return sum;
    }

    /** The chosen items' names (a group's own name when it has no items), as the list shows them. */
    private static String text(JsonArray groups) {
        StringBuilder b = new StringBuilder();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonArray items = group.has("child") && group.get("child").isJsonArray()
                    ? group.getAsJsonArray("child") : new JsonArray();
            if (items.size() == 0) {
                items = new JsonArray();
                items.add(group);
            }
            for (JsonElement item : items) {
                b.append(b.length() > 0 ? "，" : "").append(Json.s(item.getAsJsonObject(), "hsc_serv_content"));
            }
        }
        return b.toString();
    }

    /** GET /pages/description/ID and /pages/record/ID (a submitted record's share page). */
    static class Pages implements HttpHandler {
        private final Store store;

        Pages(Store store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String[] parts = ex.getRequestURI().getPath().split("/");
            String html = null;
            try {
                synchronized (store) {
                    html = page(parts[2], Integer.parseInt(parts[3]));
                }
            } catch (RuntimeException e) {
                // an unknown page: 404 below
            }
            if (html == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }

        private String page(String kind, int id) {
            if (kind.equals("description")) {
                JsonObject d = store.find("serviceDescriptions", id);
                return d == null ? null : html(Json.s(d, "Title"), Json.s(d, "Body"));
            }
            JsonObject r = store.find("serviceRecords", id);
            if (!kind.equals("record") || r == null || Json.b(r, "Blank")) {
                return null;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Json.l(r, "ServTime")));
            if (Json.i(r, "TypeId") == 2) {
                return html(Json.s(r, "Topic"), time, Json.s(r, "CommName") + " " + Json.s(r, "Address"),
                        Json.s(r, "ObjName"), Json.s(r, "Content"));
            }
            return html("居家养老服务", time, Json.s(r, "ServContent"));
        }

        private static String html(String title, String... lines) {
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
            for (String line : lines) {
                b.append("<p>").append(esc(line)).append("</p>");
            }
            return b.append("</body></html>").toString();
        }

        private static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
