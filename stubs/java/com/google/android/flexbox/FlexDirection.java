// Stands in for flexbox's com.google.android.flexbox.FlexDirection (the served flexbox needs androidx).
package com.google.android.flexbox;

public @interface FlexDirection {
    /** Items run along rows, left to right. */
    int ROW = 0;
}
