// Part of the stand-in for the app's backend: the notification operations (NotificationActivity).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NotificationOps {

    static final int PAGE_SIZE = 10;

    private NotificationOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetNotification", NotificationOps::list);
        ops.put("UpdateNotification", NotificationOps::markRead);
    }

    /** Page PageID (from 1) of the member's notifications, newest first; past the end an empty Data. */
    static JsonObject list(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        int page = Wire.num(request, "PageID", 1);
        if (page < 1) {
            throw new Wire.Failure("Invalid PageID");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : State.list(member, "Notifications")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingLong((JsonObject n) -> n.get("NotificationID").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject n = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("NotificationID", Wire.str(n, "NotificationID"));
            row.addProperty("Title", Wire.str(n, "Title"));
            row.addProperty("Description", Wire.str(n, "Description"));
            row.addProperty("AddDate", Wire.str(n, "AddDate"));
            row.addProperty("Attachment1", Wire.str(n, "Attachment1"));
            row.addProperty("Attachment2", Wire.str(n, "Attachment2"));
            row.addProperty("IsRead", n.get("IsRead").getAsBoolean() ? "True" : "False");
            data.add(row);
        }
        String message = data.size() > 0 ? "Success" : page == 1 ? "No notification found" : "No more notifications";
        return Wire.ok(message, data);
    }

    /** Marks the member's notification NotificationID as read. */
    static JsonObject markRead(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String id = Wire.str(request, "NotificationID");
        for (JsonElement e : State.list(member, "Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (Wire.str(n, "NotificationID").equals(id)) {
                n.addProperty("IsRead", true);
                return Wire.ok("Notification marked as read", new JsonArray());
            }
        }
        throw new Wire.Failure("Notification not found");
    }
}
