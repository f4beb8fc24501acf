// Part of the stand-in for the app's backend: its data (company, members and what they own),
// loaded from /standin/seed.json. Operations run under this object's lock.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class State {

    public static final String BAD_LOGIN = "Invalid LoginID or Password";

    private JsonObject root;

    State() {
        reset();
    }

    public synchronized void reset() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole state, as seed.json shapes it. */
    public synchronized JsonObject root() {
        return root;
    }

    public synchronized JsonObject company() {
        return root.getAsJsonObject("Company");
    }

    public synchronized JsonArray members() {
        return root.getAsJsonArray("Members");
    }

    /** The member with this LoginID, or null. */
    public synchronized JsonObject member(String loginId) {
        return find("LoginID", loginId);
    }

    public synchronized JsonObject memberByMsrNo(String msrNo) {
        return find("MsrNo", msrNo);
    }

    public synchronized JsonObject memberById(String memberId) {
        return find("MemberID", memberId);
    }

    /** The member named by the request's LoginID + LoginPassword; else Failure(BAD_LOGIN). */
    public synchronized JsonObject auth(JsonObject request) {
        JsonObject m = member(Wire.str(request, "LoginID"));
        if (m == null || !Wire.str(m, "Password").equals(Wire.str(request, "LoginPassword"))) {
            throw new Wire.Failure(BAD_LOGIN);
        }
        return m;
    }

    /** The array under key in o, created empty if absent. */
    public static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private JsonObject find(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : members()) {
            if (Wire.str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
