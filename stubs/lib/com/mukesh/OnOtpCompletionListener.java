// Stand-in for the OTP view library (com.mukesh), which no registry serves:
// told the OTP once all its digits are entered.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
