/*
 * Recent-query search suggestions kept under the fixed AUTHORITY; DATABASE_MODE_QUERIES stores
 * only the query text, with no second line.
 */
package com.telsaNia.activity;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider  extends SearchRecentSuggestionsProvider{

    public final static String AUTHORITY = "com.example.MySuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public MySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
