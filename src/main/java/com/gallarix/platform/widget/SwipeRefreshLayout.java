/*
 * Subclass of the support SwipeRefreshLayout that adds no behaviour. Its two constructors pass
 * straight through, so it can be created in code or inflated from layout XML with attributes.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局(布局文件中使用的support版SwipeRefreshLayout)
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
