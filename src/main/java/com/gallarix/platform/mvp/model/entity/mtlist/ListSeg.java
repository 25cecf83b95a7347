/*
 * Row payload with two int icon references, an icon color and its own iconFont field; validation
 * is inherited and always passes.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

public class ListSeg extends ListItem.Item {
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
    private int iconColor;

    /**
     * Uses this class's field, so Item's iconFont is neither read nor written through these
     * accessors.
     */
    @Override
    public String getIconFont() {
        return iconFont;
    }

    @Override
    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }
}
