// Stand-in for the app's backend, which can't be had here: its state, kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables of rows seeded from the data file (each top-level key names an array of objects, every
 * row with an int "Id"), plus the login tokens and the issued SMS codes. StubBackend handles one
 * call at a time while holding this object's lock; code outside a call (tests) takes the same lock.
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    /** token -> worker Id */
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    /** phone -> last code sent to it */
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    /** The data file's folder, where the served files are. */
    public final File dir;

    public Store(File dataFile) throws IOException {
        dir = dataFile.getAbsoluteFile().getParentFile();
        load(dataFile);
        // Each part of the app may seed its own tables in data/*.json beside the data file.
        File[] parts = new File(dir, "data").listFiles();
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                if (part.getName().endsWith(".json")) {
                    load(part);
                }
            }
        }
    }

    /** Appends the rows of each top-level array of the file to the table of that name. */
    private void load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Gson's parser is lenient, so the file may start with a // comment.
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            List<JsonObject> rows = rows(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    /** The live rows of a table (an absent table is created empty). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** The row with this Id, or null. */
    public synchronized JsonObject find(String table, int id) {
        for (JsonObject row : rows(table)) {
            if (Json.i(row, "Id") == id) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose key holds this int value. */
    public synchronized List<JsonObject> where(String table, String key, int value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows(table)) {
            if (Json.i(row, key) == value) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds the row under the next free Id, which it returns. */
    public synchronized int insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : rows(table)) {
            max = Math.max(max, Json.i(r, "Id"));
        }
        row.addProperty("Id", max + 1);
        rows(table).add(row);
        return max + 1;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return rows(table).remove(row);
    }

    /** The worker with this phone, or null. */
    public synchronized JsonObject workerByPhone(String phone) {
        for (JsonObject w : rows("workers")) {
            if (Json.s(w, "Telephone").equals(phone)) {
                return w;
            }
        }
        return null;
    }

    /** A fresh token for the worker; any older token of the worker ends. */
    public synchronized String newToken(int workerId) {
        Iterator<Map.Entry<String, Integer>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == workerId) {
                it.remove();
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, workerId);
        return token;
    }

    /** The worker row of a live token, or null. */
    public synchronized JsonObject workerByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("workers", id);
    }

    /** The live token of the worker, or null. */
    public synchronized String tokenOf(int workerId) {
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == workerId) {
                return e.getKey();
            }
        }
        return null;
    }

    public synchronized void endToken(String token) {
        tokens.remove(token);
    }

    /** Issues a new random 6-digit code for the phone. */
    public synchronized String newCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        return code;
    }

    /** The code last issued for the phone and not used yet, or null. */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    public synchronized void useCaptcha(String phone) {
        captchas.remove(phone);
    }
}
