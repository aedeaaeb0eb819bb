/*
 * Extends a list adapter so each position also gives a header view and a header id, which lets
 * positions be grouped under shared headers.
 */
package com.welmenix.se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter{

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public long getHeaderId(int position);
    
}
