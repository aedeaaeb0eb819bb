package com.welmenix.view.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-package name of the pull-to-refresh list: the widget is com.welmenix.views.xlist.XListView,
 * whose IXListViewListener this class inherits.
 */
public class XListView extends com.welmenix.views.xlist.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
