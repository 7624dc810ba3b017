package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * Stand-in for the PLA library's MultiColumnListView (com.huewu.pla.lib): a single-column list (a ListView through
 * PLA_AdapterView) taking setAdapter(ListAdapter), addHeaderView and PLA_AdapterView.OnItemClickListener.
 */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
