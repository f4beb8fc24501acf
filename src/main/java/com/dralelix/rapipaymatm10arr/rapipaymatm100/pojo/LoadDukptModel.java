package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

/** The reader's answer to a key injection: the key's check value and its response code. */
public class LoadDukptModel {

    private final String resCheckValue;
    private final String rkiResponse;

    public LoadDukptModel(String resCheckValue, String rkiResponse) {
        this.resCheckValue = resCheckValue;
        this.rkiResponse = rkiResponse;
    }

    public String getResCheckValue() {
        return resCheckValue;
    }

    public String getRkiResponse() {
        return rkiResponse;
    }
}
