package org.briradex.aepslib.apiService.DataModel;

import java.util.ArrayList;
import java.util.HashMap;

/** Reply of the gateway operations whose data rows are read by key. */
public class CommonDataModel {

    private String statuscode;
    private String message;
    private ArrayList<HashMap<String, String>> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }
}
