// Stand-in for the app's backend, which can't be had here: the worker's work orders of three kinds.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of "workOrders", one table for the three kinds, so an Id names one order of any kind: Kind
 * (1 service order, /api/workorder; 2 safety alarm, /api/safetyorder; 3 care visit,
 * /api/visitorder), WorkerId, PattId (a row of "patients", giving name, phone and address),
 * OrderNo, OrderStatus, AddTime (for an alarm, when it went off) and ServTime in ms, ServId (for an
 * alarm 1 SOS, 2 fence), ServName, ServRequest, Price, Area, PlanName, Description; an alarm's
 * DevName, Location, Latitude, Longitude and Contacts [{Name, Phone}]; and, once ended,
 * Credentialses and Receipts [ServicePhoto1Bean], Materials [{ItemName, Amount, Price}], Summary,
 * Disposition, Feedback.
 */
public class WorkOrderApi {

    private static final String[] PATHS = {null, "/api/workorder/", "/api/safetyorder/", "/api/visitorder/"};
    /** Per kind, the status codes the detail screens show: waiting, accepted, in service, done, rejected. */
    private static final int[][] CODES = {null, {3, 8, 10, 5, 9}, {6, 7, 8, 3, 5}, {1, 6, 2, 3, 5}};
    private static final int WAITING = 0, ACCEPTED = 1, SERVING = 2, DONE = 3, REJECTED = 4;
    /** Per kind, the message Type whose RefId names such an order. */
    private static final int[] MESSAGE_TYPES = {0, 2, 5, 4};

    static void register(StubBackend b) {
        for (int k = 1; k <= 3; k++) {
            final int kind = k;
            b.route(PATHS[kind] + "GetWorkOrderList", new Handler() {
                @Override
                public JsonElement handle(Call call) throws ApiError {
                    return list(call, kind);
                }
            });
            b.route(PATHS[kind] + "GetWorkOrderDet", new Handler() {
                @Override
                public JsonElement handle(Call call) throws ApiError {
                    return det(call.store, order(call, kind, "Id"));
                }
            });
            b.route(PATHS[kind] + "ConfirmOrder", new Handler() {
                @Override
                public JsonElement handle(Call call) throws ApiError {
                    move(order(call, kind, "Id"), WAITING, ACCEPTED, "接单");
                    return null;
                }
            });
            b.route(PATHS[kind] + "StartService", new Handler() {
                @Override
                public JsonElement handle(Call call) throws ApiError {
                    move(order(call, kind, "Id"), ACCEPTED, SERVING, "开始服务").addProperty("StartTime",
                            System.currentTimeMillis());
                    return null;
                }
            });
            b.route(PATHS[kind] + "EndService", new Handler() {
                @Override
                public JsonElement handle(Call call) throws ApiError {
                    end(call, order(call, kind, "OrderId"));
                    return null;
                }
            });
        }
        // The safety screen rejects through this path too, so it takes an order of any kind.
        b.route(PATHS[1] + "RejectOrder", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                move(order(call, 0, "Id"), WAITING, REJECTED, "驳回");
                return null;
            }
        });
        b.route(PATHS[3] + "RejectOrder", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                move(order(call, 3, "Id"), WAITING, REJECTED, "驳回");
                return null;
            }
        });
        dispatch(b.store());
    }

    /**
     * An order reaches its worker with a new-order message (a push, then a row in the message
     * centre); the seeded orders still waiting get theirs here unless the data holds one.
     */
    private static void dispatch(Store store) {
        for (JsonObject o : store.rows("workOrders")) {
            int kind = Json.i(o, "Kind");
            int id = Json.i(o, "Id");
            if (Json.i(o, "OrderStatus") != CODES[kind][WAITING]) {
                continue;
            }
            boolean told = false;
            for (JsonObject m : store.where("messages", "RefId", id)) {
                told |= Json.i(m, "Type") == MESSAGE_TYPES[kind] || kind == 1 && Json.i(m, "Type") == 3;
            }
            if (!told) {
                String what = kind == 3 ? Json.s(o, "PlanName") : Json.s(o, "ServName");
                int m = MessageApi.send(store, Json.i(o, "WorkerId"), 2, MESSAGE_TYPES[kind], id, "新工单",
                        "您有一条新的" + what + "工单，请及时确认。");
                store.find("messages", m).addProperty("SendTime", Json.l(o, "AddTime") / 1000);
            }
        }
    }

    /** The worker's order of this kind (0: of any kind) whose Id is the value of key. */
    private static JsonObject order(Call call, int kind, String key) throws ApiError {
        JsonObject o = call.store.find("workOrders", call.integer(key));
        if (o == null || Json.i(o, "WorkerId") != call.workerId() || kind != 0 && Json.i(o, "Kind") != kind) {
            throw new ApiError(ApiError.FAILED, "工单不存在");
        }
        return o;
    }

    /** Moves the order from one step to the next of its kind, or refuses when it is elsewhere. */
    private static JsonObject move(JsonObject o, int from, int to, String action) throws ApiError {
        int[] codes = CODES[Json.i(o, "Kind")];
        if (Json.i(o, "OrderStatus") != codes[from]) {
            throw new ApiError(ApiError.FAILED, "工单当前状态不能" + action);
        }
        o.addProperty("OrderStatus", codes[to]);
        return o;
    }

    /** EndService: needs a proof; keeps what was sent, each material with its name, amount and price. */
    private static void end(Call call, JsonObject o) throws ApiError {
        JsonArray proofs = call.has("Credentialses") ? call.data.getAsJsonArray("Credentialses") : new JsonArray();
        if (proofs.size() == 0) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "请上传服务凭证");
        }
        JsonArray materials = new JsonArray();
        if (call.has("Materials")) {
            for (JsonElement e : call.data.getAsJsonArray("Materials")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("ItemName", Json.s(m, "ItemName"));
                try {
                    row.addProperty("Amount", Double.parseDouble(Json.s(m, "Amount")));
                    row.addProperty("Price", Double.parseDouble(Json.s(m, "Price")));
                } catch (NumberFormatException ex) {
                    row = null;
                }
                if (row == null || Json.s(m, "ItemName").trim().isEmpty()) {
                    throw new ApiError(ApiError.FAILED, "请填写完整材料费用");
                }
                materials.add(row);
            }
        }
        move(o, SERVING, DONE, "结束服务");
        o.add("Credentialses", proofs);
        o.add("Receipts", call.has("Receipts") ? call.data.get("Receipts") : new JsonArray());
        o.add("Materials", materials);
        for (String key : new String[] {"Summary", "Disposition", "Feedback"}) {
            o.addProperty(key, call.optStr(key, ""));
        }
        o.addProperty("EndTime", System.currentTimeMillis());
    }

    private static JsonElement list(Call call, int kind) {
        String status = call.optStr("Status", "0").trim();
        List<String> codes = new ArrayList<String>();
        for (String s : status.split(",")) {
            codes.add(s.trim());
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : call.store.where("workOrders", "WorkerId", call.workerId())) {
            if (Json.i(o, "Kind") != kind || !status.matches("0?") && !codes.contains(Json.s(o, "OrderStatus"))) {
                continue;
            }
            // The pickers send a day (ms, an hour past midnight); both ends take the whole day.
            if (within(call, "Order", Json.l(o, "AddTime")) && within(call, "Service", Json.l(o, "ServTime"))) {
                rows.add(o);
            }
        }
        Collections.sort(rows, Times.NEWEST_ADDED);
        JsonArray out = new JsonArray();
        for (JsonObject o : call.page(rows)) {
            JsonObject patient = call.store.find("patients", Json.i(o, "PattId"));
            JsonObject item = new JsonObject();
            item.addProperty("OrderId", Json.i(o, "Id"));
            item.addProperty("OrderStatus", Json.i(o, "OrderStatus"));
            item.addProperty("ServTime", Json.l(o, "ServTime"));
            item.addProperty("AddTime", Json.l(o, "AddTime"));
            item.addProperty("ServId", Json.i(o, "ServId"));
            item.addProperty("ServName", Json.s(o, "ServName"));
            item.addProperty("PlanName", Json.s(o, "PlanName"));
            item.addProperty("PattId", Json.i(o, "PattId"));
            item.addProperty("PattName", Json.s(patient, "PattName"));
            item.addProperty("Telephone", Json.s(patient, "Telephone"));
            out.add(item);
        }
        return out;
    }

    /** Whether the time lies in the days of prefix+"Begin" to prefix+"End" (0: open). */
    private static boolean within(Call call, String prefix, long time) {
        long begin = call.optLong(prefix + "Begin", 0);
        long end = call.optLong(prefix + "End", 0);
        return (begin <= 0 || time >= Times.dayStart(begin)) && (end <= 0 || time < Times.dayEnd(end));
    }

    /** An order as beans.ServiceDetailsBean2. */
    private static JsonObject det(Store store, JsonObject o) {
        JsonObject patient = store.find("patients", Json.i(o, "PattId"));
        JsonObject d = new JsonObject();
        d.addProperty("OrderId", Json.i(o, "Id"));
        for (String key : new String[] {"OrderStatus", "ServId", "PattId"}) {
            d.addProperty(key, Json.i(o, key));
        }
        d.addProperty("AddTime", Json.l(o, "AddTime"));
        d.addProperty("ServTime", Json.l(o, "ServTime"));
        for (String key : new String[] {"Price", "Latitude", "Longitude"}) {
            d.addProperty(key, Json.d(o, key));
        }
        for (String key : new String[] {"OrderNo", "ServName", "ServRequest", "Area", "PlanName", "Description",
                "DevName", "Location", "Summary", "Disposition", "Feedback"}) {
            d.addProperty(key, Json.s(o, key));
        }
        d.addProperty("PattName", Json.s(patient, "PattName"));
        d.addProperty("Telephone", Json.s(patient, "Telephone"));
        d.addProperty("Address", Json.s(patient, "Address"));
        for (String key : new String[] {"Credentialses", "Receipts", "Materials", "Contacts"}) {
            d.add(key, Json.has(o, key) ? o.get(key).deepCopy() : new JsonArray());
        }
        return d;
    }
}
