/*
 * AlertDialog builder that puts its own link-clickable IconFontTextView in place of the standard
 * message and colors the positive and negative buttons. show builds the AlertDialog only on its
 * first call and reuses it afterwards. The listener and button helpers act on that built dialog,
 * so they do nothing until show has run once. Dialogs are not cancelable by default.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.gallarix.arms.R;
import com.gallarix.arms.utils.ArmsUtils;

public class Dialog extends AlertDialog.Builder {

    private AlertDialog alertDialog;
    private IconFontTextView msgText;
    private int positiveButtonColor;
    private int negativeButtonColor;

    public Dialog(Context context) {
        super(context, R.style.BDAlertDialog);
        initView();
    }

    public Dialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        this.setCancelable(false);
        msgText = new IconFontTextView(getContext());
        msgText.setMinHeight(ArmsUtils.dip2px(getContext(), 20));
        msgText.setTextColor(getContext().getResources().getColor(R.color.txt_normal));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArmsUtils.getDimens(getContext(), R.dimen.big_txt_size));
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        msgText.setLineSpacing(ArmsUtils.dip2px(getContext(), 5), 1.0f);
        // The message view is padded 25dp left and right, 15dp on top, and 0 at the bottom.
        this.setView(msgText, ArmsUtils.dip2px(getContext(), 25), ArmsUtils.dip2px(getContext(), 15), ArmsUtils.dip2px(getContext(), 25), 0);
        positiveButtonColor = getContext().getResources().getColor(R.color.button_positive);
        negativeButtonColor = getContext().getResources().getColor(R.color.button_negative);
    }

    public Dialog setPositiveButtonColor(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
        return this;
    }

    public Dialog setNegativeButtonColor(int negativeButtonColor) {
        this.negativeButtonColor = negativeButtonColor;
        return this;
    }

    /**
     * Text goes into the custom view instead of the builder's message, so only msgText shows it.
     */
    @Override
    public Dialog setMessage(int resId) {
        msgText.setText(resId);
        return this;
    }

    @Override
    public Dialog setMessage(CharSequence message) {
        msgText.setText(message);
        return this;
    }

    @Override
    public AlertDialog show() {
        if (alertDialog == null) {
            // Buttons exist only once the dialog is created, so colors are applied right after the
            // first show. Color setters called after that point do not recolor them.
            alertDialog = super.show();
            Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (button != null) {
                button.setTextColor(negativeButtonColor);
            }
            button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(positiveButtonColor);
            }
        }
        if (!alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog.show();
        // Density conversion is applied again after every show.
        ArmsUtils.autoConvertDensity(getContext());
        return alertDialog;
    }

    public boolean isShowing() {
        if (alertDialog != null) {
            return alertDialog.isShowing();
        } else {
            return false;
        }
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * This only registers on an already-built dialog, so it affects later show calls, not the
     * first one.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        if (alertDialog != null) {
            alertDialog.setOnShowListener(listener);
        }
    }

    /**
     * Replacing the button's click listener bypasses the builder's handler, so clicking it no
     * longer dismisses the dialog by itself.
     */
    public void setPositiveButtonClickListener(View.OnClickListener onClickListener) {
        if (alertDialog != null) {
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setOnClickListener(onClickListener);
            }
        }
    }

    public void setPositiveButtonText(int resId) {
        if (alertDialog != null) {
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setText(resId);
            }
        }
    }
}
