/*
 * Shows and edits a driver licence in a list row: number, start date, end date and licence type.
 * Each field writes its text back into the bound DriverLicenseEntity through a TextWatcher kept in
 * that view's tag, so the next bind can detach it. Taps on the start-date, end-date and type
 * containers go to mOnViewClickListener with the row position and a code of 1, 2 or 3.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.R;
import com.gallarix.platform.common.SimpleTextWatcher;
import com.gallarix.platform.mvp.model.entity.DriverLicenseEntity;
import com.gallarix.platform.mvp.model.entity.mtlist.ListDriverLicense;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

public class ListDriverLicenseHolder extends BaseHolder<ListItem> {

    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_driver_license_type)
    TextView tvType;
    @BindView(R.id.ll_no)
    View llNo;
    @BindView(R.id.fl_start_date)
    View flStartDate;
    @BindView(R.id.fl_end_date)
    View flEndDate;
    @BindView(R.id.fl_type)
    View flType;

    public ListDriverLicenseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Reads the row position from view_tag_2 and the field code from view_tag, both set in
     * addListener.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onViewClick(v, (Integer) v.getTag(R.string.view_tag_2), (Integer) v.getTag(R.string.view_tag));
            }
        }
    };

    @Override
    public void setData(ListItem data, int position) {
        ListDriverLicense item = (ListDriverLicense) data.getItem();
        final DriverLicenseEntity driverLicense = item.getDriverLicense();
        // Old watchers are detached before setText, so loading this record cannot write into
        // the previously bound entity; a row without an entity drops them too.
        if (etNo.getTag() != null && etNo.getTag() instanceof TextWatcher) {
            etNo.removeTextChangedListener((TextWatcher) etNo.getTag());
        }
        if (tvStartDate.getTag() != null && tvStartDate.getTag() instanceof TextWatcher) {
            tvStartDate.removeTextChangedListener((TextWatcher) tvStartDate.getTag());
        }
        if (tvEndDate.getTag() != null && tvEndDate.getTag() instanceof TextWatcher) {
            tvEndDate.removeTextChangedListener((TextWatcher) tvEndDate.getTag());
        }
        if (tvType.getTag() != null && tvType.getTag() instanceof TextWatcher) {
            tvType.removeTextChangedListener((TextWatcher) tvType.getTag());
        }
        // With a null entity, the views keep the text, click tags and enabled state from the
        // previous bind.
        if (driverLicense != null) {
            etNo.setText(driverLicense.getNo());
            // The date "9999-12-31" is shown as "长期"; any other value, including null, is passed
            // to setText unchanged.
            tvStartDate.setText("9999-12-31".equals(driverLicense.getStart()) ? "长期" : driverLicense.getStart());
            tvEndDate.setText("9999-12-31".equals(driverLicense.getEnd()) ? "长期" : driverLicense.getEnd());
            tvType.setText(driverLicense.getType());
            // The watchers are added after the setText calls above, so loading a record does not
            // echo its values back into the entity.
            TextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    driverLicense.setNo(s.toString());
                }
            };
            etNo.addTextChangedListener(watcher);
            etNo.setTag(watcher);
            TextWatcher watcher2 = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    driverLicense.setStart(s.toString());
                }
            };
            tvStartDate.addTextChangedListener(watcher2);
            tvStartDate.setTag(watcher2);
            TextWatcher watcher3 = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    driverLicense.setEnd(s.toString());
                }
            };
            tvEndDate.addTextChangedListener(watcher3);
            tvEndDate.setTag(watcher3);
            TextWatcher watcher4 = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    driverLicense.setType(s.toString());
                }
            };
            tvType.addTextChangedListener(watcher4);
            tvType.setTag(watcher4);
            // The codes 1, 2 and 3 tell the click handler which field was tapped; the number row
            // llNo gets no click listener.
            addListener(flStartDate, position, 1);
            addListener(flEndDate, position, 2);
            addListener(flType, position, 3);
            // Only the number field follows the item's enabled flag; the date and type containers
            // stay clickable either way.
            etNo.setEnabled(item.isEnabled());
        }
    }

    private void addListener(View view, int position, int tag) {
        view.setTag(R.string.view_tag, tag);
        view.setTag(R.string.view_tag_2, position);
        view.setOnClickListener(listener);
    }

}
