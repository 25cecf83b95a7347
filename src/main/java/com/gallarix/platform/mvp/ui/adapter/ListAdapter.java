/*
 * Drives a form-like list of ListItem rows: each row type becomes a view type, a layout and a
 * holder through the two static maps and the getHolder switch. The constructor and refreshData
 * both rebuild the tag lookup and pad the titles of text, input, route and radio rows so they line
 * up. After that, getItemByTag and notifyItemChanged(String...) find rows by tag. Callers can
 * disable every row, check required rows with validation, read a row's text with getValue, and
 * hide or filter index ranges; filtering works on a snapshot that refreshData clears.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListButtonHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListFiexPhotoPickerHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListInputHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListMultiInputHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListPhotoPickerHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListRadioHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListRouteHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListScoreHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListSegHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListTwoLinesHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListTxtHolder;
import com.gallarix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListAdapter extends DefaultAdapter<ListItem> {

    /**
     * Maps each row type to the view type number returned by getItemViewType; each number must
     * match a case in getHolder and a key of itemLayoutMap.
     */
    public static Map<ListItem.ItemType, Integer> itemTypeMap = new HashMap<>();
    /**
     * Maps a view type number to its layout; 6 and 7 share the photo picker layout and differ only
     * in the holder that getHolder builds.
     */
    public static Map<Integer, Integer> itemLayoutMap = new HashMap<>();
    /**
     * Snapshot of mInfos taken on the first filter call and kept until refreshData, so later
     * filters cut ranges from that list and not from the current one.
     */
    List<ListItem> tempItems = null;

    static {
        itemTypeMap.put(ListItem.ItemType.TXT, 1);
        itemLayoutMap.put(1, R.layout.layout_list_txt);

        itemTypeMap.put(ListItem.ItemType.INPUT, 2);
        itemLayoutMap.put(2, R.layout.layout_list_input);

        itemTypeMap.put(ListItem.ItemType.ROUTE, 3);
        itemLayoutMap.put(3, R.layout.layout_list_route);

        itemTypeMap.put(ListItem.ItemType.SEG, 4);
        itemLayoutMap.put(4, R.layout.layout_list_item_seg);

        itemTypeMap.put(ListItem.ItemType.TWO_LINES_LABEL, 5);
        itemLayoutMap.put(5, R.layout.layout_two_lines);

        itemTypeMap.put(ListItem.ItemType.FIXED_PHOTO_PICKER, 6);
        itemLayoutMap.put(6, R.layout.layout_list_photo_picker);

        itemTypeMap.put(ListItem.ItemType.PHOTO_PICKER, 7);
        itemLayoutMap.put(7, R.layout.layout_list_photo_picker);

        itemTypeMap.put(ListItem.ItemType.RADIO, 8);
        itemLayoutMap.put(8, R.layout.layout_list_radio);

        itemTypeMap.put(ListItem.ItemType.BUTTON, 9);
        itemLayoutMap.put(9, R.layout.layout_list_button);

        itemTypeMap.put(ListItem.ItemType.SCORE, 10);
        itemLayoutMap.put(10, R.layout.layout_list_score);

        itemTypeMap.put(ListItem.ItemType.MULTI_INPUT, 11);
        itemLayoutMap.put(11, R.layout.layout_multi_input);
    }

    public ListAdapter(List<ListItem> infos) {
        super(infos);
        // initCache reads mInfos, so it runs after super(infos); layoutOptimize then rewrites the
        // titles of the passed items in place.
        initCache();
        layoutOptimize(infos);
    }

    /**
     * Copies the new rows into the existing list rather than replacing the reference. It then
     * drops the filter snapshot so the next filter call snapshots these rows, and rebuilds the tag
     * cache and the title padding.
     */
    @Override
    public void refreshData(List<ListItem> infos) {
        if (mInfos == null) {
            mInfos = new ArrayList<>();
        }
        mInfos.clear();
        mInfos.addAll(infos);
        tempItems = null;
        initCache();
        layoutOptimize(infos);
    }


    /**
     * Tag-to-row lookup used by getItemByTag. With duplicate tags the later row wins. Only the
     * constructor and refreshData rebuild it, so after freshFilter it still holds rows that were
     * filtered out.
     */
    private Map<String, ListItem> cacheMap;


    private void initCache() {
        cacheMap = new HashMap<>();
        if (mInfos != null) {
            for (ListItem item : mInfos) {
                cacheMap.put(item.getTag(), item);
            }
        }
    }

    /**
     * 用全角空格补齐标题，使各行标题宽度一致
     */
    private void layoutOptimize(List<ListItem> list) {
        if (list != null) {
            // First pass: for each aligned row, resolve the title resource into text and clear the
            // id so a later pass does not resolve it again. A null or empty title becomes "" so
            // toString below cannot fail. The widest title width is kept.
            int max = 0;
            for (ListItem item : list) {
                ListItem.Item cafItem = item.getItem();
                ListItem.ItemType type = item.getType();
                if (type == ListItem.ItemType.TXT || type == ListItem.ItemType.INPUT || type == ListItem.ItemType.ROUTE || type == ListItem.ItemType.RADIO) {
                    if (cafItem.getTitleId() != 0) {
                        cafItem.setTitle(ArmsUtils.getString(cafItem.getTitleId()));
                        cafItem.setTitleId(0);
                    }
                    if(TextUtils.isEmpty(cafItem.getTitle())){
                        cafItem.setTitle("");
                    }
                    max = Math.max(max, ArmsUtils.getFontWidth(cafItem.getTitle().toString()));
                }
            }

            // Second pass pads each title by half its width gap in full-width spaces, plus one
            // plain space when the gap is odd. For example, with max 7 and a title of width 4, the
            // gap 3 gives one U+3000 and one " ". The gap is never negative, since max is the
            // largest width. Rows of other types are left as they are.
            for (ListItem item : list) {
                ListItem.ItemType type = item.getType();
                ListItem.Item cafItem = item.getItem();
                if (type == ListItem.ItemType.TXT || type == ListItem.ItemType.INPUT || type == ListItem.ItemType.ROUTE || type == ListItem.ItemType.RADIO) {

                    int differ = max - ArmsUtils.getFontWidth(cafItem.getTitle().toString());
                    String title = cafItem.getTitle().toString();
                    title = ArmsUtils.fillCharacter(title, "\u3000", differ / 2);
                    cafItem.setTitle(title);
                    if (differ % 2 == 1) {
                        cafItem.setTitle(ArmsUtils.fillCharacter(cafItem.getTitle().toString(), " ", 1));
                    }
                }
            }
        }
    }


    /**
     * 资料不可编辑时各行的控件都不可用
     */
    private boolean editEnable = true;

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
        // Rebinds every row so onBindViewHolder can apply the new flag.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseHolder<ListItem> holder, int position) {
        super.onBindViewHolder(holder, position);
        // The whole row view tree is disabled after the holder has bound its data, so anything the
        // holder enabled during binding is switched off again.
        if (!editEnable) {
            disable(holder.itemView);
        }
    }

    /**
     * Disables the view and, depth first, every descendant of a ViewGroup.
     */
    private static void disable(View view) {
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                disable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public BaseHolder<ListItem> getHolder(View v, int viewType) {
        // Cases follow itemTypeMap. Only the two photo picker holders get the adapter's item click
        // listener, and a view type with no case returns null.
        switch (viewType) {
            case 1:
                return new ListTxtHolder(v);
            case 2:
                return new ListInputHolder(v);
            case 3:
                return new ListRouteHolder(v);
            case 4:
                return new ListSegHolder(v);
            case 5:
                return new ListTwoLinesHolder(v);
            case 6:
                ListFiexPhotoPickerHolder holder = new ListFiexPhotoPickerHolder(v);
                holder.setOnItemClickListener(mOnItemClickListener);
                return holder;
            case 7:
                ListPhotoPickerHolder holder2 = new ListPhotoPickerHolder(v);
                holder2.setOnItemClickListener(mOnItemClickListener);
                return holder2;
            case 8:
                return new ListRadioHolder(v);
            case 9:
                return new ListButtonHolder(v);
            case 10:
                return new ListScoreHolder(v);
            case 11:
                return new ListMultiInputHolder(v);
        }
        return null;
    }

    @Override
    public int getLayoutId(int viewType) {
        Integer layoutId = itemLayoutMap.get(viewType);
        // A view type with no entry gives layout 0.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Checks only required rows, in list order. The first one whose own validation fails shows its
     * error in a snackbar and ends the check with false, so later errors are not shown. An empty
     * list passes.
     */
    public boolean validation() {
        for (ListItem item : mInfos) {
            ListItem.Item cafItem = item.getItem();
            if (cafItem.isRequired()) {
                if (!cafItem.validation()) {
                    CommonUtils.showIconSnackbar(R.string.icon_error, cafItem.getError());
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        // A row type missing from itemTypeMap gives view type 0, which neither itemLayoutMap nor
        // getHolder covers.
        Integer type = itemTypeMap.get(item.getType());

        return type == null ? 0 : type;
    }

    /**
     * 根据tag获取
     */
    public ListItem getItemByTag(String tag) {
        // Returns null when the list or the tag is null; otherwise the answer comes from cacheMap,
        // not from a scan of mInfos.
        if (mInfos != null && tag != null) {
            return cacheMap.get(tag);
        }
        return null;
    }

    /**
     * 根据tag刷新
     */
    public void notifyItemChanged(String... tags) {
        // Collects the positions of rows whose tag is among the arguments. It scans in order and
        // stops once it has as many hits as there are tags. For example, tags a and b on rows 0
        // and 3 give positions 0 and 3, and the scan ends before reading index 4. Each position
        // then goes to the int overload.
        if (tags != null && tags.length > 0) {
            List<Integer> idx = new ArrayList<>();
            for (int i = 0; i < mInfos.size(); i++) {
                if (idx.size() == tags.length) {
                    break;
                }
                ListItem item = mInfos.get(i);
                for (String tag : tags) {
                    if (item.getTag().equals(tag)) {
                        idx.add(i);
                        break;
                    }
                }

            }

            for (Integer i : idx) {
                notifyItemChanged(i);
            }

        }
    }

    /**
     * 获取position的text值
     */
    public String getValue(int position) {
        // A position at or past the size gives "". The type checks run in turn, so a row matching
        // more than one takes the last match. A route row gives its tip, other kinds give "", and
        // a null value becomes "".
        if (mInfos != null && mInfos.size() > position) {
            ListItem item = mInfos.get(position);
            ListItem.Item cafItem = item.getItem();
            CharSequence v = "";
            if (cafItem instanceof ListInput) {
                ListInput<?> input = (ListInput<?>) cafItem;
                v = input.getValue();
            }

            if (cafItem instanceof ListTxt) {
                ListTxt input = (ListTxt) cafItem;
                v = input.getValue();
            }

            if (cafItem instanceof ListRoute) {
                v = cafItem.getTip();
            }

            return v == null ? "" : v.toString();
        }
        return "";
    }

    /**
     * 下标在[s,e]内的项设为visible，其余设为0
     */
    public void hidenItem(int s, int e, int visible) {
        // Only sets the flags and does not notify the view. Both ends are inclusive: s 2 and e 4
        // on six rows give rows 2 to 4 the value and rows 0, 1 and 5 zero.
        if (mInfos != null) {
            for (int i = 0; i < mInfos.size(); i++) {
                ListItem item = mInfos.get(i);
                item.setVisible(0);
                if (i >= s && i <= e) {
                    item.setVisible(visible);
                }
            }
        }
    }

    /**
     * 过滤 [s,e]的下标{以外的items}
     */
    public List<ListItem> filter(int s, int e) {
        // Indices always refer to the snapshot, so repeated calls each cut from the full list. For
        // example, with five rows filter(1, 2) returns rows 0, 3 and 4, and an s greater than e
        // keeps every row. The result is a new list.
        if (tempItems == null) {
            tempItems = new ArrayList<>();
            tempItems.addAll(mInfos);
        }
        List<ListItem> filterItems = new ArrayList<>();
        for (int i = 0; i < tempItems.size(); i++) {
            if (i < s || i > e) {
                filterItems.add(tempItems.get(i));
            }
        }
        return filterItems;
    }

    public void freshFilter(int s, int e) {
        // Hands the filtered list to setInfos; the tag cache and the snapshot stay as they were.
        setInfos(filter(s, e));
    }

}
