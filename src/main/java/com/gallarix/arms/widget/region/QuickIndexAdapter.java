/*
 * Adapts a list of regions for a ListView, showing each name with a letter header above the first
 * row of each pinyin-initial group. A header appears when a row's initial differs from the
 * previous row's, so each group gets one header only when the list is already sorted by initial.
 */
package com.gallarix.arms.widget.region;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallarix.arms.R;

import java.util.ArrayList;

/**
 * 带索引的地区列表适配器
 */

public class QuickIndexAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with its argument, so the adapter reads the caller's list
     * directly.
     */
    private ArrayList<RegionEntity> data = new ArrayList<>();
    private Context context;

    public QuickIndexAdapter(ArrayList<RegionEntity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_region_item, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvIndex = (TextView) convertView.findViewById(R.id.tv_index);

        // 获取当前对象
        RegionEntity entity = data.get(position);
        String firstName = entity.getPinyinFirst();

        // 第一条或与上一条索引不同时才显示索引
        String indexName = null;
        // For initials A, A, B the header shows on rows 0 and 2; TextUtils.equals also treats two
        // null initials as equal.
        if (position == 0 || !TextUtils.equals(data.get(position - 1).getPinyinFirst(), firstName)) {
            indexName = firstName;
        }

        // Visibility is set on every call because a recycled row may still carry the header state
        // of another position.
        tvIndex.setVisibility(indexName == null ? View.GONE : View.VISIBLE);
        tvIndex.setText(firstName);
        tvName.setText(entity.getName());
        return convertView;
    }
}
