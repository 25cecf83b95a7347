/*
 * Carries a two-line row's subtitle text, subtitle id and subtitle color; text and color have
 * setters, while subtitleId is only read.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

/**
 * Row with a title and a subtitle below it.
 */
public class ListTwoLine extends ListItem.Item {
    private String subtitle;
    private int subtitleId;
    private int subtitleColor;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }
}
