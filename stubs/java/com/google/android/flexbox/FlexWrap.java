// Stands in for flexbox's com.google.android.flexbox.FlexWrap (the served flexbox needs androidx).
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    /** An item that does not fit on the row starts the next row. */
    int WRAP = 1;
}
