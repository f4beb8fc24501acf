package org.briradex.aepslib.other;

/** Texts, colours and addresses the library's screens share. */
public class AllString {

    public static final String SnackBarBackGroundColor = "#C62828";
    public static final String BackPressBankSelection = "No bank selected";
    public static final String AirtelGatewayUrl = "https://203.0.113.10/Airtel/AePS_Gateway/";
    public static final String IciciCashDepositUrl = "https://uat.payments.example/aeps/";
    public static final String IciciEkycUrl = "https://uat.aeps-service.example/aeps/";

    /** The fingerprint device's RD service (UIDAI capture intent): PID options in, PID block out. */
    public static final String RdServiceCapture = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String PidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" env=\"P\" /></PidOptions>";
}
