// Part of the stand-in for the app's backend: the reply shape and request readers it shares.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Wire {

    /** Thrown by an operation to answer StatusCode "1" with this message. */
    public static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Failure(String message) {
            super(message);
        }
    }

    private Wire() {
    }

    public static JsonObject ok(String message, JsonArray data) {
        JsonObject reply = reply("0", message);
        reply.add("Data", data);
        return reply;
    }

    /** No Data on failure: some screens take any non-null Data as success. */
    public static JsonObject fail(String message) {
        return reply("1", message);
    }

    private static JsonObject reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", code);
        reply.addProperty("Message", message);
        return reply;
    }

    /** The value as a string, "" when absent or null (org.json drops null keys). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** An int sent as a number or a string; fallback when absent or empty. */
    public static int num(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        if (s.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Failure("Invalid " + key);
        }
    }
}
