// Stand-in for the app's backend, which can't be had here: the health records of the people served.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * /api/health/*. One basic record per person: a row of "healthRecords" with Id, PattId, WorkerId
 * and the keys AddHealthRecordBase and EditHealthRecordBase send (hrb_*, hrh_*, birthday,
 * address, contact_list and children_list of {c_id, c_name, c_telephone, c_role, c_role_name}, whose
 * entries without a name are left out and new ones get a c_id), answered with the names of its
 * dictionary codes and areas, as beans.HeaBasicMsgBeas reads them; saving renames the person
 * (patients.PattName) after the record, as the app does on its side.
 * The follow-ups hang off a record by HealthId (the record's Id), times in ms:
 * "highbloodVisits" (hvh_visit_time), "diabetesVisits" (hvd_visit_time), "assistExams"
 * (hae_test_date) and "physicalConds" (AddTime), stored by HealthVisitApi. Area and street names
 * come from "areas" (see PatientApi). A person's record may be edited by the worker who serves
 * the person.
 */
public class HealthApi {

    /** Follow-up list path, table, time key and the summary's flag. */
    private static final String[][] FOLLOW_UPS = {
            {"GetHighbloodVisitList", "highbloodVisits", "hvh_visit_time", "HasHighbloodVisit"},
            {"GetDiabetesVisitList", "diabetesVisits", "hvd_visit_time", "HasDiabetesVisit"},
            {"GetAssistExamList", "assistExams", "hae_test_date", "HasExam"},
            {"GetPhysicalCondList", "physicalConds", "AddTime", "HasCondition"}};

    /**
     * "code dictionary" (the name goes to code_name) or "code name dictionary"; "@" names an area.
     * Int codes are single choices, text codes comma lists.
     */
    private static final String[] NAMES = {"hrb_cer_cd hrb_cer_name 证件类型", "hrb_profe_cd 职业",
            "hrb_is_govsub 文化程度", "hrb_main_eco 经济来源", "hrb_marriage 婚姻状况", "hrb_specialty 特长",
            "hrb_housekeep_demand 家政需求", "hrb_life_demand 生活需求", "hrb_medical_demand 医疗需求",
            "hrb_spirit_demand 精神需求", "hrb_man_cd 老人分类", "hrb_endowment_way 养老方式",
            "hrb_comp_standard 补助标准", "hrb_comp_cd 补偿类型", "hrb_grant_lines 补助金", "hrb_live_cd 居住情况",
            "hrb_character 老人性格", "hrb_hobby 老人爱好", "hrh_allergy_his 药物过敏史", "hrh_family_his 家族病史",
            "hrh_dem_pre 痴呆前兆", "hrh_current 现存状况", "hrb_exh_equipment 厨房排风设施", "hrb_fuel_cd 燃料类型",
            "hrb_water_cd 饮水", "hrb_pat_cd 养宠物", "hrh_heal_self 健康状况自评", "hrh_provide_self 自理能力自评",
            "hrh_body_cd 身体状况", "hrh_chr_dis 慢性病", "hrh_day_smoking 日抽烟情况", "hrh_day_drink 日饮酒情况",
            "hrh_day_sleep 日睡眠情况", "hrh_is_exercise 体育锻炼", "hrh_eat_habit 饮食习惯", "hrh_psych 心理特征",
            "hrh_blood_pre 血压情况", "hrh_blood_sugar 血糖情况", "hrh_dosage 用量", "hrh_rely 服药依从性",
            "hrh_health 健康状况", "hrb_visit_cd 拜访方式", "hrb_prov_cd hrb_prov_name @",
            "hrb_city_cd hrb_city_name @", "hrb_cout_cd hrb_cout_name @", "hrb_street hrb_street_name @",
            "hrb_prov_live @", "hrb_city_live @", "hrb_cout_live @", "hrb_street_live @"};

    /** What the pages require before they save. */
    private static final String[] REQUIRED = {"hrb_name", "hrb_cer_no", "hrb_m_tel", "hrb_addr_live", "hrb_visitor"};

    static void register(StubBackend b) {
        b.route("/api/health/GetHealthRecordAbstract", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject p = patient(call, call.integer("Id"));
                JsonObject rec = recordOf(call.store, Json.i(p, "Id"));
                int healthId = Json.i(rec, "Id");
                int editable = Json.i(p, "WorkerId") == call.workerId() ? 1 : 0;
                JsonObject out = new JsonObject();
                out.addProperty("HasBase", rec != null ? 1 : 0);
                out.addProperty("Editable", editable);
                out.addProperty("HealthId", healthId);
                for (String[] f : FOLLOW_UPS) {
                    out.addProperty(f[3], rec != null && !call.store.where(f[1], "HealthId", healthId).isEmpty() ? 1 : 0);
                }
                JsonObject info = PatientApi.info(call.store, p);
                info.addProperty("Editable", editable);
                out.add("PattInfo", info);
                return out;
            }
        });
        b.route("/api/health/GetHealthRecordBase", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject rec = record(call, call.integer("Id"));
                JsonObject out = rec.deepCopy();
                out.addProperty("hrb_id", Json.i(rec, "Id"));
                out.addProperty("hrh_id", Json.i(rec, "Id"));
                name(call.store, out, NAMES);
                return out;
            }
        });
        b.route("/api/health/AddHealthRecordBase", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject p = editable(call, patient(call, call.integer("patt_id")));
                if (recordOf(call.store, Json.i(p, "Id")) != null) {
                    throw new ApiError(ApiError.FAILED, "该服务对象已有健康档案");
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("PattId", Json.i(p, "Id"));
                rec.addProperty("WorkerId", call.workerId());
                rec.addProperty("hrb_add_time", System.currentTimeMillis());
                save(call, rec, p);
                call.store.insert("healthRecords", rec);
                return null;
            }
        });
        b.route("/api/health/EditHealthRecordBase", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject rec = record(call, call.integer("hrb_id"));
                int page = call.integer("edit_type");
                if (Json.i(rec, "PattId") != call.integer("patt_id")) {
                    throw new ApiError(ApiError.FAILED, "健康档案与服务对象不符");
                }
                if (page < 1 || page > 6) {
                    throw new ApiError(ApiError.FAILED, "编辑类型错误");
                }
                save(call, rec, editable(call, patient(call, Json.i(rec, "PattId"))));
                return null;
            }
        });
        for (final String[] f : FOLLOW_UPS) {
            b.route("/api/health/" + f[0], new Handler() {
                @Override
                public JsonElement handle(Call call) throws ApiError {
                    List<JsonObject> rows = call.store.where(f[1], "HealthId", Json.i(record(call, call.integer("Id")), "Id"));
                    Collections.sort(rows, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return Long.compare(Json.l(b, f[2]), Json.l(a, f[2]));
                        }
                    });
                    JsonArray out = new JsonArray();
                    for (JsonObject r : call.page(rows)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("visit_id", Json.i(r, "Id"));
                        item.addProperty("visit_time", Json.l(r, f[2]));
                        out.add(item);
                    }
                    return out;
                }
            });
        }
    }

    private static JsonObject patient(Call call, int id) throws ApiError {
        JsonObject p = call.store.find("patients", id);
        if (p == null) {
            throw new ApiError(ApiError.FAILED, "服务对象不存在");
        }
        return p;
    }

    private static JsonObject editable(Call call, JsonObject p) throws ApiError {
        if (Json.i(p, "WorkerId") != call.workerId()) {
            throw new ApiError(ApiError.FAILED, "无权编辑该健康档案");
        }
        return p;
    }

    private static JsonObject record(Call call, int id) throws ApiError {
        JsonObject rec = call.store.find("healthRecords", id);
        if (rec == null) {
            throw new ApiError(ApiError.FAILED, "健康档案不存在");
        }
        return rec;
    }

    private static JsonObject recordOf(Store store, int pattId) {
        List<JsonObject> recs = store.where("healthRecords", "PattId", pattId);
        return recs.isEmpty() ? null : recs.get(0);
    }

    /** Stores what the app sent into rec and renames the person after it. */
    private static void save(Call call, JsonObject rec, JsonObject patient) throws ApiError {
        for (String key : REQUIRED) {
            call.str(key);
        }
        for (Map.Entry<String, JsonElement> e : call.data.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("hrb_") || k.startsWith("hrh_") || k.equals("birthday") || k.equals("address")) {
                rec.add(k, e.getValue());
            }
        }
        int[] next = {0};
        for (String list : new String[]{"contact_list", "children_list"}) {
            for (JsonElement c : Json.has(rec, list) ? rec.getAsJsonArray(list) : new JsonArray()) {
                next[0] = Math.max(next[0], Json.i(c.getAsJsonObject(), "c_id"));
            }
        }
        for (String list : new String[]{"contact_list", "children_list"}) {
            JsonArray kept = new JsonArray();
            for (JsonElement c : call.has(list) ? call.data.getAsJsonArray(list) : new JsonArray()) {
                JsonObject person = c.getAsJsonObject().deepCopy();
                if (Json.s(person, "c_name").length() > 0) {
                    if (Json.i(person, "c_id") == 0) {
                        person.addProperty("c_id", ++next[0]);
                    }
                    kept.add(person);
                }
            }
            rec.add(list, kept);
        }
        patient.addProperty("PattName", Json.s(rec, "hrb_name"));
    }

    /** Adds to o the names of the codes it holds but does not name, as NAMES describes them. */
    private static void name(Store store, JsonObject o, String[] specs) {
        for (String spec : specs) {
            String[] k = spec.split(" ");
            String key = k.length == 3 ? k[1] : k[0] + "_name";
            if (Json.has(o, k[0]) && !Json.has(o, key)) {
                o.addProperty(key, names(store, k[k.length - 1], o.get(k[0])));
            }
        }
    }

    /** The names of one code, or of a comma list of codes, in a dictionary ("@": areas). */
    static String names(Store store, String source, JsonElement codes) {
        List<String> out = new ArrayList<String>();
        for (String code : codes.getAsString().split(",")) {
            if (code.trim().length() > 0) {
                out.add(name(store, source, Integer.parseInt(code.trim())));
            }
        }
        return String.join(",", out);
    }

    private static String name(Store store, String source, int code) {
        if (source.equals("@")) {
            return Json.s(store.find("areas", code), "Name");
        }
        for (JsonObject row : store.rows("dictionaries")) {
            if (source.equals(Json.s(row, "Keyword")) && Json.i(row, "Code") == code) {
                return Json.s(row, "Name");
            }
        }
        return "";
    }
}
