/*
 * Row item holding parallel lists of button titles and ids, where index i in one list matches
 * index i in the other. addTitle and addId append separately, so the two lists must be grown
 * together to stay aligned.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import java.util.ArrayList;
import java.util.List;

public class ListButton extends ListItem.Item {
    private List<String> titles = new ArrayList<>();
    private List<Integer> ids = new ArrayList<>();

    public List<Integer> getIds() {
        return ids;
    }

    public void addId(int id){
        ids.add(id);
    }

    public void addTitle(String title){
        this.titles.add(title);
    }

    public List<String> getTitles() {
        return titles;
    }

    /**
     * Replaces both the title and the id at index i only when both lists already have that index;
     * it never adds entries. With two entries in each list and i 2, nothing changes.
     */
    public void update(String title, int id, int i){
        if(titles.size()>i&&ids.size()>i){
            titles.set(i,title);
            ids.set(i,id);
        }
    }

    public void updateTitle(String title, int i){
        if(titles.size()>i&&ids.size()>i){
            titles.set(i,title);
        }
    }
}
