// Part of the stand-in for the app's backend: wallet operations (fund requests and their approval,
// fund transfers between members, downline list, locked balance, UPI add-money, prepaid card, Paytm
// wallet transfer). Shared data under the top-level "Wallet" key of seed.json: the fund request
// instruction, company banks, members' own banks (by MsrNo), payment modes, the UPI collect account,
// UPI credits received (by RRN), prepaid cards (by MsrNo), and the fund requests made.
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

final class WalletOps {

    static final int PAGE_SIZE = 10;

    private WalletOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetParentBankDetails", WalletOps::bankDetails);
        ops.put("MakeFundRequest", WalletOps::makeFundRequest);
        ops.put("GetFundRequestData", WalletOps::fundRequests);
        ops.put("ManageFundRequest", WalletOps::manageFundRequest);
        ops.put("VerifyMobileNumber", WalletOps::verifyMobile);
        ops.put("FundTransfer", WalletOps::transfer);
        ops.put("DownlineFundTransfer", WalletOps::transfer);
        ops.put("DownlineFundDebit", WalletOps::transfer);
        ops.put("GetDownlineMemberList", WalletOps::downline);
        ops.put("GetLockedBalance", WalletOps::lockedBalance);
        ops.put("InitiateUPITransaction", WalletOps::initiateUpi);
        ops.put("GETUPITRANSACTIONSTATUS", WalletOps::upiStatus);
        ops.put("GetPrepaidCardDetails", WalletOps::prepaidCard);
        ops.put("WalletTransfer_Paytm", WalletOps::paytm);
    }

    private static JsonObject wallet(State state) {
        return state.root().getAsJsonObject("Wallet");
    }

    /** The company banks, the banks of the member's upline (none for a top member), the modes and the instruction. */
    static JsonObject bankDetails(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject w = wallet(state);
        JsonObject row = new JsonObject();
        JsonArray instruction = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("Data", Wire.str(w, "Instruction"));
        instruction.add(text);
        row.add("FundRequestInstruction", instruction);
        row.add("ParentBankArray", parentBanks(state, member).deepCopy());
        row.add("CompanyBankArray", w.get("CompanyBanks").deepCopy());
        row.add("PaymentModeArray", w.get("PaymentModes").deepCopy());
        JsonArray data = new JsonArray();
        data.add(row);
        return Wire.ok("Success", data);
    }

    private static JsonArray parentBanks(State state, JsonObject member) {
        JsonObject banks = wallet(state).getAsJsonObject("MemberBanks");
        String upline = Wire.str(member, "UplineMsrNo");
        return banks.has(upline) ? banks.getAsJsonArray(upline) : new JsonArray();
    }

    /** Records a Pending request to the company or to the upline, for one of the banks offered to the member. */
    static JsonObject makeFundRequest(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject w = wallet(state);
        String to = Wire.str(request, "RequestTo");
        JsonArray banks;
        if (to.equals("Parent")) {
            if (state.memberByMsrNo(Wire.str(member, "UplineMsrNo")) == null) {
                throw new Wire.Failure("You have no parent to request funds from");
            }
            banks = parentBanks(state, member);
        } else if (to.equals("Company")) {
            banks = w.getAsJsonArray("CompanyBanks");
        } else {
            throw new Wire.Failure("Select whom to request");
        }
        String bank = Wire.str(request, "ParentBankName");
        if (find(banks, "BankName", bank) == null) {
            throw new Wire.Failure("Select a valid bank");
        }
        String mode = Wire.str(request, "PaymentMode");
        if (find(w.getAsJsonArray("PaymentModes"), "ModeName", mode) == null) {
            throw new Wire.Failure("Select a valid payment mode");
        }
        boolean cheque = mode.equalsIgnoreCase("Cheque");
        String reference = Wire.str(request, cheque ? "ChequeNumber" : "TransactionID");
        String date = Wire.str(request, cheque ? "ChequeDate" : "TransactionDate");
        if (reference.isEmpty() || date.isEmpty()) {
            throw new Wire.Failure(cheque ? "Enter cheque number and date" : "Enter transaction ID and date");
        }
        BigDecimal amount = amount(request, "Amount");
        for (JsonElement e : State.list(w, "FundRequests")) {
            JsonObject r = e.getAsJsonObject();
            if (Wire.str(r, "MsrNo").equals(Wire.str(member, "MsrNo")) && Wire.str(r, "TransactionID").equalsIgnoreCase(reference)) {
                throw new Wire.Failure("A fund request with reference " + reference + " already exists");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("FundRequestID", nextId(w, "FR"));
        r.addProperty("MsrNo", Wire.str(member, "MsrNo"));
        r.addProperty("ToMsrNo", to.equals("Parent") ? Wire.str(member, "UplineMsrNo") : "");
        r.addProperty("FromBank", Wire.str(request, "MyAccountDetails"));
        r.addProperty("ToBank", bank);
        r.addProperty("PaymentMode", mode);
        r.addProperty("TransactionID", reference);
        r.addProperty("TransactionDate", date);
        r.addProperty("Amount", money(amount));
        r.addProperty("DeductCharge", "0.00");
        r.addProperty("Remark", Wire.str(request, "Remark"));
        r.addProperty("Status", "Pending");
        r.addProperty("ApprovedDate", "");
        r.addProperty("AddDate", now());
        State.list(w, "FundRequests").add(r);
        return Wire.ok("Fund request of Rs " + money(amount) + " sent to " + (to.equals("Parent") ? "your parent" : "the company")
                + ", reference " + reference + ". It is pending approval.", new JsonArray());
    }

    /** The member's own requests ("Self") or those made to the member ("Downline"), added between the dates, newest first. */
    static JsonObject fundRequests(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String type = Wire.str(request, "Type");
        if (!type.equals("Self") && !type.equals("Downline")) {
            throw new Wire.Failure("Invalid Type");
        }
        String from = day(Wire.str(request, "FromDate"));
        String to = day(Wire.str(request, "ToDate"));
        if (from.compareTo(to) > 0) {
            throw new Wire.Failure("From date is after to date");
        }
        int page = Wire.num(request, "PageID", 1);
        String key = type.equals("Self") ? "MsrNo" : "ToMsrNo";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : State.list(wallet(state), "FundRequests")) {
            JsonObject r = e.getAsJsonObject();
            String added = Wire.str(r, "AddDate").substring(0, 10);
            if (Wire.str(r, key).equals(Wire.str(member, "MsrNo")) && added.compareTo(from) >= 0 && added.compareTo(to) <= 0) {
                rows.add(0, r);
            }
        }
        if (rows.isEmpty()) {
            throw new Wire.Failure("No fund request found");
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("MsrNo");
            row.remove("ToMsrNo");
            data.add(row);
        }
        return Wire.ok("Success", data);
    }

    /** Approves (the requester gets Amount less ServiceCharge from the approver's wallet) or rejects a pending request made to the member. */
    static JsonObject manageFundRequest(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject r = find(State.list(wallet(state), "FundRequests"), "FundRequestID", Wire.str(request, "FundRequestID"));
        if (r == null || !Wire.str(r, "ToMsrNo").equals(Wire.str(member, "MsrNo"))) {
            throw new Wire.Failure("Fund request not found");
        }
        if (!Wire.str(r, "Status").equals("Pending")) {
            throw new Wire.Failure("Fund request is already " + Wire.str(r, "Status"));
        }
        String status = Wire.str(request, "RequestStatus");
        String id = Wire.str(r, "FundRequestID");
        if (status.equals("Approved")) {
            BigDecimal amount = r.get("Amount").getAsBigDecimal();
            BigDecimal charge = Wire.str(request, "ServiceCharge").isEmpty() ? BigDecimal.ZERO : amount(request, "ServiceCharge", true);
            if (charge.compareTo(amount) >= 0) {
                throw new Wire.Failure("Service charge must be less than the amount");
            }
            BigDecimal credit = amount.subtract(charge);
            if (credit.compareTo(member.get("WalletBalance").getAsBigDecimal()) > 0) {
                throw new Wire.Failure("Insufficient balance to approve: available " + money(member.get("WalletBalance").getAsBigDecimal()));
            }
            JsonObject requester = state.memberByMsrNo(Wire.str(r, "MsrNo"));
            ReportOps.post(member, "Dr", credit, "Fund request " + id + " approved for " + info(requester), id, "Fund Request");
            ReportOps.post(requester, "Cr", credit, "Fund request " + id + " approved by " + info(member), id, "Fund Request");
            r.addProperty("DeductCharge", money(charge));
        } else if (!status.equals("Rejected")) {
            throw new Wire.Failure("Invalid RequestStatus");
        }
        r.addProperty("Status", status);
        r.addProperty("ApprovedDate", now());
        return Wire.ok("Fund request " + id + " " + status.toLowerCase(Locale.US), new JsonArray());
    }

    /** Data (one object) MemberInfo of the member with this mobile number. */
    static JsonObject verifyMobile(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject other = byMobile(state, Wire.str(request, "Mobile"));
        if (other == member) {
            throw new Wire.Failure("You cannot transfer funds to yourself");
        }
        JsonObject data = new JsonObject();
        data.addProperty("MemberInfo", info(other));
        return single("Member verified", data);
    }

    /**
     * FundTransfer (to ToMemberMobile) and DownlineFundTransfer (to the downline ToMsrNo) move Amount from the
     * member's wallet; DownlineFundDebit takes it from the downline FromMsrNo into the member's wallet.
     */
    static JsonObject transfer(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String action = Wire.str(request, "ActionName");
        BigDecimal amount = amount(request, "Amount");
        JsonObject other;
        if (action.equals("FundTransfer")) {
            other = byMobile(state, Wire.str(request, "ToMemberMobile"));
            if (other == member) {
                throw new Wire.Failure("You cannot transfer funds to yourself");
            }
        } else {
            other = state.memberByMsrNo(Wire.str(request, action.equals("DownlineFundDebit") ? "FromMsrNo" : "ToMsrNo"));
            if (other == null || !Wire.str(other, "UplineMsrNo").equals(Wire.str(member, "MsrNo"))) {
                throw new Wire.Failure("Member is not in your downline");
            }
        }
        boolean debit = action.equals("DownlineFundDebit");
        JsonObject from = debit ? other : member;
        JsonObject to = debit ? member : other;
        BigDecimal balance = from.get("WalletBalance").getAsBigDecimal();
        if (amount.compareTo(balance) > 0) {
            throw new Wire.Failure((debit ? "Member has insufficient balance" : "Insufficient balance") + ": available " + money(balance));
        }
        String id = nextId(wallet(state), debit ? "FD" : "FT");
        String remark = Wire.str(request, "Remark").isEmpty() ? "" : " (" + Wire.str(request, "Remark") + ")";
        ReportOps.post(from, "Dr", amount, (debit ? "Fund debited by " : "Fund transferred to ") + info(debit ? to : other) + remark, id, "Fund Transfer");
        ReportOps.post(to, "Cr", amount, (debit ? "Fund debited from " : "Fund received from ") + info(debit ? other : member) + remark, id, "Fund Transfer");
        JsonObject data = new JsonObject();
        data.addProperty("TransactionID", id);
        data.addProperty("DateTime", now());
        data.addProperty("FromMobile", Wire.str(from, "Mobile"));
        data.addProperty("ToMobile", Wire.str(to, "Mobile"));
        data.addProperty("ToMemberInfo", info(to));
        data.addProperty("AmountTransferred", money(amount));
        data.addProperty("AmountReceived", money(amount));
        return single("Rs " + money(amount) + (debit ? " debited from " + info(other) : " transferred to " + info(other)), data);
    }

    /** The members whose upline is this member. */
    static JsonObject downline(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : state.members()) {
            JsonObject m = e.getAsJsonObject();
            if (Wire.str(m, "UplineMsrNo").equals(Wire.str(member, "MsrNo"))) {
                JsonObject row = new JsonObject();
                row.addProperty("MsrNo", Wire.str(m, "MsrNo"));
                row.addProperty("MemberID", Wire.str(m, "MemberID"));
                row.addProperty("MemberName", (Wire.str(m, "Name") + " " + Wire.str(m, "LastName")).trim());
                row.addProperty("Firmname", Wire.str(m, "Firmname"));
                row.addProperty("Mobile", Wire.str(m, "Mobile"));
                row.addProperty("EmailID", Wire.str(m, "Email"));
                data.add(row);
            }
        }
        if (data.size() == 0) {
            throw new Wire.Failure("No downline member found");
        }
        return Wire.ok("Success", data);
    }

    static JsonObject lockedBalance(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject row = new JsonObject();
        row.addProperty("LockedBalance", money(member.get("LockedBalance").getAsBigDecimal()));
        JsonArray data = new JsonArray();
        data.add(row);
        return Wire.ok("Success", data);
    }

    /** The UPI account to pay UPIAmount to. */
    static JsonObject initiateUpi(JsonObject request, State state) {
        state.auth(request);
        amount(request, "UPIAmount");
        JsonObject upi = wallet(state).getAsJsonObject("UPI");
        JsonObject account = new JsonObject();
        account.addProperty("Admin_UPI_Id", Wire.str(upi, "Admin_UPI_Id"));
        account.addProperty("Payer_Name", Wire.str(upi, "Payer_Name"));
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        JsonObject row = new JsonObject();
        row.add("EMANTOR_Data", accounts);
        row.add("FORMAX_Data", accounts.deepCopy());
        JsonArray data = new JsonArray();
        data.add(row);
        return Wire.ok("Success", data);
    }

    /** Credits the member with a UPI payment received under RRN for Amount, once. */
    static JsonObject upiStatus(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String rrn = Wire.str(request, "RRN");
        JsonObject credit = find(wallet(state).getAsJsonArray("UPICredits"), "RRN", rrn);
        if (credit == null) {
            throw new Wire.Failure("No UPI payment found for RRN " + rrn);
        }
        if (!Wire.str(credit, "CreditedTo").isEmpty()) {
            throw new Wire.Failure("RRN " + rrn + " is already credited");
        }
        BigDecimal amount = amount(request, "Amount");
        if (amount.compareTo(credit.get("Amount").getAsBigDecimal()) != 0) {
            throw new Wire.Failure("Amount does not match the UPI payment of Rs " + money(credit.get("Amount").getAsBigDecimal()));
        }
        credit.addProperty("CreditedTo", Wire.str(member, "MsrNo"));
        ReportOps.post(member, "Cr", amount, "Money added by UPI, RRN " + rrn, "UPI" + rrn, "Add Money");
        return Wire.ok("Rs " + money(amount) + " added to your wallet", new JsonArray());
    }

    static JsonObject prepaidCard(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject cards = wallet(state).getAsJsonObject("PrepaidCards");
        if (!cards.has(Wire.str(member, "MsrNo"))) {
            throw new Wire.Failure("No prepaid card issued to you");
        }
        JsonArray data = new JsonArray();
        data.add(cards.get(Wire.str(member, "MsrNo")).deepCopy());
        return Wire.ok("Success", data);
    }

    /** Paytm wallet transfer from the member's wallet; answers ErrorCode "00" or, with the reason, "02". */
    static JsonObject paytm(JsonObject request, State state) {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("TxnId", "");
        data.addProperty("ClientRefId", Wire.str(request, "GUID"));
        try {
            JsonObject member = state.auth(request);
            String phone = Wire.str(request, "BeneficiaryPhoneNo");
            if (!phone.matches("[0-9]{10}")) {
                throw new Wire.Failure("Invalid beneficiary phone number");
            }
            BigDecimal amount = amount(request, "Amount");
            if (amount.compareTo(member.get("WalletBalance").getAsBigDecimal()) > 0) {
                throw new Wire.Failure("Insufficient balance: available " + money(member.get("WalletBalance").getAsBigDecimal()));
            }
            String id = nextId(wallet(state), "PW");
            ReportOps.post(member, "Dr", amount, "Paytm wallet transfer to " + phone, id, "Wallet Transfer");
            data.addProperty("TxnId", id);
            reply.addProperty("ErrorCode", "00");
            reply.addProperty("ErrorMsg", "Rs " + money(amount) + " sent to Paytm wallet " + phone);
        } catch (Wire.Failure f) {
            reply.addProperty("ErrorCode", "02");
            reply.addProperty("ErrorMsg", f.getMessage());
        }
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject byMobile(State state, String mobile) {
        for (JsonElement e : state.members()) {
            if (Wire.str(e.getAsJsonObject(), "Mobile").equals(mobile) && !mobile.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        throw new Wire.Failure("No member is registered with mobile " + mobile);
    }

    private static String info(JsonObject m) {
        return (Wire.str(m, "Name") + " " + Wire.str(m, "LastName")).trim() + " (" + Wire.str(m, "MemberID") + ")";
    }

    private static JsonObject single(String message, JsonObject data) {
        JsonObject reply = Wire.ok(message, new JsonArray());
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (Wire.str(e.getAsJsonObject(), key).equalsIgnoreCase(value) && !value.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal amount(JsonObject request, String key) {
        return amount(request, key, false);
    }

    private static BigDecimal amount(JsonObject request, String key, boolean zeroAllowed) {
        BigDecimal v;
        try {
            v = new BigDecimal(Wire.str(request, key));
        } catch (NumberFormatException e) {
            throw new Wire.Failure("Invalid amount");
        }
        if (v.signum() < 0 || (v.signum() == 0 && !zeroAllowed) || v.scale() > 2) {
            throw new Wire.Failure("Invalid amount");
        }
        return v;
    }

    private static String nextId(JsonObject w, String prefix) {
        long n = w.get("NextID").getAsLong();
        w.addProperty("NextID", n + 1);
        return prefix + n;
    }

    /** dd-MM-yyyy as yyyy-MM-dd, comparable with AddDate. */
    private static String day(String date) {
        SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            throw new Wire.Failure("Invalid date " + date);
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat(ReportOps.DATE_TIME, Locale.US).format(new Date());
    }
}
