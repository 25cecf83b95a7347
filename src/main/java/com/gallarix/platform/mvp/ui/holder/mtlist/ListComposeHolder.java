/*
 * Builds one list row out of several child rows (plain text, text input or a route link) described
 * by a ListCompose item, with divider lines between them. Child views are created the first time a
 * position is bound and kept in tempMap. Later binds of that position reuse them and only refresh
 * their texts. Text and input children write each edit back into their Module through a
 * TextWatcher. Taps on text and route children report the row position and the child's index to
 * mOnViewClickListener.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.SimpleTextWatcher;
import com.gallarix.platform.mvp.model.entity.mtlist.ListCompose;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ListComposeHolder extends BaseHolder<ListItem> {

    /**
     * Maps an adapter position to the child and divider views built for it, in display order.
     * Modules sit at even indexes and dividers at odd ones.
     */
    private HashMap<Integer, List<View>> tempMap;

    public ListComposeHolder(View itemView) {
        super(itemView);
        tempMap = new HashMap<>();
    }

    /**
     * Shared by all clickable children; it reads the row position from view_tag_2 and the child
     * index from view_tag, both set in buildView.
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
        ListCompose listCompose = (ListCompose) data.getItem();
        List<ListCompose.KeyValue<ListCompose.Type, ListCompose.Module>> modules = listCompose.getModules();
        View view;
        ((ViewGroup) itemView).removeAllViews();
        // A cache hit skips inflation. The refresh assumes the item at this position still has the
        // same modules in the same order as when the views were first built.
        List<View> views = tempMap.get(position);
        boolean isEnabled = listCompose.isEnabled();
        if (views == null) {
            views = new LinkedList<>();
            tempMap.put(position, views);
            int size = modules.size();
            // Example: three modules give [m0, line, m1, line, m2]; no divider follows the last
            // module.
            for (int i = 0; i < size; i++) {
                ListCompose.KeyValue kv = modules.get(i);
                views.add(buildView(kv, i, position, isEnabled));
                if (i < size - 1) {
                    views.add(buildLine());
                }
            }
        } else {
            int size = views.size();
            // cIndex counts modules only, because the views list also holds dividers.
            int cIndex = 0;
            for (int i = 0; i < size; i++) {
                view = views.get(i);
                // Module rows are inflated layouts and so are ViewGroups, while dividers are plain
                // Views; this test skips the dividers.
                if (view instanceof ViewGroup) {
                    ListCompose.KeyValue<ListCompose.Type, ListCompose.Module> keyValue = modules.get(cIndex++);
                    switch (keyValue.getKey()) {
                        case TXT:
                        case INPUT:
                            buildText((ViewGroup) view, keyValue.getValue(), isEnabled);
                            break;
                        case ROUTE:
                            buildRoute((ViewGroup) view, keyValue.getValue());
                            break;
                    }
                }
            }
        }
        // The cached views are attached again after removeAllViews. A view can have only one
        // parent, so the earlier removal is required for this addView to succeed.
        for (View v : views) {
            if (v != null) {
                ((ViewGroup) itemView).addView(v);
            }
        }
    }

    private View buildLine() {
        View line = new View(getContext());
        line.setBackgroundResource(R.color.line_color);
        // The divider spans the full width and takes its height from the bottom_line_height
        // dimension.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.getDimens(R.dimen.bottom_line_height)));
        return line;
    }

    /**
     * TXT and ROUTE children get the shared click listener; INPUT children are marked clickable
     * but get no listener. ii is the module's index in the module list, not its index among views.
     */
    private View buildView(ListCompose.KeyValue<ListCompose.Type, ListCompose.Module> kv, int ii, int position, boolean isEnabled) {
        View view = null;
        switch (kv.getKey()) {
            case TXT:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_child_txt_item, null, false);
                buildText((ViewGroup) view, kv.getValue(), isEnabled);
                view.setOnClickListener(listener);
                break;
            case INPUT:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_child_input_item, null, false);
                buildText((ViewGroup) view, kv.getValue(), isEnabled);
                break;
            case ROUTE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_child_route_item, null, false);
                buildRoute((ViewGroup) view, kv.getValue());
                view.setOnClickListener(listener);
                break;
        }
        view.setClickable(true);
        view.setTag(R.string.view_tag, ii);
        view.setTag(R.string.view_tag_2, position);
        return view;
    }

    /**
     * Child 0 must be the title TextView and child 1 the content TextView; with fewer children or
     * a null module nothing changes. The content is editable only when both the module and the
     * whole item allow it.
     */
    private void buildText(ViewGroup viewGroup, ListCompose.Module value, boolean isEnabled) {
        if (viewGroup != null && viewGroup.getChildCount() >= 2 && value != null) {
            TextView txtView = (TextView) viewGroup.getChildAt(0);
            txtView.setText(value.getTitle());
            TextView content = (TextView) viewGroup.getChildAt(1);
            // The watcher from the previous bind is taken off before setText, so loading this
            // module's text does not overwrite the previous module's value.
            if (content.getTag() != null && content.getTag() instanceof TextWatcher) {
                content.removeTextChangedListener((TextWatcher) content.getTag());
            }
            content.setHint(value.getHint());
            content.setText(value.getValue());
            content.setInputType(value.getInputType());
            content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value.getMaxLength())});
            content.setEnabled(value.isEditEnable() && isEnabled);
            // The new watcher goes on only after setText, so it records user edits and not the
            // text loaded here. The view's tag keeps it so the next bind can find and remove it.
            TextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    value.setValue(s.toString());
                }
            };
            content.addTextChangedListener(watcher);
            content.setTag(watcher);
        }
    }

    /**
     * A route child expects child 0 to be a row holding the title and content TextViews. It only
     * shows text and sets no watcher, so its value changes only through the Module.
     */
    private void buildRoute(ViewGroup viewGroup, ListCompose.Module value) {
        if (viewGroup != null && viewGroup.getChildCount() > 0 && value != null) {
            LinearLayout line = (LinearLayout) viewGroup.getChildAt(0);
            if (line.getChildCount() >= 2) {
                TextView txtView = (TextView) line.getChildAt(0);
                txtView.setText(value.getTitle());
                TextView content = (TextView) line.getChildAt(1);
                content.setHint(value.getHint());
                content.setText(value.getValue());
            }
        }
    }

}
