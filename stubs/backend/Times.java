// Stand-in for the app's backend, which can't be had here: day and week boundaries.
package backend;

import java.util.Calendar;

/** Times in milliseconds, days in this machine's time zone (the app's, when they share it). */
public class Times {

    /** Midnight that starts the day holding ms. */
    /** Rows newest first by AddTime, then by Id. */
    public static final java.util.Comparator<com.google.gson.JsonObject> NEWEST_ADDED =
            new java.util.Comparator<com.google.gson.JsonObject>() {
                @Override
                public int compare(com.google.gson.JsonObject a, com.google.gson.JsonObject b) {
                    int c = Long.compare(Json.l(b, "AddTime"), Json.l(a, "AddTime"));
                    return c != 0 ? c : Json.i(b, "Id") - Json.i(a, "Id");
                }
            };

    public static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Midnight after the day holding ms. */
    public static long dayEnd(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(ms));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Monday midnight that starts the week holding ms. */
    public static long weekStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(ms));
        int sinceMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        return c.getTimeInMillis();
    }
}
