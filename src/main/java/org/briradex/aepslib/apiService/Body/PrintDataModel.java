package org.briradex.aepslib.apiService.Body;

/** One "label: value" line of a printed receipt. */
public class PrintDataModel {

    private String label;
    private String value;

    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
