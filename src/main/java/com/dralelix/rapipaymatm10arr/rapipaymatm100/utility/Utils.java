package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Utils {

    /** Seconds from "from" to "to", both "yyyy-MM-dd HH:mm:ss"; -1 when either does not parse. */
    public static long diffrenceInseconds(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
