// Stand-in for the app's backend server, which can't be had here: its data. An in-memory store of
// records (JSON objects with an int "id") by table name, loaded from the seed (seed.json) at each
// start; what the app sends is added here and what it lists is read from here.
package ttzcserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    Store(String seed) throws JSONException {
        JSONObject tablesJson = new JSONObject(seed);
        for (Iterator<String> names = tablesJson.keys(); names.hasNext(); ) {
            String table = names.next();
            JSONArray rows = tablesJson.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    String value = row.optString(key);
                    // Seed times are written relative to the start ("-2h", "+3d"), so they stay recent.
                    if (value.matches("[+-]\\d+[hd]")) {
                        long unit = value.endsWith("h") ? 3600000L : 86400000L;
                        long n = Long.parseLong(value.substring(0, value.length() - 1).replace("+", ""));
                        row.put(key, time(System.currentTimeMillis() + n * unit));
                    }
                }
                insert(table, row);
            }
        }
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    List<JSONObject> rows(String table) {
        List<JSONObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first record that passes the test, or null. */
    JSONObject find(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = where(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JSONObject get(String table, int id) {
        return find(table, r -> r.optInt("id") == id);
    }

    /** Adds a record; it keeps its id if it has one above 0, else gets the next free one. */
    JSONObject insert(String table, JSONObject row) throws JSONException {
        int last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        int id = row.optInt("id") > 0 ? row.optInt("id") : last + 1;
        row.put("id", id);
        lastIds.put(table, Math.max(last, id));
        rows(table).add(row);
        return row;
    }

    boolean delete(String table, Predicate<JSONObject> test) {
        return rows(table).removeIf(test);
    }

    int count(String table, Predicate<JSONObject> test) {
        return where(table, test).size();
    }
}
