/*
 * Lets the user type a license plate on an on-screen keyboard and returns it as the "PLATE_NUMBER"
 * extra of an OK result. A row of nine container children (eight text cells and a dot view at
 * index 2) is addressed by selectedIndex. selectCell highlights a cell and swaps the RecyclerView
 * keyboard between province keys for cell 0 and digit-and-letter keys for the other cells, with
 * digits disabled for cell 1. Key presses fill the selected cell and advance with selectNextCell.
 * The optional last cell shows "+" while empty and unselected, and onSubmit joins the cell texts.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.decoration.SpacingItemDecoration;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.KeyBoardUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.util.CollectionUtils;
import com.gallarix.platform.utils.ViewUtils;
import com.gallarix.platform.mvp.model.entity.KeyBoard;
import com.gallarix.platform.mvp.presenter.VoidPresenter;
import com.gallarix.platform.mvp.ui.adapter.KeyBoardAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Listens both to taps on the plate cells (onClick) and to taps on keyboard keys (onItemClick).
 */
public class PlateNumberActivity extends BaseActivity<VoidPresenter> implements View.OnClickListener, DefaultAdapter.OnItemClickListener<KeyBoard> {


    @BindView(R.id.ll_container)
    LinearLayout container;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Pixel size of each text cell, computed in initView before createCell reads it.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * -1 means no cell has been selected yet; otherwise it is an index into the container's
     * children, so the dot at 2 counts as a position.
     */
    private int selectedIndex = -1;
    private KeyBoardAdapter keyBoardAdapter;
    private SpacingItemDecoration itemDecoration;
    /**
     * Number of container children including the dot; eight are text cells, and the last index is
     * the optional cell.
     */
    private int cellCount = 9;
    private int textColor;

    /**
     * Both lists are built once in initView and compared by reference in updateKeyList, the span
     * lookup and the spacing code to tell which keyboard is showing.
     */
    List<KeyBoard> provinceKeys = new LinkedList<>();
    List<KeyBoard> numberKeys = new LinkedList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_plate_number;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setupToolbar(this);
        ViewUtils.setTitle(this, "");
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        textColor = getResources().getColor(R.color.txt_deep);
        //计算视图尺寸
        cellHeight = ArmsUtils.dip2px(this, 40);
        // Eight cells share the width left after four horizontal margins and nine 5dp gaps. For
        // example, a 1080px screen with a 48px margin and 15px for 5dp gives (1080 - 192 - 135) /
        // 8 = 94px after integer division.
        cellWidth = (ArmsUtils.getScreenWidth(this) - ArmsUtils.getDimens(R.dimen.activity_horizontal_margin) * 4 - ArmsUtils.dip2px(this, 5) * 9) / 8;//与布局间距5dp
        //创建数字格子
        for (int i = 0; i < cellCount; i++) {
            // The cells must be created after cellWidth and cellHeight are set, because
            // createKeyView uses them for its layout params.
            View cellView = createCell(i);
            container.addView(cellView);
        }
        //准备键盘数据
        int keyHeight = ArmsUtils.dip2px(this, 53);
        String[] provinces = KeyBoardUtils.getProvinceKeys();
        //末尾三项不作为按键
        for (int i = 0; i < provinces.length - 3; i++) {
            KeyBoard keyBoard = new KeyBoard(provinces[i], R.drawable.key_board).setHeight(keyHeight);
            provinceKeys.add(keyBoard);
        }
        //空白按钮 补齐省份键盘最后一行
        provinceKeys.add(new KeyBoard(null, R.color.transparent, false).setHeight(keyHeight));
        provinceKeys.add(new KeyBoard(null, R.color.transparent, false).setHeight(keyHeight));
        //最后一个为 删除键
        provinceKeys.add(new KeyBoard("", R.drawable.white_radius_bg, true, true).setHeight(keyHeight));

        keyHeight = ArmsUtils.dip2px(this, 45);
        // The ten digits must stay at indices 0 to 9, because setNumberKeysEnabled, the span
        // lookup and notifyItemRangeChanged(0, 10) all assume that range.
        for (int i = 0; i < 10; i++) {
            KeyBoard keyBoard = new KeyBoard(String.valueOf(i), R.drawable.white_radius_bg, false).setHeight(keyHeight);
            numberKeys.add(keyBoard);
        }
        for (String key : KeyBoardUtils.getLetterKeys()) {
            // Empty letter entries are skipped, so no blank key lands in the letter rows.
            if (!"".equals(key)) {
                KeyBoard keyBoard = new KeyBoard(key, R.drawable.key_board).setHeight(keyHeight);
                numberKeys.add(keyBoard);
            }
        }
        //最后一个为 删除键
        numberKeys.add(new KeyBoard("", R.drawable.white_radius_bg, true, true).setHeight(keyHeight));

        //创建键盘适配器
        keyBoardAdapter = new KeyBoardAdapter(new LinkedList<>());
        // The adapter starts with an empty list, so the first updateKeyList call finds no current
        // key to compare and installs its list.
        rvList.setAdapter(keyBoardAdapter);
        keyBoardAdapter.setOnItemClickListener(this);
        // Runs while selectedIndex is still -1, so an empty last cell gets its "+" placeholder.
        updateLastCellText();
        // The first selection is deferred by 50 ms; the isDestroyed check in selectCell covers the
        // activity ending before it fires.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                selectCell(0);
            }
        }, 50);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * 创建数字格子
     */
    private View createCell(int position) {
        // Index 2 is the separator dot, not a text cell, so it gets no tag and no click listener.
        if (position == 2) {
            return createDotView();
        }
        return createKeyView(position);
    }

    /**
     * 模拟小点
     */
    private View createDotView() {
        View dot = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(this, 5), ArmsUtils.dip2px(this, 5));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        dot.setBackgroundResource(R.drawable.dot_blue);
        // A 5dp dot with 2.5dp on each side.
        layoutParams.rightMargin = layoutParams.leftMargin = ArmsUtils.dip2px(this, 2.5f);
        dot.setLayoutParams(layoutParams);
        return dot;
    }

    /**
     * 创建一个左右有间距的数字格子
     */
    private TextView createKeyView(int position) {
        TextView cell = new TextView(this);
        cell.setTextColor(textColor);
        cell.setTextSize(20);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundResource(R.drawable.gray_boder_bold);
        // The tag equals the child index, and onClick reads it back as the position passed to
        // selectCell.
        cell.setTag(position);
        cell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        int p = ArmsUtils.dip2px(this, 2.5f);
        // Inner edges get 2.5dp each, so neighbouring cells sit 5dp apart while the first and last
        // cells have no outer margin.
        if (position == 0) {
            layoutParams.rightMargin = p;
        } else if (position == cellCount - 1) {
            layoutParams.leftMargin = p;
        } else {
            layoutParams.leftMargin = layoutParams.rightMargin = p;
        }
        cell.setOnClickListener(this);
        cell.setLayoutParams(layoutParams);
        return cell;
    }

    @OnClick(R.id.btn_ok)
    public void onSubmit() {
        StringBuilder plateNumber = new StringBuilder();
        View cell;
        int count = cellCount;
        for (int i = 0; i < count; i++) {
            cell = container.getChildAt(i);
            if (cell instanceof TextView) {
                String keyText = ((TextView) cell).getText().toString();
                // Every text cell except the last must be filled; an empty one stops the submit
                // with a toast and sets no result.
                if (TextUtils.isEmpty(keyText) && i < cellCount - 1) {
                    ArmsUtils.makeText("");
                    return;
                }
                // "+" is the placeholder of an empty last cell, so it is left out. For example,
                // cells X, A, dot, 1, 2, 3, 4, 5, "+" give "XA12345".
                if (!"+".equals(keyText)) {
                    plateNumber.append(keyText);
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("PLATE_NUMBER", plateNumber.toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 选择一个格子(背景变成绿色)
     */
    private void selectCell(int position) {
        // Reselecting the current cell does nothing, and the isDestroyed check keeps the delayed
        // first selection from touching a finished activity.
        if (selectedIndex == position || isDestroyed()) {
            //重复选择
            return;
        }
        // Only the previously highlighted cell needs its border reset; -1 means nothing was
        // highlighted.
        if (selectedIndex >= 0) {
            container.getChildAt(selectedIndex).setBackgroundResource(R.drawable.gray_boder_bold);
        }
        selectedIndex = position;
        container.getChildAt(selectedIndex).setBackgroundResource(R.drawable.green_border_bold);

        //switch key board
        if (position == 0) {
            //1.选中省份，键盘切换到省份
            updateKeyList(provinceKeys);
            return;
        } else if (position == 1) {
            //2.选中字母时，键盘切换到数字，但只读
            setNumberKeysEnabled(false);
            // If the list was swapped, updateKeyList has already refreshed everything; otherwise
            // control falls through to redraw only the digit keys whose state just changed.
            if (updateKeyList(numberKeys)) {
                return;
            }
        } else if (position > 2) {
            //3.选中其他格子，切换到数字键盘
            setNumberKeysEnabled(true);
            if (updateKeyList(numberKeys)) {
                return;
            }
        } else {
            // Position 2 is the dot and changes no keyboard.
            return;
        }
        //键盘未切换时只刷新数字键的状态
        keyBoardAdapter.notifyItemRangeChanged(0, 10);
    }

    /**
     * 设置数字键盘是否可用，可用即为可点击
     */
    private void setNumberKeysEnabled(boolean enabled) {
        // Changes only the first ten entries of numberKeys (the digits); the caller must notify
        // the adapter for the change to show.
        KeyBoard keyBoard;
        for (int i = 0; i < 10; i++) {
            keyBoard = numberKeys.get(i);
            keyBoard.setClickEnable(enabled);
            keyBoard.setResId(enabled ? R.drawable.key_board : R.drawable.white_radius_bg);
        }
    }

    /**
     * 设置键盘数据
     *
     * @return 键盘已显示该数据时返回 false
     */
    private boolean updateKeyList(final List<KeyBoard> items) {
        // Compares, by reference, the first key of the requested list with the first key the
        // adapter shows; the same object means that keyboard is already up.
        if (keyBoardAdapter != null) {
            List<KeyBoard> keys = keyBoardAdapter.getInfos();
            if (!CollectionUtils.isEmpty(items) && !CollectionUtils.isEmpty(keys)) {
                if (items.get(0) == keys.get(0)) {
                    return false;
                }
            }
        }
        // With 90 spans, the ten digit keys of span 9 fill one row and the letter keys of span 10
        // sit nine to a row, while the delete key spans 20, twice a letter key. The province
        // keyboard uses seven single-span columns.
        int spanCount = items == numberKeys ? 90 : 7;

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items == numberKeys) {
                    if (position == numberKeys.size() - 1) {
                        //last number key row span count 20;
                        return 20;
                    } else if (position >= 10) {
                        //other rows span count 10
                        return 10;
                    }
                    //first row span count 9
                    return 9;
                }

                // delete key span count 2
                if (position == items.size() - 1) {
                    return 2;
                }
                return 1;
            }
        });
        rvList.setLayoutManager(layoutManager);

        // The old decoration is removed first; otherwise each keyboard switch would stack another
        // set of offsets.
        if (itemDecoration != null) {
            rvList.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SpacingItemDecoration(ArmsUtils.dip2px(this, 3), spanCount) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (items != provinceKeys) {
                    // On the number keyboard the first ten positions are the digit row and later
                    // positions form rows of nine. For example, position 19 gives column 9 % 9 =
                    // 0, the first column of the second letter row, so it gets no left offset.
                    int columnOfRow = position - 10 >= 0 ? 9 : 10;
                    int noTitleColumn = position - 10 >= 0 ? position - 10 : position;
                    // A view without an adapter position yields -1 here; the >= 0 check keeps it
                    // out of the first-column branch, and it falls to the middle case.
                    if (noTitleColumn >= 0 && noTitleColumn % columnOfRow == 0) {
                        outRect.left = 0;
                        outRect.right = gethSpacePx() / 2;
                    } else if (noTitleColumn % columnOfRow == columnOfRow - 1) {
                        outRect.left = gethSpacePx() / 2;
                        outRect.right = 0;
                    } else {
                        outRect.left = gethSpacePx() / 2;
                        outRect.right = gethSpacePx() / 2;
                    }
                    // Bottom spacing goes to every item when getSpNum() is -1, otherwise only to
                    // positions below it.
                    int spNum = getSpNum();
                    if (spNum == -1 || spNum > position) {
                        outRect.bottom = getvSpacePx();
                    }
                    // Top spacing is given only to the first row, and only when the decoration has
                    // it enabled.
                    if (isFirstRowEnable() && position < columnOfRow) {
                        outRect.top = getvSpacePx();
                    }
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }

                // The last item, the delete key, never gets right spacing on either keyboard.
                if (position == items.size() - 1) {
                    outRect.right = 0;
                }
            }
        };
        rvList.addItemDecoration(itemDecoration);
        // The data is set after the layout manager and decoration, so the full refresh uses both.
        if (keyBoardAdapter != null) {
            keyBoardAdapter.setInfos(items);
            keyBoardAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Selection runs first and the placeholder update second, so updateLastCellText sees the
        // new selectedIndex and clears or restores "+".
        selectCell((int) v.getTag());
        updateLastCellText();
    }

    @Override
    public void onItemClick(View v, int viewType, KeyBoard value, int position, int subPosition) {
        setCellText(value);
    }

    /**
     * 切換當前數字格子內文字
     *
     * @param value 當前按下的值
     */
    private void setCellText(KeyBoard value) {
        // Null keys and keys with clicks disabled, such as the digits while cell 1 is selected,
        // are ignored.
        if (value == null) {
            return;
        }
        if (!value.isClickEnable()) {
            return;
        }
        // The TextView check keeps a key from being written into the dot.
        View cell = container.getChildAt(selectedIndex);
        if (cell instanceof TextView) {
            if (value.isDelete()) {
                ((TextView) cell).setText("");
                // Clearing the last cell re-evaluates its placeholder.
                if (selectedIndex == cellCount - 1) {
                    updateLastCellText();
                }
            } else {
                ((TextView) cell).setText(value.getTitle());
                // select next cell
                selectNextCell();
            }
        }
    }

    /**
     * 选择下一个格子
     * 优先选择第一个空格子，若都已填写则选择当前格子的下一个
     */
    private void selectNextCell() {
        int n = cellCount;
        View cell;
        int index = -1;
        TextView textView;
        // The first empty text cell wins. A last cell showing "+" is not empty, so it can be
        // reached only through the wrap-around below.
        for (int i = 0; i < n; i++) {
            cell = container.getChildAt(i);
            if (cell instanceof TextView) {
                textView = (TextView) cell;
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    index = i;
                    break;
                }
            }
        }
        // When every cell is filled, selection moves to the next cell, wrapping past the optional
        // last cell if it shows "+". For example, selectedIndex 7 with "+" gives (7 + 1) % 8 = 0,
        // the province cell; from index 1 the result 2 is bumped past the dot to 3.
        if (index == -1) {
            String lastText = ((TextView) container.getChildAt(cellCount - 1)).getText().toString();
            int enableCount = "+".equals(lastText) ? cellCount - 1 : cellCount;
            index = (selectedIndex + 1) % enableCount;
            if (index == 2) index++;
        }
        selectCell(index);
    }

    /**
     * 最后一个格子为空且未选中时显示“+”，选中时清除“+”
     */
    private void updateLastCellText() {
        // The last child is a TextView, since only index 2 holds the dot.
        TextView textView = (TextView) container.getChildAt(cellCount - 1);
        String text = textView.getText().toString();

        // An empty, unselected cell shows "+"; selecting it turns an empty cell or a "+" into "";
        // real text is kept.
        if (TextUtils.isEmpty(text)) {
            text = selectedIndex != cellCount - 1 ? "+" : "";
        } else {
            if (text.equals("+") && selectedIndex == cellCount - 1) {
                text = "";
            }
        }

        textView.setText(text);
    }
}
