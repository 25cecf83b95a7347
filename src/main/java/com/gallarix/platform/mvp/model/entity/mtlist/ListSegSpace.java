package com.gallarix.platform.mvp.model.entity.mtlist;

/**
 * Blank spacer row; height in px.
 */
public class ListSegSpace extends ListItem.Item {
    /**
     * In px. There is no setter, so it stays 0 unless written another way.
     */
    private int height;

    public int getHeight() {
        return height;
    }
}
