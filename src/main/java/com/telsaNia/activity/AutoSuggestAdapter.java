package com.telsaNia.activity;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the product search box: the names of the list given to setData that contain
 * the typed text, ignoring case.
 */
public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {
    private final List<String> mlistData;
    private CharSequence mTyped = "";

    public AutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
        mlistData = new ArrayList<>();
    }

    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return shown(mTyped).size();
    }

    @Override
    public String getItem(int position) {
        return shown(mTyped).get(position);
    }

    private List<String> shown(CharSequence typed) {
        List<String> shown = new ArrayList<>();
        for (String name : mlistData) {
            if (name.toLowerCase().contains(typed.toString().toLowerCase())) {
                shown.add(name);
            }
        }
        return shown;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<String> shown = shown(constraint);
                filterResults.values = shown;
                filterResults.count = shown.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mTyped = constraint;
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
