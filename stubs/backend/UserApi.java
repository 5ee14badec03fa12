// Stand-in for the app's backend, which can't be had here: login, password and the user's profile.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * /api/user/*. Workers are rows of "workers" (Telephone, Password as the app's md5 hex, OrgId,
 * Name, ...), their organisation a row of "organisations". The answer of Login and GetUserInfo is
 * the JSON of beans.User.
 */
public class UserApi {

    static void register(StubBackend b) {
        b.openRoute("/api/user/Login", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                String phone = call.str("Phone");
                String password = call.str("Password");
                JsonObject w = call.store.workerByPhone(phone);
                if (w == null) {
                    throw new ApiError(ApiError.PHONE_ERROR, "该手机号未注册");
                }
                if (!Json.s(w, "Password").equalsIgnoreCase(password)) {
                    throw new ApiError(ApiError.FAILED, "密码错误");
                }
                // The push client id the app sends as DeviceId: where this worker's pushes go.
                w.addProperty("DeviceId", Json.s(call.header, "DeviceId"));
                String token = call.store.newToken(Json.i(w, "Id"));
                return user(call.store, w, token);
            }
        });
        b.openRoute("/api/user/SendCaptCha", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                String phone = call.str("Phone");
                if (call.store.workerByPhone(phone) == null) {
                    throw new ApiError(ApiError.PHONE_ERROR, "该手机号未注册");
                }
                // No SMS here: the code stays with the server (StubBackend.captchaFor).
                call.store.newCaptcha(phone);
                return null;
            }
        });
        b.openRoute("/api/user/ResetPwd", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                String phone = call.str("Phone");
                String code = call.str("Captcha");
                String password = call.str("Password");
                JsonObject w = call.store.workerByPhone(phone);
                if (w == null) {
                    throw new ApiError(ApiError.PHONE_ERROR, "该手机号未注册");
                }
                String issued = call.store.captchaFor(phone);
                if (issued == null) {
                    throw new ApiError(ApiError.CODE_OUT, "验证码已失效，请重新获取");
                }
                if (!issued.equals(code)) {
                    throw new ApiError(ApiError.CODE_ERROR, "验证码错误");
                }
                call.store.useCaptcha(phone);
                w.addProperty("Password", password.toLowerCase());
                return null;
            }
        });
        b.route("/api/user/GetUserInfo", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                return user(call.store, call.worker, Json.s(call.header, "Token"));
            }
        });
        b.route("/api/user/ChangePwd", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                String old = call.str("Password");
                String password = call.str("NewPassword");
                if (!Json.s(call.worker, "Password").equalsIgnoreCase(old)) {
                    throw new ApiError(ApiError.FAILED, "原密码错误");
                }
                call.worker.addProperty("Password", password.toLowerCase());
                return null;
            }
        });
        b.route("/api/user/Logout", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                call.store.endToken(Json.s(call.header, "Token"));
                return null;
            }
        });
    }

    /** The worker as beans.User, with the counts for today, this week and all. */
    static JsonObject user(Store store, JsonObject w, String token) {
        int id = Json.i(w, "Id");
        JsonObject org = store.find("organisations", Json.i(w, "OrgId"));
        JsonObject u = new JsonObject();
        u.addProperty("Id", id);
        u.addProperty("Gender", Json.i(w, "Gender"));
        u.addProperty("Name", Json.s(w, "Name"));
        u.addProperty("Telephone", Json.s(w, "Telephone"));
        u.addProperty("Birthday", Json.l(w, "Birthday"));
        u.addProperty("Token", token);
        u.addProperty("HelId", Json.i(w, "HelId"));
        u.addProperty("HelName", Json.s(w, "Name"));
        u.addProperty("Photopath", Json.s(w, "Photopath"));
        u.addProperty("HcId", Json.i(org, "Id"));
        u.addProperty("HcName", Json.s(org, "Name"));
        u.addProperty("ProvCdHc", Json.i(org, "ProvCd"));
        u.addProperty("CityCdHc", Json.i(org, "CityCd"));
        u.addProperty("CoutCdHc", Json.i(org, "CoutCd"));
        u.addProperty("Isonstorint", Json.b(w, "Isonstorint"));

        long now = System.currentTimeMillis();
        long today = Times.dayStart(now);
        long week = Times.weekStart(now);
        List<JsonObject> patients = store.where("patients", "WorkerId", id);
        u.addProperty("PattCountAll", patients.size());
        u.addProperty("PattCountWeek", since(patients, "AddTime", week));
        u.addProperty("PattCountToday", since(patients, "AddTime", today));
        List<JsonObject> records = ServiceRecordApi.done(store.where("serviceRecords", "WorkerId", id));
        u.addProperty("ServCountAll", records.size());
        u.addProperty("ServCountWeek", since(records, "ServTime", week));
        u.addProperty("ServCountToday", since(records, "ServTime", today));
        List<JsonObject> orders = store.where("workOrders", "WorkerId", id);
        u.addProperty("OrderCountAll", orders.size());
        u.addProperty("OrderCountWeek", since(orders, "AddTime", week));
        u.addProperty("OrderCountToday", since(orders, "AddTime", today));
        u.addProperty("UnreadCnt", MessageApi.unread(store, id, 0));
        return u;
    }

    /** How many rows have the time key (ms) at or after from. */
    private static int since(List<JsonObject> rows, String timeKey, long from) {
        int n = 0;
        for (JsonObject r : rows) {
            if (Json.l(r, timeKey) >= from) {
                n++;
            }
        }
        return n;
    }
}
