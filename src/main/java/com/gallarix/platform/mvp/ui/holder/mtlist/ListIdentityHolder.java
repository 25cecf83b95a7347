/*
 * Binds one list row holding a ListIdentity into two editable fields (name and id) and a date
 * text, and keeps the row's IdentityEntity in step with edits. Each field gets a TextWatcher that
 * writes its text back into the entity, and that watcher is kept in the view's tag so the next
 * bind of a recycled row can detach it. Taps on the date frame go to the holder's
 * mOnViewClickListener together with the row position and entrance code 2, both carried in view
 * tags.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.R;
import com.gallarix.platform.common.SimpleTextWatcher;
import com.gallarix.platform.mvp.model.entity.IdentityEntity;
import com.gallarix.platform.mvp.model.entity.mtlist.ListIdentity;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

public class ListIdentityHolder extends BaseHolder<ListItem> {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.fl_date)
    FrameLayout flDate;

    /**
     * One instance serves every row this holder is bound to, because it reads back the position
     * and entrance code that addListener stored on the tapped view.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onViewClick(v, (Integer) v.getTag(R.string.view_tag_2), (Integer) v.getTag(R.string.view_tag));
            }
        }
    };

    /**
     * Must run before any click, since the listener casts both tags to Integer; each rebind
     * overwrites the tags with the new row's values.
     */
    private void addListener(View v, int position, int entrance) {
        v.setTag(R.string.view_tag, entrance);
        v.setTag(R.string.view_tag_2, position);
        v.setOnClickListener(listener);
    }

    public ListIdentityHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ListItem data, int position) {
        ListIdentity item = (ListIdentity) data.getItem();
        IdentityEntity identity = item.getIdentity();
        // Recycled rows still carry the previous item's watcher in the view tag. It must be
        // removed before setText, or filling in this row's values would overwrite the old
        // row's entity; a row without an entity drops it too.
        if (etName.getTag() != null && etName.getTag() instanceof TextWatcher) {
            etName.removeTextChangedListener((TextWatcher) etName.getTag());
        }
        if (etId.getTag() != null && etId.getTag() instanceof TextWatcher) {
            etId.removeTextChangedListener((TextWatcher) etId.getTag());
        }
        if (tvDate.getTag() != null && tvDate.getTag() instanceof TextWatcher) {
            tvDate.removeTextChangedListener((TextWatcher) tvDate.getTag());
        }
        if (identity != null) {
            etName.setText(identity.getName());
            etId.setText(identity.getId());
            // The fixed date 9999-12-31 is shown as a fixed label instead of as a date.
            tvDate.setText("9999-12-31".equals(identity.getDate()) ? "长期" : identity.getDate());


            // Watchers are attached only after the three setText calls, so filling in the fields
            // does not write back into the entity.
            TextWatcher nameWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    identity.setName(s.toString());
                }
            };
            etName.addTextChangedListener(nameWatcher);
            etName.setTag(nameWatcher);
            TextWatcher idWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    identity.setId(s.toString());
                }
            };
            etId.addTextChangedListener(idWatcher);
            etId.setTag(idWatcher);
            TextWatcher dateWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    identity.setDate(s.toString());
                }
            };
            tvDate.addTextChangedListener(dateWatcher);
            tvDate.setTag(dateWatcher);

            // Entrance code 2 tells the click receiver which control was tapped; the name and id
            // fields follow item.isEnabled(), while the date frame gets a click listener in either
            // case.
            addListener(flDate, position, 2);
            etId.setEnabled(item.isEnabled());
            etName.setEnabled(item.isEnabled());
        }
    }
}
