// Stand-in for the Eko AePS SDK's EkoPayActivity (a vendor SDK no registry serves): it takes the
// launch extras and at once hands back RESULT_OK with extra "result", a JSON text built from them.
package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class EkoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Bundle extras = getIntent().getExtras();
            boolean complete = extras != null && extras.getString("secret_key", "").length() > 0
                    && extras.getString("initiator_id", "").length() > 0 && extras.getString("user_code", "").length() > 0;
            JSONObject json = new JSONObject();
            json.put("status", complete ? 0 : 1);
            json.put("message", complete ? "Transaction completed" : "Missing launch details");
            json.put("user_code", extras == null ? "" : extras.getString("user_code", ""));
            json.put("product", extras == null ? "" : extras.getString("product", ""));
            result.putExtra("result", json.toString());
            setResult(complete ? RESULT_OK : RESULT_CANCELED, result);
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
