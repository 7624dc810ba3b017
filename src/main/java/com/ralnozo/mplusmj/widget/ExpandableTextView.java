/*
 * A text view that starts limited to three lines ending in an ellipsis and switches between that
 * limit and no limit on each tap of itself; setText(String) collapses it again.
 */
package com.ralnozo.mplusmj.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 影片简介：默认收起显示几行，点击展开/收起
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    /**
     * This overload takes a String, so a call with another CharSequence type goes to TextView's
     * own setText and keeps the current expanded state.
     */
    public void setText(String text) {
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE effectively removes the line limit.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
