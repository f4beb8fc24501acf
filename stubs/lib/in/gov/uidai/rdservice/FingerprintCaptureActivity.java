// Stand-in for the biometric capture device: the RD service app of a fingerprint scanner, which answers
// the UIDAI capture intent (action in.gov.uidai.rdservice.fp.CAPTURE, extra PID_OPTIONS) with extra
// PID_DATA. It captures nothing: the PID block it hands back is built from the options and the time.
package in.gov.uidai.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class FingerprintCaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String options = getIntent().getStringExtra("PID_OPTIONS");
        Intent result = new Intent();
        if (options == null || !options.contains("<PidOptions")) {
            result.putExtra("PID_DATA", "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID options\" /></PidData>");
        } else {
            String data = Base64.encodeToString((options + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            result.putExtra("PID_DATA", "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"0\" qScore=\"80\" />"
                    + "<DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RD\" mi=\"STANDIN\" /><Data type=\"X\">" + data + "</Data></PidData>");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
