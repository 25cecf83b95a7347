/*
 * A selectable region with a name, a pinyin initial and arbitrary attached data. Regions sort by
 * their initial, and toString serializes the fields with Gson.
 */
package com.gallarix.arms.widget.region;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

/**
 * 可选的区域: 名称、拼音首字母和原始数据; 按首字母排序, toString 为 JSON
 */
public class RegionEntity implements Comparable<RegionEntity> {
    private Object data;
    private String name;
    private String pinyinFirst;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    @Override
    public int compareTo(@NonNull RegionEntity o) {
        // A null initial counts as an empty string, so it sorts before any letter instead of
        // throwing.
        String a = pinyinFirst == null ? "" : pinyinFirst;
        String b = o.pinyinFirst == null ? "" : o.pinyinFirst;
        return a.compareTo(b);
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and all three fields are written as JSON.
        return new Gson().toJson(this);
    }
}
