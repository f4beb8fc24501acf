package org.briradex.aepslib.apiService.DataModel;

/** A bank of the common bank list: IIN, name and logo address. */
public class GetCommonBankListModel {

    private String IIN;
    private String NAME;
    private String url;

    public String getIIN() {
        return IIN;
    }

    public String getNAME() {
        return NAME;
    }

    public String getUrl() {
        return url;
    }
}
