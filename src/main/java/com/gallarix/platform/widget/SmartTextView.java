/*
 * Text view that turns phone numbers in its text into clickable, colored spans that dial the
 * number when tapped. Every setText with a non-null buffer type shows the text and then scans it;
 * when any number matches, the text is replaced by the span-built version and link movement is
 * switched on.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.gallarix.arms.widget.SpanBuilder;
import com.gallarix.arms.utils.PhoneUtils;
import com.gallarix.platform.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartTextView extends AppCompatTextView {
    /**
     * Holds a color resource id, not a color value; 0 falls back to blue_txt, which also covers
     * any setText reaching this class before field initializers have run.
     */
    private int flagColor=R.color.blue_txt;


    public SmartTextView(Context context) {
        super(context);
        init();
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {



    }


    private void applyPhoneLinks(CharSequence text) {
        if (text == null) {
            return;
        }
        SpanBuilder spanBuilder = new SpanBuilder(text.toString());
        if (addPhoneSpans(spanBuilder, text.toString())) {
            // we have modified text so set it; a null type skips the link pass again
            setText(spanBuilder.build(), null);
            // make the links clickable
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private boolean addPhoneSpans(SpanBuilder spanBuilder, String text) {
        boolean hasSpan = false;
        // Matches a 1 or 861 prefix, a digit from 3 to 9, then nine more digits; each match
        // becomes one clickable span.
        Pattern pattern = Pattern.compile("(1|861)(3|4|5|6|7|8|9)\\d{9}$*");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            final String phone = matcher.group();
            hasSpan = true;
            // The span position is taken from the first occurrence of the matched string in the
            // text.
            int start = text.indexOf(phone);
            int end = start + phone.length();
            spanBuilder.range(start, end).setClickable(getResources().getColor(flagColor != 0 ? flagColor : R.color.blue_txt), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneUtils.dial(getContext(),phone);
                }
            });
        }
        return hasSpan;
    }


    public void setFlagColor(int flagColor) {
        this.flagColor = flagColor;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null type marks text already processed by applyPhoneLinks; it is shown as NORMAL
        // without a second scan, which keeps these two methods from calling each other endlessly.
        if (null == type){
            super.setText(text, BufferType.NORMAL);
        }else {
      
            super.setText(text, type);
            applyPhoneLinks(text);
        }
    }


}
