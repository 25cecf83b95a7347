/*
 * A popup with old-address, new-address and explanation fields and an OK button. The caller may
 * prefill the first two fields. On OK the three texts go to a registered listener, but only when
 * the new address is non-empty. The layout comes from getLayoutId, and the @BindView fields are
 * assigned by the matching _ViewBinding class.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.BasePopupWindow;
import com.gallarix.platform.R;

public class AddressAmendPopupWindow extends BasePopupWindow {
    @BindView(R.id.et_old_address)
    EditText etOldAddress;
    @BindView(R.id.et_new_address)
    EditText etNewAddress;
    @BindView(R.id.et_explain)
    EditText etExplain;
    @BindView(R.id.btn_ok)
    Button btnOk;

    public AddressAmendPopupWindow(Context context) {
        super(context);
        init();
    }


    private void init() {
        // Lets the popup take keyboard focus so its edit texts can accept input, and resizes the
        // window when the soft keyboard shows.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public void setOldAddress(String oldAddress) {
        etOldAddress.setText(oldAddress);
    }

    public void setNewAddress(String newAddress) {
        etNewAddress.setText(newAddress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popupwindow_address_amend;
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        String oldAddress = etOldAddress.getText().toString();
        String newAddress = etNewAddress.getText().toString();
        String explain = etExplain.getText().toString();
        // Only the new address is required; old address and explanation may arrive as empty
        // strings. The popup is not dismissed here on either path.
        if (TextUtils.isEmpty(newAddress)) {
            ArmsUtils.makeText("新地址不能为空");
            return;
        }
        // With no listener set, OK only runs the empty check.
        if (null != mOnClickListener) {
            mOnClickListener.onClick(btnOk, oldAddress, newAddress, explain);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    private OnClickListener mOnClickListener;

    public interface OnClickListener {

        void onClick(View v, String oldAddress, String newAddress, String explain);
    }
}
