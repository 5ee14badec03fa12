// Stand-in for the app's backend, which can't be had here: the worker's service records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of "serviceRecords": TypeId 1 a single service (PattId, ServContent, ServClass 1 paid with
 * ServPrice), TypeId 2 an activity (ObjName, Topic, Content, CommName, Address); both with
 * WorkerId, ServTime and AddTime in ms, and Blank 1 while the record is a started, unsubmitted
 * draft (its ServTime is when it was started).
 */
public class ServiceRecordApi {

    static void register(StubBackend b) {
        b.route("/api/helmem/GetSerRecListNew", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                String keyWord = call.optStr("KeyWord", "").trim();
                long begin = call.optLong("ServiceBegin", 0);
                long end = call.optLong("ServiceEnd", 0);
                List<JsonObject> rows = new ArrayList<JsonObject>();
                int singles = 0;
                int activities = 0;
                for (JsonObject r : call.store.where("serviceRecords", "WorkerId", call.workerId())) {
                    JsonObject item = listItem(call.store, r);
                    long time = Json.l(r, "ServTime");
                    // The picker sends a day (ms); both ends take the whole day.
                    if (begin > 0 && time < Times.dayStart(begin)) {
                        continue;
                    }
                    if (end > 0 && time >= Times.dayEnd(end)) {
                        continue;
                    }
                    if (keyWord.length() > 0 && !Json.s(item, "obj_name").contains(keyWord)
                            && !Json.s(item, "serv_content").contains(keyWord)) {
                        continue;
                    }
                    rows.add(item);
                    if (Json.i(r, "TypeId") == 1) {
                        singles++;
                    } else {
                        activities++;
                    }
                }
                // The draft first (the app looks for it at the top), then the newest.
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int c = Json.i(b, "can_delete") - Json.i(a, "can_delete");
                        if (c == 0) {
                            c = Long.compare(Json.l(b, "serv_time"), Json.l(a, "serv_time"));
                        }
                        return c != 0 ? c : Json.i(b, "rec_id") - Json.i(a, "rec_id");
                    }
                });
                JsonArray recList = new JsonArray();
                for (JsonObject item : call.page(rows)) {
                    recList.add(item);
                }
                JsonObject org = call.store.find("organisations", Json.i(call.worker, "OrgId"));
                JsonObject out = new JsonObject();
                out.addProperty("CityNature", Json.i(org, "CityNature"));
                out.addProperty("SingleCnt", singles);
                out.addProperty("ActivityCnt", activities);
                out.add("RecList", recList);
                return out;
            }
        });
        b.route("/api/helmem/DeleteBlankSerRec", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                int typeId = call.integer("TypeId");
                JsonObject r = call.store.find("serviceRecords", call.integer("Id"));
                if (r == null || Json.i(r, "WorkerId") != call.workerId() || Json.i(r, "TypeId") != typeId) {
                    throw new ApiError(ApiError.FAILED, "服务记录不存在");
                }
                if (!Json.b(r, "Blank")) {
                    throw new ApiError(ApiError.FAILED, "该服务记录已提交，不能删除");
                }
                call.store.remove("serviceRecords", r);
                return null;
            }
        });
    }

    /** The submitted records among rows (drafts left out). */
    static List<JsonObject> done(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            if (!Json.b(r, "Blank")) {
                out.add(r);
            }
        }
        return out;
    }

    /** A record as beans.ServiceListChildBean. */
    static JsonObject listItem(Store store, JsonObject r) {
        int type = Json.i(r, "TypeId");
        JsonObject item = new JsonObject();
        item.addProperty("rec_id", Json.i(r, "Id"));
        item.addProperty("event_type", type);
        item.addProperty("serv_time", Json.l(r, "ServTime"));
        item.addProperty("add_time", Json.l(r, "AddTime"));
        if (type == 1) {
            int pattId = Json.i(r, "PattId");
            JsonObject patient = store.find("patients", pattId);
            item.addProperty("obj_id", pattId);
            item.addProperty("obj_name", Json.s(patient, "PattName"));
            item.addProperty("serv_content", Json.s(r, "ServContent"));
            item.addProperty("serv_class", Json.i(r, "ServClass"));
            item.addProperty("serv_price", Json.d(r, "ServPrice"));
        } else {
            item.addProperty("obj_id", 0);
            item.addProperty("obj_name", Json.s(r, "ObjName"));
            item.addProperty("serv_content", Json.s(r, "Topic"));
            item.addProperty("serv_class", 0);
            item.addProperty("serv_price", 0d);
        }
        item.addProperty("can_delete", Json.b(r, "Blank") ? 1 : 0);
        return item;
    }
}
