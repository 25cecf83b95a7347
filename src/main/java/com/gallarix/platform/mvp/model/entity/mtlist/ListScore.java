/*
 * Row payload showing a double score alongside two int icon references and an icon color;
 * validation is inherited and always passes.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

public class ListScore extends ListItem.Item {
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

    private int iconColor;

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }


    /**
     * Kept as a double so fractional scores such as 4.5 survive.
     */
    private double score;


    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
