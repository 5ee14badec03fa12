// Stand-in for the app's backend, which can't be had here: the detail of the order a message points to.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GetWorkOrderDet of /api/workorder, /api/safetyorder and /api/visitorder over the worker's rows
 * of "workOrders", whose ProjectType names the kind as the app numbers it (1 or absent a work
 * order, 2 a safety-officer order, 3 a visit order). The answer is the row as
 * beans.ServiceDetailsBean2, with OrderId and the patient's name, phone and address.
 */
public class WorkOrderDetApi {

    static void register(StubBackend b) {
        det(b, "/api/workorder/GetWorkOrderDet", 1);
        det(b, "/api/safetyorder/GetWorkOrderDet", 2);
        det(b, "/api/visitorder/GetWorkOrderDet", 3);
    }

    private static void det(StubBackend b, String path, final int kind) {
        b.route(path, new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                JsonObject o = call.store.find("workOrders", call.integer("Id"));
                if (o == null || Json.i(o, "WorkerId") != call.workerId()
                        || Math.max(1, Json.i(o, "ProjectType")) != kind) {
                    throw new ApiError(ApiError.FAILED, "该工单不存在或已失效");
                }
                JsonObject p = call.store.find("patients", Json.i(o, "PattId"));
                JsonObject out = o.deepCopy();
                out.addProperty("OrderId", Json.i(o, "Id"));
                out.addProperty("PattName", Json.s(p, "PattName"));
                out.addProperty("Telephone", Json.s(p, "Telephone"));
                out.addProperty("Address", Json.s(p, "Address"));
                return out;
            }
        });
    }
}
