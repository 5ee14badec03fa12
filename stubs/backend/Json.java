// Stand-in for the app's backend, which can't be had here: reading stored rows.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads a key of a stored row or of the request's Data; an absent or null key reads as 0 or "". */
public class Json {

    public static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    public static int i(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsInt() : 0;
    }

    public static long l(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsLong() : 0L;
    }

    public static double d(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsDouble() : 0d;
    }

    public static boolean b(JsonObject o, String key) {
        if (!has(o, key)) {
            return false;
        }
        JsonElement e = o.get(key);
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        return e.getAsInt() != 0;
    }

    public static String s(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }
}
