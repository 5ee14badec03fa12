// Stand-in for the app's backend, which can't be had here: the dictionaries the pickers read.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Rows of "dictionaries": Keyword (the dictionary's name, such as 慢性病 or 职业), Code (the
 * entry's id) and Name. Each part of the app seeds its dictionaries in data/*.json.
 */
public class DictionaryApi {

    static void register(StubBackend b) {
        b.route("/api/dictionary/GetDictionary", new Handler() {
            @Override
            public JsonElement handle(Call call) throws ApiError {
                String keyword = call.str("Keyword");
                String search = call.optStr("Search", "").trim();
                // {"map": {code: name}}, in the order of the data: ServiceObjectBean and
                // BasicOptionsOneBeas read it so.
                JsonObject map = new JsonObject();
                for (JsonObject row : call.store.rows("dictionaries")) {
                    if (keyword.equals(Json.s(row, "Keyword")) && Json.s(row, "Name").contains(search)) {
                        map.addProperty(String.valueOf(Json.i(row, "Code")), Json.s(row, "Name"));
                    }
                }
                JsonObject response = new JsonObject();
                response.add("map", map);
                return response;
            }
        });
    }
}
