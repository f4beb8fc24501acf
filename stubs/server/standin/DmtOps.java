// Part of the stand-in for the app's backend: money transfer (DMT and Express payments). State under "DMT":
// remitters (with their beneficiaries, remaining monthly limit and pending OTPs), banks, states and the transfers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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

final class DmtOps {

    static final int PAGE_SIZE = 10;

    private DmtOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("RemitterDetails", DmtOps::remitterDetails);
        ops.put("RemitterRegistration", DmtOps::registerRemitter);
        ops.put("RemitterValidate", DmtOps::validateRemitter);
        ops.put("GetStateCode", (request, state) -> {
            state.auth(request);
            return Wire.ok("Success", dmt(state).getAsJsonArray("States").deepCopy());
        });
        ops.put("GetBankList", (request, state) -> banks(request, state, false));
        ops.put("GetDownBankList", (request, state) -> banks(request, state, true));
        ops.put("BeneficiaryRegistration", DmtOps::addBeneficiary);
        ops.put("BeneficiaryDelete", DmtOps::deleteBeneficiary);
        ops.put("BeneficiaryDelete_Validate", DmtOps::confirmDeleteBeneficiary);
        ops.put("MoneyTransfer", (request, state) -> transfer(request, state, "13", "Money Transfer"));
        ops.put("MoneyTransfer_2", (request, state) -> transfer(request, state, "27", "Express Payout"));
        ops.put("MoneyTransfer_3", (request, state) -> transfer(request, state, "22", "Express Payout 3"));
        ops.put("GetDMTTransaction", DmtOps::history);
    }

    /** The remitter with its limits and beneficiaries; no Data for an unregistered number. An unverified one gets an OTP. */
    static JsonObject remitterDetails(JsonObject request, State state) {
        state.auth(request);
        JsonObject remitter = remitter(state, mobile(request));
        if (remitter == null) {
            return txn("Remitter not registered, please register");
        }
        if (remitter.get("is_verified").getAsInt() != 1) {
            sendOtp(remitter);
            return details(state, remitter, "Remitter not verified, OTP sent to " + Wire.str(remitter, "mobile"));
        }
        return details(state, remitter, "Remitter found");
    }

    static JsonObject registerRemitter(JsonObject request, State state) {
        state.auth(request);
        String mobile = mobile(request);
        String first = Wire.str(request, "FirstName");
        String last = Wire.str(request, "LastName");
        if (first.isEmpty() || last.isEmpty() || Wire.str(request, "Address").isEmpty() || Wire.str(request, "City").isEmpty()) {
            throw new Wire.Failure("Name, address and city are required");
        }
        if (find(dmt(state).getAsJsonArray("States"), "ID", Wire.str(request, "StateCode")) == null) {
            throw new Wire.Failure("Invalid state");
        }
        if (!Wire.str(request, "PinCode").matches("[0-9]{6}")) {
            throw new Wire.Failure("Invalid pincode");
        }
        JsonObject remitter = remitter(state, mobile);
        String message = "Remitter already registered";
        if (remitter == null) {
            remitter = new JsonObject();
            remitter.addProperty("id", "R" + nextId(state));
            remitter.addProperty("mobile", mobile);
            remitter.addProperty("name", first + " " + last);
            remitter.addProperty("is_verified", 0);
            remitter.addProperty("Remaining", dmt(state).get("MonthlyLimit").getAsBigDecimal());
            remitter.add("Beneficiaries", new JsonArray());
            dmt(state).getAsJsonArray("Remitters").add(remitter);
        }
        if (remitter.get("is_verified").getAsInt() != 1) {
            sendOtp(remitter);
            message = "OTP sent to " + mobile;
        }
        JsonObject reply = txn(message);
        JsonObject data = new JsonObject();
        data.add("remitter", remitterRow(remitter));
        reply.add("Data", data);
        return reply;
    }

    /** The OTP sent at registration verifies the remitter; the reply is its details. */
    static JsonObject validateRemitter(JsonObject request, State state) {
        state.auth(request);
        JsonObject remitter = remitter(state, mobile(request));
        if (remitter == null || !Wire.str(remitter, "id").equals(Wire.str(request, "RemitterId"))) {
            throw new Wire.Failure("Remitter not found");
        }
        checkOtp(remitter, request);
        remitter.addProperty("is_verified", 1);
        return details(state, remitter, "Remitter verified successfully");
    }

    static JsonObject banks(JsonObject request, State state, boolean downOnly) {
        state.auth(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : dmt(state).getAsJsonArray("Banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (!downOnly || bank.get("IsDown").getAsBoolean()) {
                JsonObject row = new JsonObject();
                row.addProperty("bank_name", Wire.str(bank, "bank_name"));
                row.addProperty("branch_ifsc", Wire.str(bank, "branch_ifsc"));
                data.add(row);
            }
        }
        return Wire.ok(data.size() == 0 ? "No bank is down right now" : "Success", data);
    }

    static JsonObject addBeneficiary(JsonObject request, State state) {
        state.auth(request);
        JsonObject remitter = verifiedRemitter(state, request);
        String account = Wire.str(request, "AccountNumber");
        String ifsc = Wire.str(request, "IFSC").toUpperCase(Locale.US);
        if (Wire.str(request, "BeneficiaryName").isEmpty() || !Wire.str(request, "BeneficiaryMobile").matches("[0-9]{10}")) {
            throw new Wire.Failure("Invalid beneficiary name or mobile");
        }
        if (!account.matches("[0-9]{9,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new Wire.Failure("Invalid account number or IFSC");
        }
        if (find(remitter.getAsJsonArray("Beneficiaries"), "account", account) != null) {
            throw new Wire.Failure("Beneficiary with account " + account + " already added");
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", "B" + nextId(state));
        b.addProperty("name", Wire.str(request, "BeneficiaryName"));
        b.addProperty("mobile", Wire.str(request, "BeneficiaryMobile"));
        b.addProperty("account", account);
        b.addProperty("bank", Wire.str(request, "BankName"));
        b.addProperty("ifsc", ifsc);
        remitter.getAsJsonArray("Beneficiaries").add(b);
        return txn("Beneficiary added successfully");
    }

    /** Sends the remitter an OTP that BeneficiaryDelete_Validate takes for this beneficiary. */
    static JsonObject deleteBeneficiary(JsonObject request, State state) {
        state.auth(request);
        JsonObject remitter = verifiedRemitter(state, request);
        beneficiary(remitter, request);
        sendOtp(remitter);
        remitter.addProperty("DeleteBeneficiary", Wire.str(request, "BeneficiaryId"));
        return txn("OTP sent to " + Wire.str(remitter, "mobile"));
    }

    static JsonObject confirmDeleteBeneficiary(JsonObject request, State state) {
        state.auth(request);
        JsonObject remitter = verifiedRemitter(state, request);
        JsonObject b = beneficiary(remitter, request);
        if (!Wire.str(remitter, "DeleteBeneficiary").equals(Wire.str(b, "id"))) {
            throw new Wire.Failure("Request the deletion first");
        }
        checkOtp(remitter, request);
        remitter.remove("DeleteBeneficiary");
        remitter.getAsJsonArray("Beneficiaries").remove(b);
        return txn("Beneficiary deleted successfully");
    }

    /** Amount + charge from the member's wallet, amount from the remitter's remaining limit; records the transfer. */
    static JsonObject transfer(JsonObject request, State state, String serviceTypeId, String serviceTypeName) {
        JsonObject member = state.auth(request);
        JsonObject remitter = remitter(state, mobile(request));
        if (remitter == null || remitter.get("is_verified").getAsInt() != 1) {
            throw new Wire.Failure("Remitter not found or not verified");
        }
        JsonObject b = beneficiary(remitter, request);
        BigDecimal amount;
        try {
            amount = new BigDecimal(Wire.str(request, "Amount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Wire.Failure("Invalid amount");
        }
        if (amount.signum() <= 0) {
            throw new Wire.Failure("Invalid amount");
        }
        JsonObject dmt = dmt(state);
        String guid = Wire.str(request, "GUID");
        if (guid.isEmpty() || State.list(dmt, "GUIDs").contains(new JsonPrimitive(guid))) {
            throw new Wire.Failure("Duplicate or missing GUID");
        }
        BigDecimal remaining = remitter.get("Remaining").getAsBigDecimal();
        if (amount.compareTo(remaining) > 0) {
            throw new Wire.Failure("Amount exceeds the remitter's remaining limit of " + money(remaining));
        }
        BigDecimal charge = amount.multiply(dmt.get("ChargePercent").getAsBigDecimal()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                .max(dmt.get("MinCharge").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal balance = member.get("WalletBalance").getAsBigDecimal();
        if (amount.add(charge).compareTo(balance) > 0) {
            throw new Wire.Failure("Insufficient balance: available " + money(balance) + ", required " + money(amount.add(charge)));
        }
        State.list(dmt, "GUIDs").add(guid);
        remitter.addProperty("Remaining", remaining.subtract(amount));
        String transId = "DMT" + nextId(state);
        String mode = Wire.str(request, "TransferMode");
        String name = Wire.str(request, "BeneficiaryName");
        ReportOps.post(member, "Dr", amount.add(charge), mode + " to " + name + " A/c " + Wire.str(b, "account"), transId, "Money Transfer");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        b.addProperty("last_success_date", now);

        JsonObject t = new JsonObject();
        t.addProperty("MsrNo", Wire.str(member, "MsrNo"));
        t.addProperty("TransID", transId);
        t.addProperty("Remitter", Wire.str(remitter, "mobile"));
        t.addProperty("Name", name);
        t.addProperty("Account", Wire.str(b, "account"));
        t.addProperty("Bank", Wire.str(b, "bank"));
        t.addProperty("IFSC", Wire.str(b, "ifsc"));
        t.addProperty("Amount", amount);
        t.addProperty("Charge", charge);
        t.addProperty("Mode", mode);
        t.addProperty("Status", "Success");
        t.addProperty("Service", serviceTypeId);
        t.addProperty("ServiceName", serviceTypeName);
        t.addProperty("AddDate", now);
        dmt.getAsJsonArray("Transfers").add(t);

        JsonObject data = new JsonObject();
        data.addProperty("APITransID", "API" + transId.substring(3));
        data.addProperty("AgentID", transId);
        data.addProperty("Status", "Success");
        data.addProperty("APIMessage", "Transfer successful");
        data.addProperty("OperatorReference", reference(t));
        data.addProperty("Number", Wire.str(b, "account"));
        data.addProperty("Amount", money(amount));
        data.addProperty("DateTime", now);
        JsonObject reply = txn("Transaction Successful");
        reply.add("Data", data);
        return reply;
    }

    /** The member's ("Self") or direct downline's ("Downline") transfers from FromDate to ToDate (dd-MM-yyyy), newest first, by page. */
    static JsonObject history(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        boolean downline = Wire.str(request, "Type").equalsIgnoreCase("Downline");
        String from = day(Wire.str(request, "FromDate"));
        String to = day(Wire.str(request, "ToDate"));
        int page = Wire.num(request, "PageID", 1);
        if (page < 1) {
            throw new Wire.Failure("Invalid PageID");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : dmt(state).getAsJsonArray("Transfers")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject owner = state.memberByMsrNo(Wire.str(t, "MsrNo"));
            boolean mine = downline ? Wire.str(owner, "UplineMsrNo").equals(Wire.str(member, "MsrNo")) : owner == member;
            String date = Wire.str(t, "AddDate").substring(0, 10);
            if (mine && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                rows.add(0, row(owner, t));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        return Wire.ok(data.size() > 0 ? "Success" : page == 1 ? "No transaction found" : "No more transactions", data);
    }

    private static JsonObject row(JsonObject owner, JsonObject t) {
        JsonObject r = new JsonObject();
        boolean disputed = false;
        for (JsonElement d : State.list(owner, "Disputes")) {
            disputed |= Wire.str(d.getAsJsonObject(), "TransID").equals(Wire.str(t, "TransID"));
        }
        BigDecimal amount = t.get("Amount").getAsBigDecimal();
        BigDecimal charge = t.get("Charge").getAsBigDecimal();
        r.addProperty("ID", Wire.str(t, "TransID").substring(3));
        r.addProperty("MemberID", Wire.str(owner, "MemberID"));
        r.addProperty("MemberName", Wire.str(owner, "Name") + " " + Wire.str(owner, "LastName"));
        r.addProperty("RemitterNumber", Wire.str(t, "Remitter"));
        r.addProperty("Amount", money(amount));
        r.addProperty("OperatorName", Wire.str(t, "Bank"));
        r.addProperty("ServiceTypeID", Wire.str(t, "Service"));
        r.addProperty("ServiceTypeName", Wire.str(t, "ServiceName"));
        r.addProperty("TransID", Wire.str(t, "TransID"));
        r.addProperty("Narration", Wire.str(t, "Mode") + " to " + Wire.str(t, "Name") + " A/c " + Wire.str(t, "Account"));
        r.addProperty("CustomerNumber", Wire.str(t, "Remitter"));
        r.addProperty("BeneficiaryName", Wire.str(t, "Name"));
        r.addProperty("BeneficiaryAccountNumber", Wire.str(t, "Account"));
        r.addProperty("BeneficiaryBankName", Wire.str(t, "Bank"));
        r.addProperty("BeneficiaryIFSC", Wire.str(t, "IFSC"));
        r.addProperty("PaymentMode", Wire.str(t, "Mode"));
        r.addProperty("IsUnderDispute", disputed ? "true" : "false");
        r.addProperty("SurchargeAmount", money(charge));
        r.addProperty("NetAmount", money(amount.add(charge)));
        r.addProperty("Status", Wire.str(t, "Status"));
        r.addProperty("APITransID", "API" + Wire.str(t, "TransID").substring(3));
        r.addProperty("APIErrorCode", "Transfer " + Wire.str(t, "Status").toLowerCase(Locale.US));
        r.addProperty("APIMessage", reference(t));
        r.addProperty("AddDate", Wire.str(t, "AddDate"));
        return r;
    }

    private static JsonObject details(State state, JsonObject remitter, String message) {
        JsonObject data = new JsonObject();
        data.add("remitter", remitterRow(remitter));
        JsonArray beneficiaries = new JsonArray();
        for (JsonElement e : remitter.getAsJsonArray("Beneficiaries")) {
            beneficiaries.add(e.deepCopy());
        }
        data.add("beneficiary", beneficiaries);
        JsonObject limit = new JsonObject();
        limit.addProperty("total", money(dmt(state).get("MonthlyLimit").getAsBigDecimal()));
        limit.addProperty("remaining", money(remitter.get("Remaining").getAsBigDecimal()));
        JsonObject limits = new JsonObject();
        limits.add("limit", limit);
        JsonArray limitList = new JsonArray();
        limitList.add(limits);
        data.add("remitter_limit", limitList);
        JsonObject reply = txn(message);
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject remitterRow(JsonObject remitter) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Wire.str(remitter, "id"));
        r.addProperty("name", Wire.str(remitter, "name"));
        r.addProperty("mobile", Wire.str(remitter, "mobile"));
        r.addProperty("is_verified", remitter.get("is_verified").getAsInt());
        r.addProperty("remaininglimit", money(remitter.get("Remaining").getAsBigDecimal()));
        return r;
    }

    private static JsonObject txn(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", "TXN");
        reply.addProperty("Message", message);
        return reply;
    }

    private static String mobile(JsonObject request) {
        String mobile = Wire.str(request, "RemitterMobile");
        if (!mobile.matches("[0-9]{10}")) {
            throw new Wire.Failure("Invalid remitter mobile number");
        }
        return mobile;
    }

    private static JsonObject remitter(State state, String mobile) {
        return find(dmt(state).getAsJsonArray("Remitters"), "mobile", mobile);
    }

    private static JsonObject verifiedRemitter(State state, JsonObject request) {
        JsonObject remitter = remitter(state, mobile(request));
        if (remitter == null || remitter.get("is_verified").getAsInt() != 1
                || !Wire.str(remitter, "id").equals(Wire.str(request, "RemitterId"))) {
            throw new Wire.Failure("Remitter not found or not verified");
        }
        return remitter;
    }

    private static JsonObject beneficiary(JsonObject remitter, JsonObject request) {
        JsonObject b = find(remitter.getAsJsonArray("Beneficiaries"), "id", Wire.str(request, "BeneficiaryId"));
        if (b == null) {
            throw new Wire.Failure("Beneficiary not found");
        }
        return b;
    }

    /** A new 6-digit OTP kept on the remitter (what its mobile would receive). */
    private static void sendOtp(JsonObject remitter) {
        remitter.addProperty("OTP", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
    }

    private static void checkOtp(JsonObject remitter, JsonObject request) {
        if (Wire.str(remitter, "OTP").isEmpty() || !Wire.str(remitter, "OTP").equals(Wire.str(request, "OTP"))) {
            throw new Wire.Failure("Invalid OTP");
        }
        remitter.remove("OTP");
    }

    private static String reference(JsonObject t) {
        return Wire.str(t, "Mode") + "REF" + Wire.str(t, "TransID").substring(3);
    }

    /** dd-MM-yyyy as yyyy-MM-dd, so that dates compare as text. */
    private static String day(String date) {
        SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            throw new Wire.Failure("Invalid date " + date);
        }
    }

    private static long nextId(State state) {
        long id = dmt(state).get("NextID").getAsLong();
        dmt(state).addProperty("NextID", id + 1);
        return id;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (Wire.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject dmt(State state) {
        return state.root().getAsJsonObject("DMT");
    }
}
