/*
 * Pairs a header RelativeLayout with a header TextView; both are set only in the constructor and
 * returned as they are by the getters, with no null checks.
 */
package com.priletia.clubdevice.custom.swipelistview;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwipeListData {
    private RelativeLayout headerView;

    private TextView      headerViewTextView;

    public SwipeListData(RelativeLayout headerView, TextView headerViewTextView) {
        this.headerView = headerView;
        this.headerViewTextView = headerViewTextView;
    }

    public RelativeLayout getHeaderView() {
        return this.headerView;
    }

    public TextView getHeaderViewTextView() {
        return this.headerViewTextView;
    }
}
