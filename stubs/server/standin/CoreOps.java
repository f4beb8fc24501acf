// Part of the stand-in for the app's backend: start, sign-in and home operations (company detail, login with
// password or OTP, profile summary, logout and device token, social links, home dashboard, balances,
// mobile setting; the T-PIN check is RechargeOps'). Shared data under the top-level "Home" key (operators
// and circles: the top-level "Operators" and "Circles"); per member: verification flags, "Is2FA"
// (sign-in asks an OTP), and what sign-in records ("DeviceToken", "RandomKey", "LoginIP", "LastLoginDate",
// "LoginOTP" while an OTP is pending, "LastLogoutDate").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class CoreOps {

    private CoreOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetCompanyDetail", (request, state) -> Wire.ok("Success", one(state.company().deepCopy())));
        ops.put("ValidateMemberLogin", CoreOps::login);
        ops.put("ValidateOTPMemberLogin", CoreOps::loginWithOtp);
        ops.put("GetProfileSummary", (request, state) -> Wire.ok("Success", one(profile(state.auth(request)))));
        ops.put("Logout", CoreOps::logout);
        ops.put("RemoveDeviceToken", CoreOps::removeDeviceToken);
        ops.put("GetSocialLinks", (request, state) -> Wire.ok("Success", one(home(state).getAsJsonObject("SocialLinks").deepCopy())));
        ops.put("GetImportantData", CoreOps::dashboard);
        ops.put("GetAllBalance", CoreOps::balances);
        ops.put("GetMobileSetting", CoreOps::mobileSetting);
    }

    /** Password sign-in; a member with Is2FA gets a fresh OTP and a reply without Data (the app then asks it). */
    static JsonObject login(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        if ("True".equalsIgnoreCase(Wire.str(member, "Is2FA"))) {
            member.addProperty("LoginOTP", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
            JsonObject reply = new JsonObject();
            reply.addProperty("StatusCode", "0");
            reply.addProperty("Message", "OTP sent to your registered mobile number");
            return reply;
        }
        return signIn(member, request);
    }

    static JsonObject loginWithOtp(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String otp = Wire.str(member, "LoginOTP");
        if (otp.isEmpty() || !otp.equals(Wire.str(request, "LoginOTP"))) {
            throw new Wire.Failure("Invalid OTP");
        }
        member.remove("LoginOTP");
        return signIn(member, request);
    }

    static JsonObject logout(JsonObject request, State state) {
        state.auth(request).addProperty("LastLogoutDate", now());
        return Wire.ok("Logout successfully", new JsonArray());
    }

    static JsonObject removeDeviceToken(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String token = Wire.str(request, "DeviceToken");
        if (token.isEmpty() || !token.equals(Wire.str(member, "DeviceToken"))) {
            throw new Wire.Failure("Device not registered");
        }
        member.remove("DeviceToken");
        member.remove("RandomKey");
        return Wire.ok("Device removed", new JsonArray());
    }

    static JsonObject dashboard(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject home = home(state);
        int unread = 0;
        for (JsonElement e : State.list(member, "Notifications")) {
            if (!e.getAsJsonObject().get("IsRead").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("ServiceTypeArray", home.get("Services").deepCopy());
        data.add("OperatorArray", state.root().get("Operators").deepCopy());
        data.add("CircleArray", state.root().get("Circles").deepCopy());
        data.add("BannerArray", home.get("Banners").deepCopy());
        data.add("NoticBoardArray", home.get("NoticeBoard").deepCopy());
        JsonObject news = new JsonObject();
        news.addProperty("FlashNews", Wire.str(home, "FlashNews"));
        data.add("NewsArray", one(news));
        data.add("ConsultationOperatorArray", home.get("Consultation").deepCopy());
        JsonObject notifications = new JsonObject();
        notifications.addProperty("TotalUnread", String.valueOf(unread));
        data.add("NotificationArray", one(notifications));
        return Wire.ok("Success", one(data));
    }

    static JsonObject balances(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"WalletBalance", "CreditBalance", "LockedBalance", "MicroATMBalance"}) {
            row.addProperty(key, member.get(key).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return Wire.ok("Success", one(row));
    }

    /** The app's version rules for this device; records the device that asked. */
    static JsonObject mobileSetting(JsonObject request, State state) {
        if (!"Android".equalsIgnoreCase(Wire.str(request, "OsType"))) {
            throw new Wire.Failure("This app is not available for " + Wire.str(request, "OsType"));
        }
        JsonArray devices = State.list(home(state), "Devices");
        JsonObject device = new JsonObject();
        device.addProperty("DeviceID", Wire.str(request, "DeviceID"));
        device.addProperty("AppType", Wire.str(request, "AppType"));
        if (!devices.contains(device)) {
            devices.add(device);
        }
        return Wire.ok("Success", one(home(state).getAsJsonObject("MobileSetting").deepCopy()));
    }

    private static JsonObject signIn(JsonObject member, JsonObject request) {
        JsonObject profile = profile(member);
        member.addProperty("DeviceToken", Wire.str(request, "DeviceToken"));
        member.addProperty("RandomKey", Wire.str(request, "RandomKey"));
        member.addProperty("LoginIP", Wire.str(request, "LoginIP"));
        member.addProperty("LastLoginDate", now());
        return Wire.ok("Login successful", one(profile));
    }

    /** The member as GetLoginDetailResponseBean.DataBean reads it (last login is the one before this). */
    static JsonObject profile(JsonObject member) {
        JsonObject p = new JsonObject();
        p.addProperty("MsrNo", Wire.str(member, "MsrNo"));
        p.addProperty("MemberID", Wire.str(member, "MemberID"));
        p.addProperty("FirstName", Wire.str(member, "Name"));
        p.addProperty("LastName", Wire.str(member, "LastName"));
        p.addProperty("Mobile", Wire.str(member, "Mobile"));
        p.addProperty("EmailID", Wire.str(member, "Email"));
        p.addProperty("MemberImage", Wire.str(member, "MemberImage"));
        p.addProperty("P_Address", Wire.str(member, "Address"));
        p.addProperty("MemberType", Wire.str(member, "MemberType"));
        p.addProperty("ParentResellerMsrNo", member.get("ParentResellerMsrNo").getAsInt());
        p.addProperty("IsMobileVerify", Wire.str(member, "IsMobileVerify"));
        p.addProperty("IsEmailVerify", Wire.str(member, "IsEmailVerify"));
        p.addProperty("Is2FA", "True".equalsIgnoreCase(Wire.str(member, "Is2FA")) ? "True" : "False");
        p.addProperty("LastLoginIP", Wire.str(member, "LoginIP"));
        p.addProperty("LastLoginDate", Wire.str(member, "LastLoginDate"));
        p.addProperty("IsActive", "True");
        return p;
    }

    private static JsonObject home(State state) {
        return state.root().getAsJsonObject("Home");
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
