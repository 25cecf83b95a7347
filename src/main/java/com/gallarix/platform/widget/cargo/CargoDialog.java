/*
 * Builds a dialog where the user picks through a cascade of cargo choices and enters a quantity of
 * up to two digits on an on-screen keypad. The AlertDialog is created once in init, and show and
 * dismiss act on that same instance. setData must run before any key press or confirm, because
 * both use mCargoModel. Confirm passes the model to the callback only when its value is nonzero.
 */
package com.gallarix.platform.widget.cargo;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class CargoDialog extends AlertDialog.Builder {
    RecyclerView rvList;
    TextView tvValue;
    RecyclerView keyBoard;

    private CargoModel mCargoModel;
    private Callback<CargoModel> mCallback;
    private AlertDialog mDialog;

    public CargoDialog(Context context) {
        super(context, R.style.BDAlertDialog);
        init(context);
    }

    public CargoDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cargo, null, false);
        ButterKnife.bind(this, dialogView);
        setView(dialogView);
        setCancelable(false);
        // Created here so that every show call reuses this one dialog instead of building a new
        // one from the builder.
        mDialog = create();
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The display starts at "0", but the model's value is written only on key presses.
        tvValue.setText("0");
    }

    public void setData(CargoModel cargoModel) {
        this.mCargoModel = cargoModel;
        CargoAdapter adapter = new CargoAdapter(cargoModel.getChildList());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);

        // Keys 0 to 10: positions 0 to 9 are digits, and position 10 acts as delete.
        List<Integer> keys = new ArrayList<>();
        int maxKey = 10;
        for (int index = 0; index < maxKey + 1; index++) {
            keys.add(index);
        }
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(keys);
        // (11 + 1) / 2 gives 6 columns, so the 11 keys fall into two rows of 6 and 5.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), (keys.size() + 1) / 2);
        keyBoard.setLayoutManager(gridLayoutManager);
        keyBoard.setAdapter(keyBoardAdapter);
        new SpacesItemDecoration(0, ArmsUtils.dip2px(getContext(), (keys.size() + 1) / 2), 1);
        keyBoardAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int id) {
                // The key's position doubles as its digit, because keys holds the indices
                // themselves.
                onClick(position);
            }
        });
    }

    private void onClick(int digit) {
        String value = tvValue.getText().toString();
        if (digit < 10) {
            // A lone "0" is replaced by the digit. Otherwise a digit is appended only while the
            // value is shorter than two characters. For example, "0" then 5 gives "5", then 3
            // gives "53", and a further 1 leaves "53".
            if (value.length() == 1 && value.charAt(0) == '0') {
                value = String.valueOf(digit);
            } else if (value.length() < 2) {
                value = value + digit;
            }
        } else {
            // Delete drops the last character and falls back to "0" when nothing is left, so the
            // display never goes empty.
            if (value.length() > 0) {
                value = value.substring(0, value.length() - 1);
            }
            if (value.length() == 0) {
                value = "0";
            }
        }
        tvValue.setText(value);
        mCargoModel.setValue(value);
    }

    public void onClick() {
        // A zero quantity keeps the dialog open and shows a prompt instead of calling the
        // callback.
        if (mCargoModel.getValueLong() == 0) {
            ArmsUtils.makeText("请选择货物数量");
            return;
        }
        mDialog.dismiss();
        if (mCallback != null) {
            mCallback.onCallback(mCargoModel);
        }
    }

    public void onClose() {
        dismiss();
    }

    @Override
    public AlertDialog show() {
        // A dialog that is already showing is dismissed first and then shown again. The dialog
        // returned is the single instance from init.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        ArmsUtils.autoConvertDensity(getContext());
        return mDialog;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setCallback(Callback<CargoModel> callback) {
        mCallback = callback;
    }
}
