/*
 * Request body for VerifyOtp. Gson serializes it by field name, so renaming a field changes the
 * JSON key the gateway receives.
 */
package org.briradex.aepslib.apiService.Body;

public class AirtelAepsVerifyOtpBody {

    private String BcId;
    private String BcMobile;
    private String Otp;
    /**
     * Set from the verificationtoken in the SendOtp reply.
     */
    private String VerificationToken;

    public void setBcId(String BcId) {
        this.BcId = BcId;
    }

    public void setBcMobile(String BcMobile) {
        this.BcMobile = BcMobile;
    }

    public void setOtp(String Otp) {
        this.Otp = Otp;
    }

    public void setVerificationToken(String VerificationToken) {
        this.VerificationToken = VerificationToken;
    }
}
