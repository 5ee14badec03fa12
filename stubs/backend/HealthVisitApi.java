// Stand-in for the app's backend, which can't be had here: the physical conditions, auxiliary checks and hypertension and diabetes follow-ups of a health record.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Rows of "physicalConds", "assistExams", "highbloodVisits" and "diabetesVisits": the keys the app
 * sent (the follow-ups send theirs inside "data"), plus Id, HealthId (the health record, the app's
 * *_hrb_id) and AddTime (ms). A Det answer is the row under the app's keys, its Id as hpc_id,
 * hae_id, hvh_id or hvd_id, and the name of each chosen code: from "dictionaries", and for the
 * follow-up address from "areas" (Id = area or street code, with Name; see PatientApi).
 */
public class HealthVisitApi {

    static void register(StubBackend b) {
        kind(b, "PhysicalCond", "physicalConds", "hpc_", false, "cardi 心血管疾病 dig 消化系统疾病 urinary 泌尿系统疾病"
                + " motor 运动系统疾病 nervous 神经系统疾病 tumor 肿瘤 resp 呼吸系统疾病 endo 内分泌系统疾病"
                + " fail 是否失能老人 hemiplegia 是否偏瘫老人 disability 是否残疾老人");
        kind(b, "AssistExam", "assistExams", "hae_", false, "main_problem 主要问题");
        String visit = "visit_way 随访方式 sugar_test 血糖检测 medic_ad 服药依从性 lblood_react 低血糖反应 visit_class 随访分类";
        kind(b, "HighbloodVisit", "highbloodVisits", "hvh_", true, visit + " symptoms 高血压症状");
        kind(b, "DiabeteVisit", "diabetesVisits", "hvd_", true, visit + " symptoms 糖尿病症状");
    }

    /** Add{name}, Edit{name} and Get{name}Det over one table; p is the prefix of the app's keys. */
    private static void kind(StubBackend b, String name, final String table, final String p, final boolean nested,
                             final String names) {
        b.route("/api/health/Add" + name, new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject row = sent(call, p, nested);
                row.remove(p + "id");
                row.addProperty("HealthId", Json.i(row, p + "hrb_id"));
                row.addProperty("AddTime", System.currentTimeMillis());
                call.store.insert(table, row);
                return null;
            }
        });
        b.route("/api/health/Edit" + name, new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject sent = sent(call, p, nested);
                int page = nested ? Json.i(call.data.getAsJsonObject("data"), "edit_type") : 1;
                if (page != 1 && page != 2) {
                    throw new ApiError(ApiError.MISSING_PARAMETER, "缺少参数edit_type");
                }
                JsonObject row = find(call, table, Json.i(sent, p + "id"));
                if (Json.i(row, "HealthId") != Json.i(sent, p + "hrb_id")) {
                    throw new ApiError(ApiError.FAILED, "该记录不属于此健康档案");
                }
                sent.remove(p + "id");
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                return null;
            }
        });
        b.route("/api/health/Get" + name + "Det", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject row = find(call, table, call.integer("Id"));
                JsonObject out = row.deepCopy();
                out.remove("Id");
                out.remove("HealthId");
                out.remove("AddTime");
                out.addProperty(p + "id", Json.i(row, "Id"));
                String[] pairs = names.split(" ");
                for (int i = 0; i < pairs.length; i += 2) {
                    JsonObject entry = null;
                    for (JsonObject d : call.store.rows("dictionaries")) {
                        if (pairs[i + 1].equals(Json.s(d, "Keyword")) && Json.i(d, "Code") == Json.i(out, p + pairs[i])) {
                            entry = d;
                        }
                    }
                    name(out, p + pairs[i] + "_name", entry);
                }
                if (nested) {
                    for (String area : new String[]{"prov", "city", "cout"}) {
                        name(out, p + area + "_name", call.store.find("areas", Json.i(out, p + area)));
                    }
                    name(out, p + "street_name", call.store.find("areas", Json.i(out, p + "street")));
                }
                return out;
            }
        });
    }

    /** The record the app sent, less the call's edit_type; its patient must be the worker's. */
    private static JsonObject sent(Call call, String p, boolean nested) throws ApiError {
        if (nested && !(call.data.get("data") instanceof JsonObject)) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "缺少参数data");
        }
        JsonObject sent = (nested ? call.data.getAsJsonObject("data") : call.data).deepCopy();
        sent.remove("edit_type");
        if (Json.i(sent, p + "hrb_id") == 0) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "缺少参数" + p + "hrb_id");
        }
        patient(call, Json.i(sent, "patt_id"));
        return sent;
    }

    private static void patient(Call call, int pattId) throws ApiError {
        JsonObject patient = call.store.find("patients", pattId);
        if (patient == null || Json.i(patient, "WorkerId") != call.workerId()) {
            throw new ApiError(ApiError.FAILED, "居民不存在");
        }
    }

    /** The row with this Id, of one of the worker's patients. */
    private static JsonObject find(Call call, String table, int id) throws ApiError {
        JsonObject row = call.store.find(table, id);
        if (row == null) {
            throw new ApiError(ApiError.FAILED, "记录不存在");
        }
        patient(call, Json.i(row, "patt_id"));
        return row;
    }

    /** The Name of the entry found; else what the app sent, else "". */
    private static void name(JsonObject out, String key, JsonObject entry) {
        if (entry != null) {
            out.addProperty(key, Json.s(entry, "Name"));
        } else if (!Json.has(out, key)) {
            out.addProperty(key, "");
        }
    }
}
