// Part of the stand-in for the app's backend: the AePS operations (provider keys, AePS history, today's
// totals, provider results), and the AePS library's gateways (Airtel, ICICI eKYC and cash deposit), which
// RetroClient reaches here through "aepslib.api.url". Data under the top-level "Aeps" key: "Providers"
// (keys per MemberID), "Transactions" (history rows), "Gateway" (settings, banks, customers' accounts, and
// what the gateways record: sessions, OTPs, eKYC requests, deposits, mini statements).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class AepsOps {

    static final int PAGE_SIZE = 10;
    static final String DATE = "dd-MM-yyyy HH:mm:ss";
    static final String AIRTEL = "/Airtel/AePS_Gateway/", ICICI = "/aeps/";

    private AepsOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetImportantSetting", AepsOps::keys);
        ops.put("GetAePSTransaction", AepsOps::history);
        ops.put("GetTodayAePSSummary", AepsOps::todaySummary);
        ops.put("GetAepsResponse", AepsOps::providerResult);
        ops.put(AIRTEL + "Authorize", AepsOps::authorize);
        ops.put(AIRTEL + "GetBanks", AepsOps::banks);
        ops.put(AIRTEL + "SendOtp", AepsOps::sendOtp);
        ops.put(AIRTEL + "VerifyOtp", AepsOps::verifyOtp);
        ops.put(AIRTEL + "ScanVerify", AepsOps::scanVerify);
        ops.put(AIRTEL + "MiniStatement", AepsOps::miniStatement);
        ops.put(ICICI + "EkycOtp", AepsOps::ekycOtp);
        ops.put(ICICI + "EkycOtpVerify", AepsOps::ekycOtpVerify);
        ops.put(ICICI + "CashDepositOtp", AepsOps::depositOtp);
        ops.put(ICICI + "CashDepositConfirm", AepsOps::depositConfirm);
    }

    static JsonObject aeps(State state) {
        return state.root().getAsJsonObject("Aeps");
    }

    static JsonObject gatewayData(State state) {
        return aeps(state).getAsJsonObject("Gateway");
    }

    // ---- the app's own server ----

    /** The member's AePS provider keys (Mahagram, NetPaisa, Bankit, Eko). */
    static JsonObject keys(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject providers = aeps(state).getAsJsonObject("Providers");
        if (!providers.has(Wire.str(member, "MemberID"))) {
            throw new Wire.Failure("AePS is not activated for this member");
        }
        JsonArray data = new JsonArray();
        data.add(providers.getAsJsonObject(Wire.str(member, "MemberID")).deepCopy());
        return Wire.ok("Success", data);
    }

    /** Page PageID of the AePS rows from FromDate to ToDate (d-M-yyyy), own ("Self") or the downline's, newest first. */
    static JsonObject history(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        Date from = day(Wire.str(request, "FromDate")), to = day(Wire.str(request, "ToDate"));
        int page = Wire.num(request, "PageID", 1);
        boolean self = Wire.str(request, "Type").equalsIgnoreCase("Self");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : aeps(state).getAsJsonArray("Transactions")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject owner = state.memberById(Wire.str(t, "MemberID"));
            boolean mine = self ? owner == member : owner != null && Wire.str(owner, "UplineMsrNo").equals(Wire.str(member, "MsrNo"));
            Date at = parse(Wire.str(t, "AddDate"));
            if (mine && !at.before(from) && at.getTime() < to.getTime() + 86400000L) {
                JsonObject row = t.deepCopy();
                row.addProperty("MemberName", Wire.str(owner, "Name") + " " + Wire.str(owner, "LastName"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> parse(Wire.str(b, "AddDate")).compareTo(parse(Wire.str(a, "AddDate"))));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        return Wire.ok(data.size() > 0 ? rows.size() + " transactions found" : page == 1 ? "No transaction found" : "No more transactions", data);
    }

    /** Today's own AePS totals by status. */
    static JsonObject todaySummary(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        double success = 0, pending = 0, failed = 0;
        for (JsonElement e : aeps(state).getAsJsonArray("Transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (Wire.str(t, "MemberID").equals(Wire.str(member, "MemberID")) && Wire.str(t, "AddDate").startsWith(today)) {
                double amount = Double.parseDouble(Wire.str(t, "Amount"));
                String status = Wire.str(t, "Status");
                if (status.equalsIgnoreCase("Success")) success += amount;
                else if (status.equalsIgnoreCase("Pending")) pending += amount;
                else failed += amount;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("SuccessAmount", money(success));
        row.addProperty("PendingAmount", money(pending));
        row.addProperty("FailedAmount", money(failed));
        JsonArray data = new JsonArray();
        data.add(row);
        return Wire.ok("Success", data);
    }

    /** Records a provider's transaction result (ResponseJson) in the member's AePS history. */
    static JsonObject providerResult(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject result;
        try {
            result = JsonParser.parseString(Wire.str(request, "ResponseJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Wire.Failure("Invalid ResponseJson");
        }
        String transId = Wire.str(result, "transactionId");
        if (transId.isEmpty()) {
            throw new Wire.Failure("Transaction id missing");
        }
        for (JsonElement e : aeps(state).getAsJsonArray("Transactions")) {
            if (Wire.str(e.getAsJsonObject(), "TransID").equals(transId)) {
                throw new Wire.Failure("Transaction " + transId + " already recorded");
            }
        }
        double amount;
        try {
            amount = Wire.str(result, "transactionAmount").isEmpty() ? 0 : Double.parseDouble(Wire.str(result, "transactionAmount"));
        } catch (NumberFormatException e) {
            throw new Wire.Failure("Invalid transaction amount");
        }
        String status = Wire.str(result, "status");
        JsonObject row = new JsonObject();
        row.addProperty("MemberID", Wire.str(member, "MemberID"));
        row.addProperty("TransID", transId);
        row.addProperty("ServiceTypeName", "AePS " + Wire.str(result, "service"));
        row.addProperty("Narration", Wire.str(result, "service") + " " + Wire.str(result, "uidNo") + ", " + Wire.str(result, "bankName"));
        row.addProperty("Amount", money(amount));
        row.addProperty("Status", status.equalsIgnoreCase("Success") || status.equalsIgnoreCase("Pending") ? status : "Failed");
        row.addProperty("AddDate", new SimpleDateFormat(DATE, Locale.US).format(new Date()));
        aeps(state).getAsJsonArray("Transactions").add(row);
        return Wire.ok("Transaction recorded", new JsonArray());
    }

    // ---- the AePS library's gateways: {"statuscode": "000" on success, "message", "description", "data": [...]} ----

    static JsonObject reply(String code, String message, JsonObject row) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", code);
        reply.addProperty("message", message);
        reply.addProperty("description", message);
        JsonArray data = new JsonArray();
        if (row != null) data.add(row);
        reply.add("data", data);
        return reply;
    }

    /** The provider keys (Mahagram) of the BC named by the body's BcId or Bcid, or null. */
    static JsonObject bc(JsonObject request, State state) {
        String id = Wire.str(request, "BcId").isEmpty() ? Wire.str(request, "Bcid") : Wire.str(request, "BcId");
        for (Map.Entry<String, JsonElement> p : aeps(state).getAsJsonObject("Providers").entrySet()) {
            for (JsonElement e : p.getValue().getAsJsonObject().getAsJsonArray("Mahagram_Data")) {
                if (!id.isEmpty() && Wire.str(e.getAsJsonObject(), "bc_id").equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The BC whose secretkey/saltkey headers match its keys, or null. */
    static JsonObject signedBc(JsonObject request, State state) {
        JsonObject bc = bc(request, state);
        JsonObject headers = request.getAsJsonObject("Headers");
        return bc != null && Wire.str(bc, "secretkey").equals(Wire.str(headers, "secretkey"))
                && Wire.str(bc, "saltkey").equals(Wire.str(headers, "saltkey")) ? bc : null;
    }

    /** The BCs' sessions (by bc_id), made by Authorize. */
    static JsonObject sessions(State state) {
        if (!gatewayData(state).has("Sessions")) gatewayData(state).add("Sessions", new JsonObject());
        return gatewayData(state).getAsJsonObject("Sessions");
    }

    static JsonObject session(State state, JsonObject bc) {
        return sessions(state).getAsJsonObject(Wire.str(bc, "bc_id"));
    }

    static JsonObject authorize(JsonObject request, State state) {
        JsonObject bc = signedBc(request, state);
        if (bc == null) return reply("401", "Invalid BC credentials", null);
        JsonObject s = new JsonObject();
        s.addProperty("accesstoken", "AT" + digits(12));
        s.addProperty("verified", false);
        sessions(state).add(Wire.str(bc, "bc_id"), s);
        JsonObject settings = gatewayData(state).getAsJsonObject("Settings");
        JsonObject row = new JsonObject();
        row.addProperty("accesstoken", Wire.str(s, "accesstoken"));
        row.addProperty("minamount", Wire.str(settings, "minamount"));
        row.addProperty("maxamount", Wire.str(settings, "maxamount"));
        row.addProperty("logourl", Wire.str(settings, "logourl"));
        return reply("000", "BC authorized", row);
    }

    /** The signed BC whose session has this access token, or null. */
    static JsonObject sessionBc(JsonObject request, State state) {
        JsonObject bc = signedBc(request, state);
        JsonObject s = bc == null ? null : session(state, bc);
        return s != null && Wire.str(s, "accesstoken").equals(Wire.str(request, "Accesstoken")) ? bc : null;
    }

    static JsonObject banks(JsonObject request, State state) {
        if (sessionBc(request, state) == null) return reply("401", "Session expired", null);
        JsonObject reply = reply("000", "Success", null);
        reply.add("data", gatewayData(state).getAsJsonArray("Banks").deepCopy());
        return reply;
    }

    /** Sends an OTP to the BC's mobile; the reply's token goes with it. Recorded under "AirtelOtps". */
    static JsonObject sendOtp(JsonObject request, State state) {
        JsonObject bc = signedBc(request, state);
        if (bc == null || !Wire.str(bc, "bc_phone1").equals(Wire.str(request, "BcMobile"))) return reply("401", "Invalid BC details", null);
        JsonObject otp = new JsonObject();
        otp.addProperty("bcid", Wire.str(bc, "bc_id"));
        otp.addProperty("token", "VT" + digits(12));
        otp.addProperty("otp", digits(6));
        otp.addProperty("stage", "otp");
        // No message is sent to the BC's phone here. The six-digit OTP is only stored under
        // AirtelOtps, so a test has to read it from the state before calling VerifyOtp.
        State.list(gatewayData(state), "AirtelOtps").add(otp);
        JsonObject row = new JsonObject();
        row.addProperty("verificationtoken", Wire.str(otp, "token"));
        return reply("000", "OTP sent", row);
    }

    static JsonObject token(State state, String bcId, String token, String stage) {
        for (JsonElement e : State.list(gatewayData(state), "AirtelOtps")) {
            JsonObject o = e.getAsJsonObject();
            if (Wire.str(o, "bcid").equals(bcId) && Wire.str(o, "token").equals(token) && Wire.str(o, "stage").equals(stage)) return o;
        }
        return null;
    }

    /** The OTP of the token; the answer carries the token for the fingerprint step. */
    static JsonObject verifyOtp(JsonObject request, State state) {
        JsonObject bc = signedBc(request, state);
        JsonObject o = bc == null ? null : token(state, Wire.str(bc, "bc_id"), Wire.str(request, "VerificationToken"), "otp");
        if (o == null) return reply("003", "OTP expired. Please resend the OTP", null);
        if (!Wire.str(o, "otp").equals(Wire.str(request, "Otp"))) return reply("002", "Invalid OTP", null);
        o.addProperty("stage", "used");
        o.addProperty("scantoken", "ST" + digits(12));
        JsonObject scan = new JsonObject();
        scan.addProperty("bcid", Wire.str(bc, "bc_id"));
        scan.addProperty("token", Wire.str(o, "scantoken"));
        scan.addProperty("stage", "scan");
        State.list(gatewayData(state), "AirtelOtps").add(scan);
        JsonObject row = new JsonObject();
        row.addProperty("verificationtoken", Wire.str(scan, "token"));
        return reply("000", "OTP verified", row);
    }

    /**
     * Only the PID text is checked, for errCode="0" and a Data element. A live AePS gateway sends
     * the encrypted fingerprint to UIDAI for matching, so here any capture that reports success
     * passes for both the BC and the customer.
     */
    static boolean captured(JsonObject request) {
        String pid = Wire.str(request, "PidData");
        return pid.contains("errCode=\"0\"") && pid.contains("<Data");
    }

    /** The BC's fingerprint after the OTP: the session may then run customer transactions. */
    static JsonObject scanVerify(JsonObject request, State state) {
        JsonObject bc = signedBc(request, state);
        JsonObject o = bc == null ? null : token(state, Wire.str(bc, "bc_id"), Wire.str(request, "VerificationToken"), "scan");
        if (o == null || session(state, bc) == null) return reply("003", "Verification expired. Please start again", null);
        if (!captured(request)) return reply("005", "Fingerprint not recognised", null);
        o.addProperty("stage", "used");
        session(state, bc).addProperty("verified", true);
        return reply("000", "BC verified", null);
    }

    /** The customer's balance and last entries (first entry a header, last the closing balance). */
    static JsonObject miniStatement(JsonObject request, State state) {
        JsonObject bc = sessionBc(request, state);
        if (bc == null) return reply("401", "Session expired", null);
        if (!session(state, bc).get("verified").getAsBoolean()) return reply("006", "BC fingerprint verification pending", null);
        if (!captured(request)) return reply("005", "Fingerprint not recognised", null);
        JsonObject account = account(state, "aadhar", Wire.str(request, "Aadharnumber"), Wire.str(request, "Iin"));
        if (account == null) return reply("004", "No account linked to this Aadhaar at the selected bank", null);
        String balance = money(account.get("balance").getAsDouble());
        StringBuilder statement = new StringBuilder("DATE NARRATION AMOUNT");
        for (JsonElement e : account.getAsJsonArray("statement")) statement.append(',').append(e.getAsString());
        statement.append(",CLOSING BALANCE ").append(balance);
        JsonObject row = new JsonObject();
        row.addProperty("terminalid", "TRM" + Wire.str(bc, "bc_id"));
        row.addProperty("bankmessage", "Success");
        row.addProperty("bankcode", "00");
        row.addProperty("stanno", digits(6));
        row.addProperty("rrn", digits(12));
        row.addProperty("aadharno", "XXXXXXXX" + Wire.str(account, "aadhar").substring(8));
        row.addProperty("uidaiauthcode", "UA" + digits(10));
        row.addProperty("balance", balance);
        row.addProperty("ministatement", statement.toString());
        JsonObject done = row.deepCopy();
        done.addProperty("bcid", Wire.str(bc, "bc_id"));
        done.addProperty("account", Wire.str(account, "account"));
        State.list(gatewayData(state), "MiniStatements").add(done);
        return reply("000", "Success", row);
    }

    static JsonObject account(State state, String key, String value, String iin) {
        for (JsonElement e : gatewayData(state).getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (Wire.str(a, key).equals(value) && Wire.str(a, "iin").equals(iin)) return a;
        }
        return null;
    }

    /** Aadhaar + PAN eKYC: sends an OTP to the customer. Recorded under "EkycRequests". */
    static JsonObject ekycOtp(JsonObject request, State state) {
        if (bc(request, state) == null) return reply("401", "Unknown BC", null);
        String aadhaar = Wire.str(request, "Aadharnumber");
        if (!Wire.str(request, "Mobilenumber").matches("[0-9]{10}")) return reply("001", "Invalid mobile number", null);
        // Only the 12-digit shape (first digit 2 to 9) and the check-digit test over D and P are
        // applied. No UIDAI lookup is made, so any number that passes the test is accepted.
        if (!verhoeff(aadhaar)) return reply("001", "Invalid Aadhaar number", null);
        if (!Wire.str(request, "Pannumber").matches("[A-Z]{5}[0-9]{4}[A-Z]")) return reply("001", "Invalid PAN", null);
        JsonObject ekyc = new JsonObject();
        ekyc.addProperty("primarykeyid", "EK" + digits(8));
        ekyc.addProperty("encodefptxnid", "FP" + digits(14));
        ekyc.addProperty("bcid", Wire.str(request, "Bcid"));
        ekyc.addProperty("aadhar", aadhaar);
        ekyc.addProperty("pan", Wire.str(request, "Pannumber"));
        ekyc.addProperty("mobile", Wire.str(request, "Mobilenumber"));
        // The customer gets no SMS. The OTP exists only in this EkycRequests entry, and
        // EkycOtpVerify compares against it.
        ekyc.addProperty("otp", digits(6));
        ekyc.addProperty("status", "OTP_SENT");
        State.list(gatewayData(state), "EkycRequests").add(ekyc);
        JsonObject row = new JsonObject();
        row.addProperty("primarykeyid", Wire.str(ekyc, "primarykeyid"));
        row.addProperty("encodefptxnid", Wire.str(ekyc, "encodefptxnid"));
        return reply("000", "OTP sent to " + Wire.str(ekyc, "mobile"), row);
    }

    static JsonObject ekycOtpVerify(JsonObject request, State state) {
        for (JsonElement e : State.list(gatewayData(state), "EkycRequests")) {
            JsonObject k = e.getAsJsonObject();
            if (Wire.str(k, "primarykeyid").equals(Wire.str(request, "PrimaryKeyId")) && Wire.str(k, "encodefptxnid").equals(Wire.str(request, "Encodefptxnid"))
                    && Wire.str(k, "bcid").equals(Wire.str(request, "Bcid")) && Wire.str(k, "status").equals("OTP_SENT")) {
                if (!Wire.str(k, "otp").equals(Wire.str(request, "Otp"))) return reply("002", "Invalid OTP", null);
                k.addProperty("status", "VERIFIED");
                return reply("000", "eKYC completed for XXXXXXXX" + Wire.str(k, "aadhar").substring(8), null);
            }
        }
        return reply("003", "eKYC request not found", null);
    }

    /** ICICI cash deposit: checks amount and account, sends an OTP to the customer. Recorded under "Deposits". */
    static JsonObject depositOtp(JsonObject request, State state) {
        if (bc(request, state) == null) return reply("401", "Unknown BC", null);
        JsonObject settings = gatewayData(state).getAsJsonObject("Settings");
        double amount;
        try {
            amount = Double.parseDouble(Wire.str(request, "Amount"));
        } catch (NumberFormatException e) {
            return reply("002", "Invalid amount", null);
        }
        if (amount < Double.parseDouble(Wire.str(settings, "minamount")) || amount > Double.parseDouble(Wire.str(settings, "maxamount"))) {
            return reply("002", "Amount must be between ₹" + Wire.str(settings, "minamount") + " and ₹" + Wire.str(settings, "maxamount"), null);
        }
        if (!Wire.str(request, "MobileNumber").matches("[0-9]{10}")) return reply("001", "Invalid mobile number", null);
        JsonObject account = account(state, "account", Wire.str(request, "AccountNumber"), Wire.str(request, "Iin"));
        if (account == null) return reply("003", "Account not found", null);
        JsonObject d = new JsonObject();
        for (String key : new String[]{"fingpaytransactionid", "cdpkid", "bankrrn", "fprrn", "stan", "merchanttranid"}) {
            d.addProperty(key, digits(key.equals("stan") ? 6 : 12));
        }
        d.addProperty("responsecode", "00");
        d.addProperty("responsemessage", "OTP sent to customer");
        d.addProperty("accountnumber", Wire.str(account, "account"));
        d.addProperty("mobilenumber", Wire.str(request, "MobileNumber"));
        d.addProperty("beneficiaryname", Wire.str(account, "name"));
        d.addProperty("transactiontimestamp", new SimpleDateFormat(DATE, Locale.US).format(new Date()));
        JsonObject stored = d.deepCopy();
        stored.addProperty("bcid", Wire.str(request, "Bcid"));
        stored.addProperty("amount", amount);
        // As with eKYC, the OTP is stored with the deposit rather than texted to the customer, and
        // CashDepositConfirm matches against it.
        stored.addProperty("otp", digits(6));
        stored.addProperty("status", "OTP_SENT");
        State.list(gatewayData(state), "Deposits").add(stored);
        return reply("000", "OTP sent to customer", d);
    }

    /** The customer's OTP: the account is credited and the bank's answer goes on the receipt. */
    static JsonObject depositConfirm(JsonObject request, State state) {
        for (JsonElement e : State.list(gatewayData(state), "Deposits")) {
            JsonObject d = e.getAsJsonObject();
            if (Wire.str(d, "cdpkid").equals(Wire.str(request, "Cdpkid")) && Wire.str(d, "fingpaytransactionid").equals(Wire.str(request, "Fingpaytransactionid"))
                    && Wire.str(d, "bcid").equals(Wire.str(request, "Bcid")) && Wire.str(d, "status").equals("OTP_SENT")) {
                if (!Wire.str(d, "otp").equals(Wire.str(request, "Otp"))) return reply("002", "Invalid OTP", null);
                JsonObject account = account(state, "account", Wire.str(d, "accountnumber"), "508534");
                // The credit goes straight onto the account's balance in the state. No bank is
                // involved, so the bankrrn and other ids are the random digits made in
                // CashDepositOtp.
                account.addProperty("balance", account.get("balance").getAsDouble() + d.get("amount").getAsDouble());
                d.addProperty("status", "SUCCESS");
                JsonObject row = new JsonObject();
                row.addProperty("bankstatuscode", "10000");
                row.addProperty("bankmessage", "₹" + money(d.get("amount").getAsDouble()) + " deposited to A/c " + Wire.str(d, "accountnumber"));
                row.addProperty("bclocation", Wire.str(gatewayData(state).getAsJsonObject("Settings"), "bclocation"));
                row.addProperty("datetime", new SimpleDateFormat(DATE, Locale.US).format(new Date()));
                row.addProperty("terminalid", "TRM" + Wire.str(d, "bcid"));
                return reply("000", "Cash deposit successful", row);
            }
        }
        return reply("003", "Deposit request not found", null);
    }

    // ---- helpers ----

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(ThreadLocalRandom.current().nextInt(1, 10));
        while (sb.length() < n) sb.append(ThreadLocalRandom.current().nextInt(10));
        return sb.toString();
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static Date day(String text) {
        try {
            return new SimpleDateFormat("d-M-yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new Wire.Failure("Invalid date " + text);
        }
    }

    static Date parse(String text) {
        try {
            return new SimpleDateFormat(DATE, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final int[][] D = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1}, {6, 5, 9, 8, 7, 1, 0, 4, 3, 2},
            {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1}, {2, 7, 9, 3, 8, 0, 6, 4, 1, 5},
            {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    static boolean verhoeff(String number) {
        if (!number.matches("[2-9][0-9]{11}")) return false;
        int c = 0;
        for (int i = 0; i < 12; i++) c = D[c][P[i % 8][number.charAt(11 - i) - '0']];
        return c == 0;
    }
}
