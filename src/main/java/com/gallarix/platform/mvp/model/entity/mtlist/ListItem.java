/*
 * Generic form row that pairs an ItemType with an Item payload, a View visibility value and a tag
 * used to find the row. Item is the shared base for row payloads. It holds title, tip, background,
 * dot, line-type and icon-font settings plus a required flag. It also offers getError for an
 * empty-field message and a validation hook that the photo pickers override. Only the two-argument
 * constructor derives the tag from the item's title; the others take it as given or leave it null.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import android.text.TextUtils;
import android.view.View;

import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;

/**
 * 列表内部类作为属性
 */
public class ListItem<T extends ListItem.Item> {
    /**
     * Base payload holding the display fields shared by every row kind; its validation always
     * passes.
     */
    public static class Item {
        private CharSequence title;
        private int titleId;

        private int backgroud;
        private int backgroudColor;

        private boolean dotEnable;

        private int lineType;

        private String iconFont;

        public CharSequence getTip() {
            return tip;
        }

        public void setTip(CharSequence tip) {
            this.tip = tip;
        }

        private CharSequence tip;

        public void setTipColor(int tipColor){
            this.tipColor = tipColor;
        }

        public int getTipColor(){
            return tipColor;
        }

        private int tipColor;
        private int tipId;

        public int getTipId() {
            return tipId;
        }

        public void setTipId(int tipId) {
            this.tipId = tipId;
        }

        public String getIconFont() {
            return iconFont;
        }

        public void setIconFont(String iconFont) {
            this.iconFont = iconFont;
        }

        public boolean isDotEnable() {
            return dotEnable;
        }

        /**
         * Turning the dot on also sets required, but turning it off leaves required unchanged;
         * setRequired is the only way to clear it.
         */
        public void setDotEnable(boolean dotEnable) {
            this.dotEnable = dotEnable;
            if (dotEnable) {
                required = dotEnable;
            }
        }

        private boolean required;

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public int getBackgroud() {
            return backgroud;
        }

        public void setBackgroud(int backgroud) {
            this.backgroud = backgroud;
        }

        public int getBackgroudColor() {
            return backgroudColor;
        }

        public void setBackgroudColor(int backgroudColor) {
            this.backgroudColor = backgroudColor;
        }

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        /**
         * 空格去除
         */
        public String getError() {
            // The emptiness check runs before stripping, so a null or empty title returns "" with
            // no suffix. A title of only spaces returns the can_not_empty string alone. ASCII and
            // full-width spaces and colons are removed, so "Name: " becomes "Name" followed by
            // that string.
            String titleStr = title != null ? title.toString() : "";
            return TextUtils.isEmpty(titleStr) ? titleStr : titleStr
                    .replaceAll(" ", "")
                    .replaceAll(":", "")
                    .replaceAll("　", "")
                    .replaceAll("：", "") + ArmsUtils.getString(R.string.can_not_empty);
        }

        /**
         * Default used by rows with nothing to check; the picker subclasses replace it.
         */
        public boolean validation() {
            return true;
        }
    }

    /**
     * Row kinds. The type is set independently of the item, so nothing here checks that they
     * match.
     */
    public enum ItemType {
        TXT,
        INPUT,
        ROUTE,
        SEG,
        RADIO,
        PHOTO_PICKER,
        FIXED_PHOTO_PICKER,
        BUTTON,
        TWO_LINES_LABEL,
        SCORE,
        MULTI_INPUT,
    }

    public String getTag() {
        return tag;
    }


    private ItemType type;
    private T item;

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public T getItem() {
        return this.item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    /**
     * Holds a View visibility constant such as View.GONE.
     */
    private int visible = View.VISIBLE; //默认可见

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    private String tag;  //用来指定修改或者获取某一栏数据

    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * item must be non-null, because its title is read here. A title "Phone" gives the tag
     * "Phone"; a null title leaves the tag null.
     */
    public ListItem(ItemType type, T item) {
        this.type = type;
        this.item = item;
        if (item.getTitle() != null) {
            this.tag = item.getTitle().toString();
        }
    }

    /**
     * Unlike the two-argument form, this leaves tag null even when the item has a title.
     */
    public ListItem(ItemType type, T item, int visible) {
        this.type = type;
        this.item = item;
        this.visible = visible;
    }

    public ListItem(ItemType type, T item, String tag) {
        this.type = type;
        this.item = item;
        this.tag = tag;
    }

    public ListItem(ItemType type, T item, String tag, int visible) {
        this.type = type;
        this.item = item;
        this.tag = tag;
        this.visible = visible;
    }
}
