/*
 * Immutable pair of a language's id and its display name, set once in the constructor and read
 * through the two getters.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

public class LanguageList {

    private final String languageid;
    private final String languagename;

    public LanguageList(String languageid, String languagename) {
        this.languageid = languageid;
        this.languagename = languagename;
    }

    public String getLanguageid() {
        return languageid;
    }

    public String getLanguagename() {
        return languagename;
    }
}
