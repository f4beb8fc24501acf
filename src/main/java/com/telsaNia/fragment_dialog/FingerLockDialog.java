/*
 * Runs one fingerprint authentication through FingerprintManager while the dialog is showing. On a
 * match, it starts MainActivity with the task flags below and finishes the hosting activity. show
 * must run first, because it creates the CancellationSignal that dismiss uses to stop the scan,
 * whether the dialog closes through "Use T-PIN" or after unlocking. The one-shot
 * LoginActivity.from marker is forwarded as a "from" extra and then cleared.
 */
package com.telsaNia.fragment_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaNia.R;
import com.telsaNia.activity.LoginActivity;
import com.telsaNia.activity.MainActivity;

/**
 * Fingerprint unlock shown over the T-PIN screen when the member enabled it (pref fingerenable "0").
 * A matching fingerprint enters the app as a correct T-PIN does; "Use T-PIN" closes it.
 */
public class FingerLockDialog extends Dialog {
    /**
     * Used for the fingerprint service and to start activities; unlock casts it to Activity, so
     * callers must pass an Activity.
     */
    private final Context context;
    private CancellationSignal cancellationSignal;
    private TextView tvStatus;

    public FingerLockDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_finger_lock);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses cannot close it; only "Use T-PIN" or a successful unlock do.
        setCancelable(false);
        tvStatus = findViewById(R.id.tvFingerStatus);
        findViewById(R.id.tvUsePin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // FingerprintManager exists only from API 23 (M); older devices get the message, and no
        // scan is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tvStatus.setText("Fingerprint is not supported, please use your T-PIN");
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // A scan needs a detected sensor and at least one enrolled finger; otherwise the text
        // tells the user to fall back to the T-PIN.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            tvStatus.setText("No fingerprint is set up on this device, please use your T-PIN");
            return;
        }
        // A new signal per show, so a scan cancelled by an earlier dismiss does not affect this
        // one.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                unlock();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that is read but not recognised does not end the scan, so the user can
                // simply try again.
                tvStatus.setText("Fingerprint not recognised, try again");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors end the scan, including lockout after repeated failures and the
                // cancellation sent by dismiss; the system's own text is shown.
                tvStatus.setText(errString);
            }
        }, null);
    }

    @Override
    public void dismiss() {
        // Null when show returned early or was never called.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.dismiss();
    }

    private void unlock() {
        Intent intent = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(LoginActivity.from)) {
            // Forwards the one-shot marker and clears it, so a later unlock does not pass it
            // again.
            intent.putExtra("from", "from");
            LoginActivity.from = "";
        }
        // NEW_TASK is needed because the context is not guaranteed to be an Activity at compile
        // time; CLEAR_TOP removes screens above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Dismissing first cancels the scan before the hosting activity finishes.
        dismiss();
        ((Activity) context).finish();
    }
}
