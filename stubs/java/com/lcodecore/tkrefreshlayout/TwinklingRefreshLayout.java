// Stand-in for the TwinklingRefreshLayout pull-to-refresh library (not served). The project keeps
// its own copy of the control, Public/RefreshView/MyRefreshLayout, which does the work; this class
// only gives it the library's name. Its CoContext is MyRefreshLayout.CoContext.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.beldavex.app.Public.RefreshView.MyRefreshLayout;

public class TwinklingRefreshLayout extends MyRefreshLayout {

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
