// Part of the stand-in for the app's backend: recharge and bill payment operations (operator detection,
// plans, R-Offers, bill fetch, DTH customer info, the recharge itself) and the T-PIN check before paying.
// Operators and circles are the top-level "Operators" and "Circles" (what the dashboard lists);
// the rest is under "RechargeData". A recharge debits the wallet (ReportOps.post) and is recorded in the
// member's "Recharges" (ReportOps.recordRecharge), so history and balance calls show it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

final class RechargeOps {

    private RechargeOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("OperatorFetch", RechargeOps::operatorFetch);
        ops.put("GetOperatorPlan", RechargeOps::plans);
        ops.put("OPERATORROFFERFETCH", RechargeOps::rOffers);
        ops.put("BillFetch", RechargeOps::billFetch);
        ops.put("CustomerInfo", RechargeOps::customerInfo);
        ops.put("DTHHeavyRefresh", RechargeOps::customerInfo);
        ops.put("Recharge", RechargeOps::recharge);
        ops.put("ValidateTPINMemberLogin", RechargeOps::validateTpin);
    }

    /** Operator and circle of a 10 digit mobile number, from the longest matching number series. */
    static JsonObject operatorFetch(JsonObject request, State state) {
        state.auth(request);
        String number = Wire.str(request, "RechargeNumber");
        if (!number.matches("[0-9]{10}")) {
            throw new Wire.Failure("Invalid mobile number");
        }
        JsonObject best = null;
        for (JsonElement e : data(state).getAsJsonArray("NumberSeries")) {
            String prefix = Wire.str(e.getAsJsonObject(), "Prefix");
            if (number.startsWith(prefix) && (best == null || prefix.length() > Wire.str(best, "Prefix").length())) {
                best = e.getAsJsonObject();
            }
        }
        String operatorId = best == null ? "" : Wire.str(best, Wire.str(request, "Type").equalsIgnoreCase("Postpaid") ? "Postpaid" : "Prepaid");
        if (operatorId.isEmpty()) {
            throw new Wire.Failure("Operator not found for this number");
        }
        JsonObject found = new JsonObject();
        found.addProperty("OperatorID", operatorId);
        found.addProperty("CircleID", Wire.str(best, "CircleID"));
        JsonObject reply = Wire.ok("Operator found", null);
        reply.add("Data", found);
        return reply;
    }

    /** The operator's plans for the circle (plans with no circle apply everywhere), of the Type or "All". */
    static JsonObject plans(JsonObject request, State state) {
        state.auth(request);
        String operatorId = operator(state, request).get("OperatorID").getAsString();
        String circle = Wire.str(request, "CircleID");
        String type = Wire.str(request, "Type");
        JsonArray out = new JsonArray();
        for (JsonElement e : data(state).getAsJsonArray("Plans")) {
            JsonObject p = e.getAsJsonObject();
            String planCircle = Wire.str(p, "CircleID");
            if (Wire.str(p, "OperatorID").equals(operatorId) && (planCircle.isEmpty() || planCircle.equals(circle))
                    && (type.isEmpty() || type.equalsIgnoreCase("All") || type.equalsIgnoreCase(Wire.str(p, "recharge_type")))) {
                JsonObject row = p.deepCopy();
                row.remove("OperatorID");
                row.remove("CircleID");
                out.add(row);
            }
        }
        return Wire.ok(out.size() > 0 ? "Success" : "No plan found", out);
    }

    /** The operator's offers for every number plus those made for this number. */
    static JsonObject rOffers(JsonObject request, State state) {
        state.auth(request);
        String operatorId = operator(state, request).get("OperatorID").getAsString();
        String number = Wire.str(request, "Number");
        if (number.isEmpty()) {
            throw new Wire.Failure("Enter Number");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data(state).getAsJsonArray("ROffers")) {
            JsonObject o = e.getAsJsonObject();
            String forNumber = Wire.str(o, "Number");
            if (Wire.str(o, "OperatorID").equals(operatorId) && (forNumber.isEmpty() || forNumber.equals(number))) {
                JsonObject row = new JsonObject();
                row.addProperty("Rs", Wire.str(o, "Rs"));
                row.addProperty("Desc", Wire.str(o, "Desc"));
                out.add(row);
            }
        }
        if (out.size() == 0) {
            throw new Wire.Failure("No R-Offer found for this number");
        }
        return Wire.ok("Success", out);
    }

    /** The unpaid bill of the operator's customer Number. */
    static JsonObject billFetch(JsonObject request, State state) {
        state.auth(request);
        JsonObject bill = bill(state, operator(state, request), Wire.str(request, "Number"));
        if (bill == null) {
            throw new Wire.Failure("No bill found for this number");
        }
        if (bill.get("Paid").getAsBoolean()) {
            throw new Wire.Failure("No bill due, the last bill is paid");
        }
        JsonObject row = bill.deepCopy();
        row.remove("OperatorID");
        row.remove("Number");
        row.remove("Paid");
        JsonArray out = new JsonArray();
        out.add(row);
        return Wire.ok("Bill fetched", out);
    }

    /** DTH subscriber details (CustomerInfo) or a heavy refresh of the subscriber's services (DTHHeavyRefresh). */
    static JsonObject customerInfo(JsonObject request, State state) {
        state.auth(request);
        JsonObject customer = dthCustomer(state, operator(state, request), Wire.str(request, "Number"));
        if (customer == null) {
            throw new Wire.Failure("Customer not found");
        }
        JsonObject row = new JsonObject();
        if (Wire.str(request, "ActionName").equals("DTHHeavyRefresh")) {
            customer.addProperty("HeavyRefreshes", Wire.num(customer, "HeavyRefreshes", 0) + 1);
            row.addProperty("CustName", Wire.str(customer, "CustomerName"));
            row.addProperty("Desc", "Heavy refresh sent to " + Wire.str(customer, "Number") + ". Services for "
                    + Wire.str(customer, "PlanName") + " will be restored within 15 minutes.");
        } else {
            for (String key : new String[]{"CustomerName", "Balance", "NextRechargeDate", "MonthlyRecharge", "Status", "PlanName"}) {
                row.addProperty(key, Wire.str(customer, key));
            }
        }
        JsonArray out = new JsonArray();
        out.add(row);
        return Wire.ok("Success", out);
    }

    /**
     * Pays Amount to the operator for RechargeNumber from the member's wallet: debits the wallet, records the
     * recharge, marks a fetched bill of that number paid and credits a DTH subscriber's balance.
     */
    static JsonObject recharge(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject operator = operator(state, request);
        String number = Wire.str(request, "RechargeNumber");
        String serviceType = Wire.str(operator, "ServiceTypeID");
        if (number.isEmpty() || ((serviceType.equals("1") || serviceType.equals("2")) && !number.matches("[0-9]{10}"))) {
            throw new Wire.Failure("Invalid recharge number");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(Wire.str(request, "Amount"));
        } catch (NumberFormatException e) {
            throw new Wire.Failure("Invalid amount");
        }
        if (amount.signum() <= 0) {
            throw new Wire.Failure("Invalid amount");
        }
        BigDecimal balance = member.get("WalletBalance").getAsBigDecimal();
        if (amount.compareTo(balance) > 0) {
            throw new Wire.Failure("Insufficient balance: available " + balance.setScale(2) + ", required " + amount.setScale(2));
        }
        JsonObject rd = data(state);
        String transId = "RC" + rd.get("NextTransID").getAsLong();
        rd.addProperty("NextTransID", rd.get("NextTransID").getAsLong() + 1);
        String operatorName = Wire.str(operator, "OperatorName");
        JsonObject entry = ReportOps.post(member, "Dr", amount, operatorName + " recharge of " + number, transId, "Recharge");
        JsonObject r = ReportOps.recordRecharge(member, transId, Wire.str(operator, "ServiceTypeName"), operatorName,
                Wire.str(operator, "OperatorImage"), number, amount, "Success");
        r.addProperty("OperatorID", Wire.str(operator, "OperatorID"));
        r.addProperty("CustomerNumber", Wire.str(request, "CustomerNumber"));
        r.addProperty("OperatorRef", "OP" + transId.substring(2) + number.length());

        String info = "Number: " + number;
        JsonObject bill = bill(state, operator, number);
        if (bill != null && !bill.get("Paid").getAsBoolean() && amount.compareTo(bill.get("dueamount").getAsBigDecimal()) >= 0) {
            bill.addProperty("Paid", true);
            info += "<br>Bill " + Wire.str(bill, "billnumber") + " of " + Wire.str(bill, "customername") + " paid";
        }
        JsonObject dth = dthCustomer(state, operator, number);
        if (dth != null) {
            dth.addProperty("Balance", dth.get("Balance").getAsBigDecimal().add(amount).setScale(2).toPlainString());
        }
        JsonObject row = new JsonObject();
        row.addProperty("TransID", transId);
        row.addProperty("RechargeNumber", number);
        row.addProperty("OperatorName", operatorName);
        row.addProperty("OperatorImage", Wire.str(operator, "OperatorImage"));
        row.addProperty("RechargeAmount", Wire.str(r, "RechargeAmount"));
        row.addProperty("Status", "Success");
        row.addProperty("APIMessage", Wire.str(r, "OperatorRef"));
        row.addProperty("APIErrorCode", "0");
        row.addProperty("AdditionalInfo", info);
        row.addProperty("AddDate", Wire.str(r, "AddDate"));
        row.addProperty("Balance", Wire.str(entry, "Balance"));
        JsonArray out = new JsonArray();
        out.add(row);
        return Wire.ok("Recharge Successful", out);
    }

    /** The member's profile, as sign-in gives it, when LoginTPIN is the member's T-PIN. */
    static JsonObject validateTpin(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        if (!Wire.str(member, "TPIN").equals(Wire.str(request, "LoginTPIN"))) {
            throw new Wire.Failure("Invalid TPIN");
        }
        JsonArray out = new JsonArray();
        out.add(CoreOps.profile(member));
        return Wire.ok("TPIN verified", out);
    }

    private static JsonObject data(State state) {
        return state.root().getAsJsonObject("RechargeData");
    }

    /** The operator named by the request's OperatorID; else Failure. */
    private static JsonObject operator(State state, JsonObject request) {
        String id = Wire.str(request, "OperatorID");
        for (JsonElement e : state.root().getAsJsonArray("Operators")) {
            if (Wire.str(e.getAsJsonObject(), "OperatorID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Wire.Failure("Select a valid operator");
    }

    private static JsonObject bill(State state, JsonObject operator, String number) {
        return find(data(state).getAsJsonArray("Bills"), operator, number);
    }

    private static JsonObject dthCustomer(State state, JsonObject operator, String number) {
        return find(data(state).getAsJsonArray("DTHCustomers"), operator, number);
    }

    private static JsonObject find(JsonArray rows, JsonObject operator, String number) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (Wire.str(o, "OperatorID").equals(Wire.str(operator, "OperatorID")) && Wire.str(o, "Number").equalsIgnoreCase(number)) {
                return o;
            }
        }
        return null;
    }
}
