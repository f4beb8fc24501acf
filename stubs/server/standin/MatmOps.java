// Part of the stand-in for the app's backend: the micro-ATM operations. GetMicroATMDetail (own server)
// opens a session for the member; the micro-ATM server (the Volley posts of com.dralelix.rapipaymatm10arr,
// under PATH, reached through the system property "matm.api.url") takes bodies encrypted as its
// ENCRYPT_MATM does, under a key wrapped with its RSA public key (the private key is here). Data under
// the top-level "Matm" key: merchant id, AIDs, cards (number, PIN, balance); what it records: "Devices"
// (reader serial, injected key, registered, AID status) and "Sessions" (one per ClientRefID, with result).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class MatmOps {

    static final String PATH = "/matm/";

    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCWLkMiyT830oJnzrzI45tjGqB9Vqw1PNMANeY2wSH2J1Jt0HCOmSg5z625DOwJjVOi8Mx8TjDDztC3y2MwQ3XDHHv2zYP4UxPwGyxiGdhqZArKn4SVnFBwnytwRUvZdIZPo+rwy4BYhnOSO2/cwNL/DfzWXC8oPE8Kc8FXy0fC+hp3a2GNy1Mkn9dXfaczsuuob1/ZBTGWADKVINmOokNSwDHZQEngn4/F/LCDjd1jy6OmBLA8iPAc2iTuFhxnElpHUydsA+/6lIydYAKrEsbd6NcNuTA9LKYDUquzegLiyGZ/IT1WXBX0bPDhjpvWZoHpTxB7gnanMaUWWaZmjaX5AgMBAAECggEACMP5fNcfM/xln8vOyVuTjw9s956D8vWHtpbuxsUIskEtoVA4XvJXM+HzGKka68cjxGURTQi+oDx619zB/31TKx4HVD/pkyhnh6z7rwbQKAw1Hwom0cQBDpm+Y3v/8djIcBniqsb4nkd2s73Os8/4thSpwb85V2axvFabndVfwmRXcBjAbsTbHmy5+M4huAOIj8f9iv7RZA0zE3fpp7yxviOjM2ylt42nWvQzA+Vz/dVPt1peWcXkXlmfk7Gh9JHyQnDG7fO07QBjWMO5ZLndvD8IfJZsrJGxEWYQ3VLcYZWFXxCYv5ZjKhKpyu2fHh8NoBsXQTgwaTotE0WXdb3HKwKBgQDI80PKoMlYdU3SInHZJGxW4iDsDbg1iZjF/SwxPwCryHRS/fDHQAnY68T77+rpRQ0MWFFLjh4l1oxeH3MC69kFr0HIUG6xWG9i2hRlK/1d8mVQH5vrds3UgSRVcR22c2Jn3V9+sAfq1Rwiq8AbPn1HzfnsTVfclE2qGOepwhl44wKBgQC/UoF6sXKCor+yAYSXlX/lxDpxOsj7dHG+k6xZAX620QtX0d+GGA4QInLTHyTrLXV7rLqV1BGRwyz0ZTz76L4Qzm5UAVEffPJ9Fe6csleUQfaRKV8ScpPvyT8g8xVu8y4/u7FFdUwIBdFJ3uNB2I98cPigZ/t9Ku7kLAlM5ZnIcwKBgDIA9rmRUQkGB5tmntXdzmfAVVjoARKxbqa13S1T9CLK+sc8EZJDSTAFWzsl9FqfqCOORox6jN31iXBSexgbACH9/myONz1COFVs1u5mB+I80yEg/HeXVJiwmg3429/uzmnyGDU6MH4rEZk/C8q7vgkEJFC83kQxUzIkiGEhv5zpAoGBAICH8Sx4IbHZnGb91hHwAahel9SR5YvowrGBi/uPoY04CyLIgB4Z8vir6/AhsC++rnqTpBYcDmGaeY0Gpl2mEmpABKay68j3rACUx2TF+0hCuF71KEXAa9pfnOWJ6RBMlvmCIqnDD30kS2IRNyN5VYwIaT96G94PBcaMPwNGDHY5AoGBALy6HJHnuOMxL5dm5rviYwXnWjOez58Bl6/vAIRGsxqo9guZnujvKjULxf0UBNYb/IiWuhemDvL5PSNVheWp5Lt0+OC/YMf2pSqu2EnGhT8jIkiB4WGh8YKYH6uuTC1wkomlm9ke8M2IMsa/6+qUTnTxQlKSbhtDiX9qGHRurPgQ";

    private MatmOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetMicroATMDetail", MatmOps::session);
    }

    /** A new session for the member: the ids and the salted hash the micro-ATM screen checks. */
    static JsonObject session(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        String type = Wire.str(request, "TransactionType");
        int amount = Wire.num(request, "Amount", 0);
        if (!type.equals("Cash Withdrawal") && !type.equals("Balance Enquiry")) {
            throw new Wire.Failure("Invalid transaction type");
        }
        if (type.equals("Cash Withdrawal") && (amount < 1 || amount > 10000)) {
            throw new Wire.Failure("Amount must be between 1 and 10000");
        }
        JsonObject matm = state.root().getAsJsonObject("Matm");
        JsonArray sessions = State.list(matm, "Sessions");
        JsonObject s = new JsonObject();
        s.addProperty("ClientRefID", "MATM" + (100001 + sessions.size()));
        s.addProperty("MemberID", Wire.str(member, "MemberID"));
        s.addProperty("TransactionType", type);
        s.addProperty("Amount", type.equals("Balance Enquiry") ? 0 : amount);
        s.addProperty("Status", "Initiated");
        sessions.add(s);
        JsonObject r = new JsonObject();
        r.addProperty("Merchantid", Wire.str(matm, "MerchantID"));
        r.addProperty("Submerchantid", Wire.str(member, "MemberID"));
        r.addProperty("ClientRefID", Wire.str(s, "ClientRefID"));
        r.addProperty("SaltData", hex(random(8)));
        r.addProperty("HashData", sha256(Wire.str(r, "Merchantid") + "|" + Wire.str(r, "Submerchantid") + "|"
                + Wire.str(r, "ClientRefID") + "|" + Wire.str(r, "SaltData")));
        r.addProperty("CustomerMobile", Wire.str(member, "Mobile"));
        r.addProperty("CustomerName", Wire.str(member, "Name") + " " + Wire.str(member, "LastName"));
        JsonArray rapiPay = new JsonArray();
        rapiPay.add(r);
        JsonObject data = new JsonObject();
        data.add("RapiPay_Data", rapiPay);
        JsonArray list = new JsonArray();
        list.add(data);
        return Wire.ok("Success", list);
    }

    /** The micro-ATM server: GET getIp, POST the encrypted operations. */
    static void serve(HttpExchange ex, State state) throws IOException {
        String op = ex.getRequestURI().getPath().substring(PATH.length());
        int code = 200;
        String reply;
        if (op.equals("getIp")) {
            reply = ex.getRemoteAddress().getAddress().getHostAddress();
        } else {
            try {
                JsonObject request = decrypt(ex);
                synchronized (state) {
                    reply = answer(op, request, ex.getRequestHeaders().getFirst("subMerchantId"), state).toString();
                }
            } catch (GeneralSecurityException | RuntimeException e) {
                code = 400;
                reply = "{\"responseCode\":\"400\",\"responseMessage\":\"Bad request: " + e.getMessage() + "\"}";
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", op.equals("getIp") ? "text/plain" : "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The request: the key from the "key" header (RSA), then bodyData (AES/CBC under SHA-256 of the key). */
    private static JsonObject decrypt(HttpExchange ex) throws IOException, GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(ex.getRequestHeaders().getFirst("key")));
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] enc = Base64.getDecoder().decode(Wire.str(body, "bodyData"));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"),
                new IvParameterSpec(enc, 0, 16));
        return JsonParser.parseString(new String(aes.doFinal(enc, 16, enc.length - 16), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject answer(String op, JsonObject request, String subMerchantId, State state) throws GeneralSecurityException {
        JsonObject matm = state.root().getAsJsonObject("Matm");
        JsonObject session = null;
        for (JsonElement e : State.list(matm, "Sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (Wire.str(s, "ClientRefID").equals(Wire.str(request, "userTxnId")) && Wire.str(s, "MemberID").equals(subMerchantId)) {
                session = s;
            }
        }
        if (session == null) {
            return reply("92", "Unknown transaction");
        }
        JsonObject device = device(matm, Wire.str(request, "deviceSerialNo"));
        boolean registered = device.has("Registered") && device.get("Registered").getAsBoolean();
        switch (op) {
            case "initTransaction":
                if (!registered) {
                    device.addProperty("Key", hex(random(16)));
                    JsonObject r = reply("201", "Device not registered");
                    r.addProperty("rkiData", Wire.str(device, "Key"));
                    return r;
                }
                if (!Wire.str(session, "Status").equals("Initiated")) {
                    return reply("94", "Duplicate transaction");
                }
                for (String k : new String[]{"latitude", "longitude", "imei", "ipAddress"}) {
                    session.addProperty(k, Wire.str(request, k));
                }
                JsonObject r = reply("200", "Transaction initiated");
                r.addProperty("imageData", "{\"logo\":\"" + Base64.getEncoder().encodeToString(Wire.str(matm, "MerchantID").getBytes(StandardCharsets.UTF_8)) + "\"}");
                r.addProperty("SetEmvParamTLV", "9F3303E0F8C8");
                return r;
            case "registerDevice":
                if (device.has("Key") && checkValue(Wire.str(device, "Key")).equals(Wire.str(request, "checkValue"))
                        && Wire.str(request, "rkiResponse").equals("00")) {
                    device.addProperty("Registered", true);
                    return reply("210", "Device registered");
                }
                return reply("211", "Key check value mismatch");
            case "postPayLoad":
                return pay(matm, session, device, registered, request, state);
            case "syncDevice":
            case "updateAid":
                if (!registered) {
                    JsonObject no = reply("201", "Device not registered");
                    no.addProperty("ResponseCode", "201");
                    return no;
                }
                JsonObject aids = reply("200", "AID list");
                aids.addProperty("ResponseCode", "200");
                JsonArray array = new JsonArray();
                for (JsonElement aid : matm.getAsJsonArray("AIDs")) {
                    array.add("{\"F001\":\"" + aid.getAsString() + "\"}");
                }
                aids.add("array", array);
                return aids;
            case "setLanguage":
                JsonObject languages = reply("200", "Languages");
                languages.addProperty("1", "English");
                return languages;
            case "updateAidResponse":
                device.addProperty("AidStatus", Wire.str(request, "status"));
                JsonObject ok = reply("200", "Updated");
                ok.addProperty("ResponseCode", "200");
                return ok;
            default:
                return reply("404", "Unknown operation " + op);
        }
    }

    /** The card data of a session: PIN from the block under the reader's key, then the card's account. */
    private static JsonObject pay(JsonObject matm, JsonObject session, JsonObject device, boolean registered, JsonObject request, State state)
            throws GeneralSecurityException {
        if (!registered) {
            return reply("201", "Device not registered");
        }
        if (!Wire.str(session, "Status").equals("Initiated")) {
            return reply("94", "Duplicate transaction");
        }
        String pan = Wire.str(request, "cardNo");
        JsonObject card = null;
        for (JsonElement e : matm.getAsJsonArray("Cards")) {
            if (Wire.str(e.getAsJsonObject(), "CardNo").equals(pan)) {
                card = e.getAsJsonObject();
            }
        }
        BigDecimal amount = session.get("Amount").getAsBigDecimal();
        String code = card == null ? "14" : !pin(Wire.str(request, "pinBlock"), Wire.str(device, "Key"), pan).equals(Wire.str(card, "PIN")) ? "55"
                : amount.compareTo(card.get("Balance").getAsBigDecimal()) > 0 ? "51" : "200";
        String message = code.equals("14") ? "Invalid card number" : code.equals("55") ? "Incorrect PIN"
                : code.equals("51") ? "Insufficient funds" : "Transaction Successful";
        session.addProperty("Status", code.equals("200") ? "Success" : "Declined");
        session.addProperty("ResponseCode", code);
        session.addProperty("CardNo", "XXXXXXXX" + pan.substring(Math.max(0, pan.length() - 4)));
        if (!code.equals("200")) {
            return reply(code, message);
        }
        BigDecimal balance = card.get("Balance").getAsBigDecimal().subtract(amount);
        card.addProperty("Balance", balance);
        JsonObject member = state.memberById(Wire.str(session, "MemberID"));
        member.addProperty("MicroATMBalance", member.get("MicroATMBalance").getAsBigDecimal().add(amount));
        session.addProperty("RRN", String.format("%012d", 600000000000L + State.list(matm, "Sessions").size() * 7919L));
        JsonObject r = reply("200", message);
        r.addProperty("transactionType", Wire.str(session, "TransactionType"));
        r.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.addProperty("cardNo", Wire.str(session, "CardNo"));
        r.addProperty("rrn", Wire.str(session, "RRN"));
        return r;
    }

    private static JsonObject device(JsonObject matm, String serial) {
        for (JsonElement e : State.list(matm, "Devices")) {
            if (Wire.str(e.getAsJsonObject(), "Serial").equals(serial)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("Serial", serial);
        State.list(matm, "Devices").add(d);
        return d;
    }

    private static JsonObject reply(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("responseCode", code);
        r.addProperty("responseMessage", message);
        return r;
    }

    /** First 3 bytes (hex) of a zero block under the key: the check value a reader answers. */
    private static String checkValue(String keyHex) throws GeneralSecurityException {
        return hex(aes(Cipher.ENCRYPT_MODE, keyHex, new byte[16])).substring(0, 6);
    }

    /** The PIN of an ISO-0 PIN block encrypted (AES, first 8 bytes used) under the reader's key. */
    private static String pin(String pinBlockHex, String keyHex, String pan) throws GeneralSecurityException {
        if (pinBlockHex.length() != 32 || pan.length() < 13) {
            return "";
        }
        byte[] block = aes(Cipher.DECRYPT_MODE, keyHex, unhex(pinBlockHex));
        byte[] panField = unhex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        StringBuilder field = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            field.append(String.format("%02X", (block[i] ^ panField[i]) & 0xff));
        }
        int length = Character.digit(field.charAt(1), 16);
        return length < 4 || length > 12 ? "" : field.substring(2, 2 + length);
    }

    private static byte[] aes(int mode, String keyHex, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(unhex(keyHex), "AES"));
        return c.doFinal(data);
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
