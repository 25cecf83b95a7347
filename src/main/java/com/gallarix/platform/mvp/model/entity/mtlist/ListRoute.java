/*
 * Row payload with a string value, tip text size and color, an icon color, and icons given both as
 * int references and as icon-font strings. It declares its own iconFont field, and the overridden
 * accessors use that field rather than Item's.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

public class ListRoute extends ListItem.Item {
    private String value;

    public int getTipTxtSize() {
        return tipTxtSize;
    }

    public void setTipTxtSize(int tipTxtSize) {
        this.tipTxtSize = tipTxtSize;
    }

    private int tipTxtSize;

    public int getTipTxtColor() {
        return tipTxtColor;
    }

    public void setTipTxtColor(int tipTxtColor) {
        this.tipTxtColor = tipTxtColor;
    }

    private int tipTxtColor;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    private int iconIn;

    public int getIconIn() {
        return iconIn;
    }

    public void setIconIn(int iconIn) {
        this.iconIn = iconIn;
    }

    private String iconFont;
    private String iconFontIn;
    private int iconColor;


    /**
     * Reads this class's field, so a value set through Item's own field is not seen here and the
     * reverse also holds.
     */
    @Override
    public String getIconFont() {
        return iconFont;
    }

    @Override
    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getIconFontIn() {
        return iconFontIn;
    }

    public void setIconFontIn(String iconFontIn) {
        this.iconFontIn = iconFontIn;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

}
