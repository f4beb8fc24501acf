// Stands in for the mPOS card-reader SDK (com.mf.mpos, not served) and its Bluetooth reader: it
// connects to a paired device (the platform's bonded list), reports a serial and firmware built
// from its address, takes a key (answering its check value), holds AIDs and a logo, and reads the
// card the customer put in its slot (insertCard), giving the PIN block under the loaded key.
package com.mf.mpos.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Controler {

    public interface IonSearchDev {
        void onSearchDev(BluetoothDevice bluetoothDevice);
    }

    /** What the reader read from the card; code 0 is success. */
    public static class CardData {
        public int code;
        public String message;
        public String pan;
        public String expiry;
        public String readTime;
        public String pinBlock;
    }

    /** Keys and AIDs stay in the reader across connections, by its address. */
    private static final Map<String, byte[]> KEYS = new HashMap<>();
    private static final List<String> AIDS = new ArrayList<>();
    private static String connectedMac;
    private static String cardPan, cardPin;
    private static long cardInsertedAt;

    public static void Init(Context context, CommEnum.CONNECTMODE mode, int type) {
    }

    /** Connects to a bonded device with this address while Bluetooth is on. */
    public static boolean connectPos(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connectedMac = null;
        if (mac != null && adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (d.getAddress().equalsIgnoreCase(mac)) {
                    connectedMac = d.getAddress();
                }
            }
        }
        return connectedMac != null;
    }

    public static boolean posConnected() {
        return connectedMac != null;
    }

    public static void disconnectPos() {
        connectedMac = null;
    }

    /** {serial number, firmware version} of the connected reader, or null. */
    public static String[] ReadPosInfo() {
        if (connectedMac == null) {
            return null;
        }
        return new String[]{"MF" + connectedMac.replace(":", ""), "MF-1.0.4"};
    }

    /** Reports the bonded devices as found. */
    public static void startSearchDev(IonSearchDev listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            listener.onSearchDev(d);
        }
    }

    public static void stopSearchDev() {
    }

    /** Loads a 16-byte key (hex); answers its check value (first 3 bytes of a zero block under it). */
    public static String LoadKey(String keyHex) {
        if (connectedMac == null || keyHex == null || keyHex.length() != 32) {
            return null;
        }
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
        }
        KEYS.put(connectedMac, key);
        return com.mf.mpos.util.Misc.hex2asc(aes(key, new byte[16])).substring(0, 6);
    }

    public static void ClearAids() {
        AIDS.clear();
    }

    /** An AID is 5 to 16 bytes of hex. */
    public static boolean AddAid(String aid) {
        if (connectedMac == null || aid == null || !aid.matches("([0-9A-Fa-f]{2}){5,16}")) {
            return false;
        }
        AIDS.add(aid.toUpperCase());
        return true;
    }

    public static boolean LoadLogo(byte[] bitmap) {
        return connectedMac != null && bitmap != null && bitmap.length > 0;
    }

    /** The customer puts a card in the slot (insertedAt: when) and will key pin on the reader. */
    public static void insertCard(String pan, String pin, long insertedAt) {
        cardPan = pan;
        cardPin = pin;
        cardInsertedAt = insertedAt;
    }

    public static void removeCard() {
        cardPan = null;
    }

    /** Waits for a card: null when none comes (time out). */
    public static CardData ReadCard(int timeoutSeconds) {
        if (connectedMac == null || cardPan == null) {
            return null;
        }
        CardData card = new CardData();
        card.pan = cardPan;
        card.expiry = "2912";
        card.readTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(cardInsertedAt));
        return card;
    }

    /** Runs the chip transaction for the card read: asks the PIN and gives its ISO-0 block under the key. */
    public static CardData StartEmv(long amount) {
        CardData card = new CardData();
        byte[] key = connectedMac == null ? null : KEYS.get(connectedMac);
        if (cardPan == null) {
            card.code = 1;
            card.message = "Card removed";
        } else if (key == null) {
            card.code = 2;
            card.message = "No key loaded";
        } else if (cardPin == null || cardPin.isEmpty()) {
            card.code = 3;
            card.message = "PIN entry cancelled";
        } else {
            card.pan = cardPan;
            card.pinBlock = com.mf.mpos.util.Misc.hex2asc(aes(key, pinBlock(cardPin, cardPan)));
            card.message = "Success";
        }
        return card;
    }

    private static byte[] pinBlock(String pin, String pan) {
        String pinField = String.format("%-16s", "0" + pin.length() + pin).replace(' ', 'F');
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] block = new byte[16];
        for (int i = 0; i < 8; i++) {
            block[i] = (byte) (Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16)
                    ^ Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16));
        }
        return block;
    }

    private static byte[] aes(byte[] key, byte[] block) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return c.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
