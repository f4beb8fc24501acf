// Part of the stand-in for the app's backend: one operation (ActionName) of the server.
package standin;

import com.google.gson.JsonObject;

public interface Handler {

    /** Called while holding the state's lock; may throw Wire.Failure for a failure reply. */
    JsonObject handle(JsonObject request, State state);
}
