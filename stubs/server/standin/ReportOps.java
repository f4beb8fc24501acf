// Part of the stand-in for the app's backend: reports and account operations (wallet ledger, recharge
// and dispute history, today's totals, active services, commission slab, password/T-PIN change,
// mobile/email verification). Per member: "Ledger" (wallet entries, newest last), "Recharges",
// "Disputes"; shared data under the top-level "Reports" key.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class ReportOps {

    static final int PAGE_SIZE = 10;
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private ReportOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetEWalletTransaction", ReportOps::walletLedger);
        ops.put("GetRechargeTransaction", ReportOps::rechargeHistory);
        ops.put("GetTodayRechargeSummary", ReportOps::todaySummary);
        ops.put("GetRechargeDisputeTransaction", ReportOps::disputeHistory);
        ops.put("RaiseDispute", ReportOps::raiseDispute);
        ops.put("GetActiveServices", ReportOps::activeServices);
        ops.put("MyCommissionSlab", ReportOps::commissionSlab);
        ops.put("ChangePassword", ReportOps::changePassword);
        ops.put("ChangeTPIN", ReportOps::changeTpin);
        ops.put("VerifyCommunicationSystem", ReportOps::verifyCommunication);
        ops.put("VerifyOTPCommunicationMobile", ReportOps::verifyMobileOtp);
    }

    /** For other operations: credit ("Cr") or debit ("Dr") the member's wallet and record the ledger entry. */
    public static JsonObject post(JsonObject member, String factor, BigDecimal amount, String narration, String transactionId, String type) {
        BigDecimal balance = member.get("WalletBalance").getAsBigDecimal();
        balance = "Dr".equals(factor) ? balance.subtract(amount) : balance.add(amount);
        member.addProperty("WalletBalance", balance);
        JsonObject e = new JsonObject();
        e.addProperty("TransactionID", transactionId);
        e.addProperty("Factor", factor);
        e.addProperty("Amount", money(amount));
        e.addProperty("Balance", money(balance));
        e.addProperty("Narration", narration);
        e.addProperty("TransactionType", type);
        e.addProperty("AddDate", now());
        State.list(member, "Ledger").add(e);
        return e;
    }

    /** For other operations: records a recharge (Status Success/Pending/Failed) in the member's history. */
    public static JsonObject recordRecharge(JsonObject member, String transId, String serviceTypeName, String operatorName,
                                            String operatorImage, String number, BigDecimal amount, String status) {
        JsonObject r = new JsonObject();
        r.addProperty("TransID", transId);
        r.addProperty("ServiceTypeName", serviceTypeName);
        r.addProperty("OperatorName", operatorName);
        r.addProperty("OperatorImage", operatorImage);
        r.addProperty("RechargeNumber", number);
        r.addProperty("RechargeAmount", money(amount));
        r.addProperty("Status", status);
        r.addProperty("AddDate", now());
        State.list(member, "Recharges").add(r);
        return r;
    }

    static JsonObject walletLedger(JsonObject request, State state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : scope(request, state)) {
            for (JsonElement e : State.list(m, "Ledger")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("MemberName", name(m));
                rows.add(row);
            }
        }
        return page(request, inRange(request, rows, "AddDate"));
    }

    static JsonObject rechargeHistory(JsonObject request, State state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : scope(request, state)) {
            for (JsonElement e : State.list(m, "Recharges")) {
                rows.add(rechargeRow(m, e.getAsJsonObject()));
            }
        }
        return page(request, inRange(request, rows, "AddDate"));
    }

    /** Today's recharge amounts of the member by status. */
    static JsonObject todaySummary(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        BigDecimal success = BigDecimal.ZERO, pending = BigDecimal.ZERO, failed = BigDecimal.ZERO;
        for (JsonElement e : State.list(member, "Recharges")) {
            JsonObject r = e.getAsJsonObject();
            if (!Wire.str(r, "AddDate").startsWith(today)) {
                continue;
            }
            BigDecimal amount = r.get("RechargeAmount").getAsBigDecimal();
            String status = Wire.str(r, "Status");
            if (status.equalsIgnoreCase("Success")) {
                success = success.add(amount);
            } else if (status.equalsIgnoreCase("Pending")) {
                pending = pending.add(amount);
            } else {
                failed = failed.add(amount);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("SuccessAmount", money(success));
        row.addProperty("PendingAmount", money(pending));
        row.addProperty("FailedAmount", money(failed));
        row.addProperty("RefundAmount", money(failed));
        JsonArray data = new JsonArray();
        data.add(row);
        return Wire.ok("Success", data);
    }

    /** The member's disputes raised in the date range, newest first, with their transaction's details. */
    static JsonObject disputeHistory(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : State.list(member, "Disputes")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject recharge = find(member, "Recharges", "TransID", Wire.str(d, "TransID"));
            JsonObject row = recharge != null ? rechargeRow(member, recharge) : new JsonObject();
            if (recharge == null) {
                JsonObject entry = find(member, "Ledger", "TransactionID", Wire.str(d, "TransID"));
                row.addProperty("TransID", Wire.str(d, "TransID"));
                row.addProperty("MemberName", name(member));
                row.addProperty("OperatorName", opt(entry, "TransactionType"));
                row.addProperty("Narration", opt(entry, "Narration"));
                row.addProperty("RechargeAmount", opt(entry, "Amount"));
                row.addProperty("AddDate", opt(entry, "AddDate"));
            }
            row.addProperty("ServiceTypeID", Wire.str(d, "ServiceTypeID"));
            row.addProperty("DisputeDate", Wire.str(d, "AddDate"));
            row.addProperty("DisputeStatus", Wire.str(d, "Status"));
            row.addProperty("DisputeMessage", Wire.str(d, "Remark"));
            rows.add(row);
        }
        return page(request, inRange(request, rows, "DisputeDate"));
    }

    /** Records a dispute on one of the member's recharges or wallet transactions; one open dispute per transaction. */
    static JsonObject raiseDispute(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String transId = Wire.str(request, "TransID");
        String remark = Wire.str(request, "Remark");
        if (transId.isEmpty() || remark.isEmpty()) {
            throw new Wire.Failure("Transaction ID and remark are required");
        }
        JsonObject recharge = find(member, "Recharges", "TransID", transId);
        if (recharge == null && find(member, "Ledger", "TransactionID", transId) == null) {
            throw new Wire.Failure("Transaction " + transId + " not found");
        }
        if (find(member, "Disputes", "TransID", transId) != null) {
            throw new Wire.Failure("A dispute is already raised for " + transId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("TransID", transId);
        d.addProperty("ServiceTypeID", Wire.str(request, "ServiceType"));
        d.addProperty("Remark", remark);
        d.addProperty("Status", "Pending");
        d.addProperty("AddDate", now());
        State.list(member, "Disputes").add(d);
        return Wire.ok("Dispute raised for transaction " + transId + ". We will get back to you soon.", new JsonArray());
    }

    static JsonObject activeServices(JsonObject request, State state) {
        state.auth(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : reports(state).getAsJsonArray("ServiceTypes")) {
            if (e.getAsJsonObject().get("Active").getAsBoolean()) {
                JsonObject row = new JsonObject();
                row.addProperty("ServiceTypeID", Wire.str(e.getAsJsonObject(), "ServiceTypeID"));
                row.addProperty("ServiceTypeName", Wire.str(e.getAsJsonObject(), "ServiceTypeName"));
                data.add(row);
            }
        }
        return Wire.ok("Success", data);
    }

    /** The slab of the member's type (Distributor, Retailer ...). */
    static JsonObject commissionSlab(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject slabs = reports(state).getAsJsonObject("CommissionSlabs");
        JsonArray rows = slabs.has(Wire.str(member, "MemberType")) ? slabs.getAsJsonArray(Wire.str(member, "MemberType")) : null;
        if (rows == null || rows.size() == 0) {
            throw new Wire.Failure("No commission slab assigned");
        }
        return Wire.ok("Success", rows.deepCopy());
    }

    static JsonObject changePassword(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String next = Wire.str(request, "NewPassword");
        if (!Wire.str(request, "OldPassword").equals(Wire.str(member, "Password"))) {
            throw new Wire.Failure("Old password is incorrect");
        }
        if (next.length() < 6 || next.contains(" ")) {
            throw new Wire.Failure("New password must have at least 6 characters and no spaces");
        }
        if (next.equals(Wire.str(member, "Password"))) {
            throw new Wire.Failure("New password must differ from the old one");
        }
        member.addProperty("Password", next);
        return Wire.ok("Password changed successfully", new JsonArray());
    }

    static JsonObject changeTpin(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String next = Wire.str(request, "NewTPIN");
        if (!Wire.str(request, "OldTPIN").equals(Wire.str(member, "TPIN"))) {
            throw new Wire.Failure("Old TPIN is incorrect");
        }
        if (!next.matches("[0-9]{4}")) {
            throw new Wire.Failure("TPIN must be 4 digits");
        }
        if (next.equals(Wire.str(member, "TPIN"))) {
            throw new Wire.Failure("New TPIN must differ from the old one");
        }
        member.addProperty("TPIN", next);
        return Wire.ok("TPIN changed successfully", new JsonArray());
    }

    /** MOBILENUMBER: keeps a 6-digit OTP for the member ("MobileOTP") and answers the prompt; EMAILID: marks a mail sent. */
    static JsonObject verifyCommunication(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String type = Wire.str(request, "VerificationType");
        if (type.equals("MOBILENUMBER")) {
            if (Wire.str(member, "IsMobileVerify").equalsIgnoreCase("True")) {
                throw new Wire.Failure("Mobile number already verified");
            }
            String otp = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            member.addProperty("MobileOTP", otp);
            String mobile = Wire.str(member, "Mobile");
            return Wire.ok("OTP sent to your mobile ******" + mobile.substring(Math.max(0, mobile.length() - 4)), new JsonArray());
        }
        if (type.equals("EMAILID")) {
            if (Wire.str(member, "IsEmailVerify").equalsIgnoreCase("True")) {
                throw new Wire.Failure("Email already verified");
            }
            member.addProperty("EmailVerifyMailSent", true);
            return Wire.ok("Verification link sent to " + Wire.str(member, "Email"), new JsonArray());
        }
        throw new Wire.Failure("Invalid VerificationType");
    }

    static JsonObject verifyMobileOtp(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String otp = Wire.str(member, "MobileOTP");
        if (otp.isEmpty() || !otp.equals(Wire.str(request, "OTP"))) {
            throw new Wire.Failure("Invalid OTP");
        }
        member.remove("MobileOTP");
        member.addProperty("IsMobileVerify", "True");
        return Wire.ok("Mobile number verified", new JsonArray());
    }

    /** The signed-in member ("Self") or their direct downline ("Downline"). */
    private static List<JsonObject> scope(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        List<JsonObject> out = new ArrayList<>();
        if (!Wire.str(request, "Type").equalsIgnoreCase("Downline")) {
            out.add(member);
            return out;
        }
        for (JsonElement e : state.members()) {
            if (Wire.str(e.getAsJsonObject(), "UplineMsrNo").equals(Wire.str(member, "MsrNo"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject rechargeRow(JsonObject member, JsonObject r) {
        JsonObject row = r.deepCopy();
        JsonObject dispute = find(member, "Disputes", "TransID", Wire.str(r, "TransID"));
        row.addProperty("MemberName", name(member));
        row.addProperty("Narration", Wire.str(r, "OperatorName") + " " + Wire.str(r, "ServiceTypeName") + " " + Wire.str(r, "RechargeNumber"));
        if (!r.has("APIMessage")) {
            row.addProperty("APIMessage", "Recharge " + Wire.str(r, "Status").toLowerCase(Locale.US));
            row.addProperty("APIErrorCode", Wire.str(r, "Status").equalsIgnoreCase("Failed") ? "1" : "0");
        }
        if (!r.has("AdditionalInfo")) {
            row.addProperty("AdditionalInfo", "Number: " + Wire.str(r, "RechargeNumber"));
        }
        row.addProperty("IsUnderDispute", dispute != null ? "true" : "false");
        row.addProperty("DisputeStatus", opt(dispute, "Status"));
        row.addProperty("DisputeMessage", opt(dispute, "Remark"));
        return row;
    }

    /** Rows whose dateKey falls in FromDate..ToDate (dd-MM-yyyy, both required), newest first. */
    private static List<JsonObject> inRange(JsonObject request, List<JsonObject> rows, String dateKey) {
        String from = day(Wire.str(request, "FromDate"), "FromDate");
        String to = day(Wire.str(request, "ToDate"), "ToDate");
        if (from.compareTo(to) > 0) {
            throw new Wire.Failure("From date is after to date");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            String date = Wire.str(row, dateKey);
            if (date.length() >= 10 && date.substring(0, 10).compareTo(from) >= 0 && date.substring(0, 10).compareTo(to) <= 0) {
                out.add(row);
            }
        }
        out.sort((a, b) -> Wire.str(b, dateKey).compareTo(Wire.str(a, dateKey)));
        return out;
    }

    private static JsonObject page(JsonObject request, List<JsonObject> rows) {
        int page = Wire.num(request, "PageID", 1);
        if (page < 1) {
            throw new Wire.Failure("Invalid PageID");
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        return Wire.ok(data.size() > 0 ? "Success" : page == 1 ? "No record found" : "No more records", data);
    }

    private static String day(String ddMMyyyy, String key) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(ddMMyyyy));
        } catch (ParseException e) {
            throw new Wire.Failure("Invalid " + key);
        }
    }

    private static JsonObject find(JsonObject member, String list, String key, String value) {
        for (JsonElement e : State.list(member, list)) {
            if (Wire.str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Wire.str, "" for a missing object. */
    private static String opt(JsonObject o, String key) {
        return o == null ? "" : Wire.str(o, key);
    }

    private static JsonObject reports(State state) {
        return state.root().getAsJsonObject("Reports");
    }

    private static String name(JsonObject m) {
        return (Wire.str(m, "Name") + " " + Wire.str(m, "LastName")).trim();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }
}
