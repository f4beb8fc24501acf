/*
 * Drives a micro-ATM session for its screen. localAuthenticate checks the launch extras, and
 * initCall and requestCallJson build what the screen sends to the server. deviceCall and call200
 * act on server replies, and getCarddata, readCardData and successResponse carry the card through
 * to the server's answer. Every outcome returns through the ErrorListener, and errors pass this
 * object as the ErrorCallBack so the screen can reach loadfailureUpdate.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.mf.mpos.pub.Controler;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorCallBack;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorListener;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ValidateUpdate;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoohPojo;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Steps of a micro-ATM session between the screen, the card reader and the server. The launch
 * extras: Merchantid, Submerchantid, ClientRefID, SaltData, HashData (SHA-256 hex of
 * "Merchantid|Submerchantid|ClientRefID|SaltData"), TransactionType, Amount and, optionally,
 * BluetoothID (the reader's address).
 */
public class ArrViewModel extends ViewModel implements ErrorCallBack {

    /**
     * Bound to the main looper so the result of the background card read reaches the listener on
     * the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Answers at once: success (then passData from updateData) or failure. */
    public void localAuthenticate(Bundle bundle, ValidateUpdate validateUpdate) {
        // A missing extra enters the string as "null". For example, M1, S1, R1 and salt x give
        // "M1|S1|R1|x", whose SHA-256 hex must equal HashData.
        String data = bundle.getString("Merchantid") + "|" + bundle.getString("Submerchantid") + "|"
                + bundle.getString("ClientRefID") + "|" + bundle.getString("SaltData");
        // An empty or absent SaltData fails at once. The comparison ignores case, so upper-case
        // hex in HashData also matches.
        if (bundle.getString("SaltData", "").isEmpty() || !sha256(data).equalsIgnoreCase(bundle.getString("HashData", ""))) {
            validateUpdate.failure();
            return;
        }
        // The model is built only when the screen calls updateData, and from the bundle it passes
        // then, not from the one checked here.
        validateUpdate.success((extras, application) -> {
            InputDataModel model = new InputDataModel();
            model.setMerchantId(extras.getString("Merchantid"));
            model.setSubMerchantId(extras.getString("Submerchantid"));
            model.setClientRefID(extras.getString("ClientRefID"));
            model.setTransactionType(extras.getString("TransactionType"));
            // A missing Amount becomes "0"; a missing BluetoothID stays null.
            model.setAmount(extras.getString("Amount", "0"));
            model.setBluetoothID(extras.getString("BluetoothID"));
            validateUpdate.passData(model);
        });
    }

    /**
     * Puts only the type and amount into the first request body. A JSONException is printed and
     * the partly built object is still handed on.
     */
    public void initCall(InputDataModel inputDataModel, ErrorListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("transactionType", inputDataModel.getTransactionType());
            json.put("amount", inputDataModel.getAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.initJson(json);
    }

    /** Adds the session, reader and phone details to a request, then sends it through the screen. */
    public void requestCallJson(JSONObject request, InputDataModel inputDataModel, NetworkCallbacks callbacks,
                                BluetoohPojo bluetoohPojo, String servicetype, String url) throws Exception {
        // JSONObject.put removes the key for a null value, so an unset field is left out of the
        // body rather than sent as null.
        request.put("userTxnId", inputDataModel.getClientRefID());
        request.put("deviceSerialNo", bluetoohPojo.getDeviceSerialNumber());
        request.put("deviceMac", bluetoohPojo.getDeviceMAC());
        request.put("firmwareVersion", bluetoohPojo.getDeviceFirmwareVersion());
        request.put("ipAddress", bluetoohPojo.getIp());
        request.put("imei", inputDataModel.IMEI);
        request.put("latitude", inputDataModel.getLatitude());
        request.put("longitude", inputDataModel.getLogitude());
        // Exceptions from passApiData propagate to the caller through the throws clause.
        callbacks.passApiData(request, inputDataModel, servicetype, url);
    }

    /** Key injection the server asked for: loads its key (rkiData) into the reader. */
    public void deviceCall(JSONObject response, ErrorListener listener) {
        // A null check value from the reader is treated as a failed injection. The server's
        // responseCode goes with the error.
        String checkValue = Controler.LoadKey(response.optString("rkiData"));
        if (checkValue == null) {
            listener.errorMsg("Device key injection failed", response.optString("responseCode"), this);
        } else {
            // Success always reports response code "00" alongside the check value.
            listener.deviceRegSuccess(new LoadDukptModel(checkValue, "00"));
        }
    }

    /** Waits on the reader for the card; the card read goes to finalSuccess. */
    public void call200(JSONObject response, InputDataModel inputDataModel, ErrorListener listener) {
        listener.showResults("Please insert the card in the device");
        // ReadCard blocks, so it runs on a new thread, and its result is posted back to the main
        // handler.
        new Thread(() -> {
            Controler.CardData card = Controler.ReadCard(60);
            main.post(() -> {
                // A null card is reported as error code "408" with a retry message.
                if (card == null) {
                    listener.errorMsg("Card read timed out... Please try again", "408", this);
                    return;
                }
                ReadCardModal readCardModal = new ReadCardModal();
                readCardModal.setTimeStamp(card.readTime);
                readCardModal.setCardNo(card.pan);
                readCardModal.setExpDate(card.expiry);
                listener.finalSuccess(readCardModal);
            });
        }).start();
    }

    /** Runs the chip transaction and PIN entry; false when the card could not be read at all. */
    public boolean getCarddata(ReadCardModal readCardModal, long amount, InputDataModel inputDataModel,
                               ErrorListener listener, String serial, Activity activity) {
        listener.showResults("Enter PIN on the device");
        // StartEmv runs on the caller's thread with the amount as given. A result code of 1
        // returns false and leaves readCardModal unchanged.
        Controler.CardData emv = Controler.StartEmv(amount);
        if (emv.code == 1) {
            return false;
        }
        // Otherwise the reader's message and PIN block are added to the card read from call200.
        readCardModal.setReponseMessage(emv.message);
        readCardModal.setPinBlock(emv.pinBlock);
        return true;
    }

    /**
     * Combines the session and card fields into the card data request. JSON errors are printed and
     * the partial object still goes to readCardUpdate.
     */
    public void readCardData(ReadCardModal readCardModal, ErrorListener listener, InputDataModel inputDataModel) {
        JSONObject json = new JSONObject();
        try {
            json.put("transactionType", inputDataModel.getTransactionType());
            json.put("amount", inputDataModel.getAmount());
            json.put("cardNo", readCardModal.getCardNo());
            json.put("expDate", readCardModal.getExpDate());
            json.put("pinBlock", readCardModal.getPinBlock());
            json.put("readTime", readCardModal.getTimeStamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.readCardUpdate(json);
    }

    /** The server's answer to the card data: "200" gives the whole reply, else its message. */
    public void successResponse(JSONObject response, ReadCardModal readCardModal, InputDataModel inputDataModel,
                                ErrorListener listener) {
        // Only the exact text "200" counts as success. For example, message "Declined" with code
        // "51" becomes "Declined (51)".
        if ("200".equals(response.optString("responseCode"))) {
            listener.updateSuccessResponse(response.toString());
        } else {
            listener.updateFailResponse(response.optString("responseMessage") + " (" + response.optString("responseCode") + ")");
        }
    }

    @Override
    public void loadfailureUpdate(InputDataModel inputDataModel, String message, ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            json.put("userTxnId", inputDataModel.getClientRefID());
            json.put("reason", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        errorListener.loadCallBack(json);
    }

    /**
     * Lower-case hex of the SHA-256 of the UTF-8 bytes, always 64 characters; %02x keeps leading
     * zeros, so byte 0x0a gives "0a".
     */
    static String sha256(String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
