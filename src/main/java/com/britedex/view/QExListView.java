package com.britedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list of the waiting-appointment screen: one group per course time, its
 * children the appointment requests for it.
 */
public class QExListView extends ExpandableListView {

    public QExListView(Context context) {
        super(context);
    }

    public QExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QExListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
