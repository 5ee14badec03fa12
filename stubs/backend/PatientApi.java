// Stand-in for the app's backend, which can't be had here: the people served and the streets.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of "patients": WorkerId (who added the person), PattName, Gender (1 男, 2 女), Telephone,
 * IdType (a code of the 证件类型 dictionary), IdcardNo, Birthday ("yyyy-MM-dd", as the app sends
 * it), MedCardNo, ChronicDisFlag, ChronicDis (慢性病 codes joined by ","), ProvCd, CityCd, CoutCd,
 * StreetCd, Address, AddTime (ms). Rows of "areas": Id, Pid (the parent's Id, 0 for a province)
 * and Name, from provinces down to streets; the app's own areas database holds the same rows down
 * to the counties. PattExists reads "healthRecords" rows by their PattId.
 */
public class PatientApi {

    private static final String[] EDITABLE = {"PattName", "Telephone", "IdcardNo", "Birthday", "MedCardNo",
            "ChronicDis", "Address"};
    private static final String[] EDITABLE_INT = {"Gender", "ChronicDisFlag", "ProvCd", "CityCd", "CoutCd",
            "StreetCd", "IdType"};

    static void register(StubBackend b) {
        b.route("/api/helmem/GetPattInfoList", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                int type = call.integer("Type");
                if (type != 1 && type != 2) {
                    throw new ApiError(ApiError.FAILED, "查询类型错误");
                }
                String keyWord = call.optStr("KeyWord", "").trim();
                int disease = call.optInt("DiseaseId", 0);
                int sex = call.optInt("Sex", 0);
                long begin = call.optLong("AddBegin", 0);
                long end = call.optLong("AddEnd", 0);
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject p : call.store.rows("patients")) {
                    long added = Json.l(p, "AddTime");
                    // Type 1 searches everyone, Type 2 lists the worker's own; the picker's days
                    // count whole.
                    if (type == 2 && Json.i(p, "WorkerId") != call.workerId()
                            || disease > 0 && !codes(p).contains(String.valueOf(disease))
                            || sex > 0 && Json.i(p, "Gender") != sex
                            || begin > 0 && added < Times.dayStart(begin)
                            || end > 0 && added >= Times.dayEnd(end)
                            || keyWord.length() > 0 && !Json.s(p, "PattName").contains(keyWord)
                            && !Json.s(p, "Telephone").contains(keyWord) && !Json.s(p, "IdcardNo").contains(keyWord)) {
                        continue;
                    }
                    rows.add(p);
                }
                Collections.sort(rows, Times.NEWEST_ADDED);
                JsonArray out = new JsonArray();
                for (JsonObject p : call.page(rows)) {
                    JsonObject item = info(call.store, p);
                    item.addProperty("ServCnt", ServiceRecordApi.done(call.store.where("serviceRecords", "PattId",
                            Json.i(p, "Id"))).size());
                    out.add(item);
                }
                return out;
            }
        });
        b.route("/api/helmem/GetPattInfoDet", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                return info(call.store, patient(call.store, call.integer("Id")));
            }
        });
        b.route("/api/helmem/PattInfoAdd", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject p = new JsonObject();
                p.addProperty("WorkerId", call.workerId());
                p.addProperty("AddTime", System.currentTimeMillis());
                save(call, p);
                JsonObject out = new JsonObject();
                out.addProperty("PattId", call.store.insert("patients", p));
                return out;
            }
        });
        b.route("/api/helmem/PattInfoEditNew", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                save(call, patient(call.store, call.integer("PattId")));
                return null;
            }
        });
        b.route("/api/helmem/PattExists", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject p = byIdNo(call.store, call.integer("TypeId"), call.str("KeyWord").trim());
                JsonObject record = null;
                for (JsonObject r : p == null ? new ArrayList<JsonObject>()
                        : call.store.where("healthRecords", "PattId", Json.i(p, "Id"))) {
                    record = r;
                }
                JsonObject out = new JsonObject();
                out.addProperty("exists", p != null ? 1 : 0);
                out.addProperty("pattId", Json.i(p, "Id"));
                out.addProperty("recorded", record != null ? 1 : 0);
                out.addProperty("healthId", Json.i(record, "Id"));
                return out;
            }
        });
        b.route("/api/area/GetStreetList", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                int county = call.integer("CountId");
                int street = call.optInt("StreetId", 0);
                if (call.store.find("areas", county) == null) {
                    throw new ApiError(ApiError.FAILED, "区县不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonObject a : call.store.where("areas", "Pid", county)) {
                    if (street == 0 || Json.i(a, "Id") == street) {
                        JsonObject item = new JsonObject();
                        item.addProperty("StreetId", Json.i(a, "Id"));
                        item.addProperty("StreetName", Json.s(a, "Name"));
                        out.add(item);
                    }
                }
                return out;
            }
        });
    }

    private static JsonObject patient(Store store, int id) throws ApiError {
        JsonObject p = store.find("patients", id);
        if (p == null) {
            throw new ApiError(ApiError.FAILED, "服务对象不存在");
        }
        return p;
    }

    /** The person with this id number (and id type, unless typeId is 0), or null. */
    private static JsonObject byIdNo(Store store, int typeId, String idNo) {
        for (JsonObject p : store.rows("patients")) {
            if (Json.s(p, "IdcardNo").equalsIgnoreCase(idNo) && (typeId == 0 || Json.i(p, "IdType") == typeId)) {
                return p;
            }
        }
        return null;
    }

    /** Stores the sent fields of PattInfoAdd or PattInfoEditNew in the row. */
    private static void save(Call call, JsonObject p) throws ApiError {
        call.str("PattName");
        JsonObject other = byIdNo(call.store, call.optInt("IdType", 0), call.str("IdcardNo").trim());
        if (other != null && other != p) {
            throw new ApiError(ApiError.FAILED, "该证件号码已有服务对象");
        }
        for (String key : EDITABLE) {
            if (call.has(key)) {
                p.addProperty(key, call.optStr(key, "").trim());
            }
        }
        for (String key : EDITABLE_INT) {
            if (call.has(key)) {
                p.addProperty(key, call.optInt(key, 0));
            }
        }
    }

    private static List<String> codes(JsonObject p) {
        List<String> codes = new ArrayList<String>();
        for (String c : Json.s(p, "ChronicDis").split(",")) {
            if (c.trim().length() > 0) {
                codes.add(c.trim());
            }
        }
        return codes;
    }

    /** The dictionary entry's name, or "". */
    static String dictionary(Store store, String keyword, int code) {
        for (JsonObject row : store.rows("dictionaries")) {
            if (keyword.equals(Json.s(row, "Keyword")) && Json.i(row, "Code") == code) {
                return Json.s(row, "Name");
            }
        }
        return "";
    }

    /** A person as beans.PerSeekbean (Birthday in ms); the health records' PattInfo reads it so. */
    public static JsonObject info(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("PattId", Json.i(p, "Id"));
        o.addProperty("PattName", Json.s(p, "PattName"));
        o.addProperty("PattTel", Json.s(p, "Telephone"));
        o.addProperty("Gender", Json.i(p, "Gender"));
        o.addProperty("IdType", Json.i(p, "IdType"));
        o.addProperty("IdTypeName", dictionary(store, "证件类型", Json.i(p, "IdType")));
        o.addProperty("IdcardNo", Json.s(p, "IdcardNo"));
        try {
            String birthday = Json.s(p, "Birthday");
            o.addProperty("Birthday", birthday.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(birthday).getTime());
        } catch (ParseException e) {
            o.addProperty("Birthday", 0);
        }
        o.addProperty("MedCardNo", Json.s(p, "MedCardNo"));
        o.addProperty("ChronicDisFlag", Json.i(p, "ChronicDisFlag"));
        o.addProperty("ChronicDis", Json.s(p, "ChronicDis"));
        StringBuilder names = new StringBuilder();
        for (String c : codes(p)) {
            names.append(names.length() > 0 ? "," : "").append(dictionary(store, "慢性病", Integer.parseInt(c)));
        }
        o.addProperty("ChronicDisName", names.toString());
        String[] levels = {"Prov", "City", "Cout", "Street"};
        for (String level : levels) {
            int cd = Json.i(p, level + "Cd");
            o.addProperty(level + "Cd", cd);
            o.addProperty(level + "Name", Json.s(store.find("areas", cd), "Name"));
        }
        o.addProperty("Address", Json.s(p, "Address"));
        return o;
    }
}
