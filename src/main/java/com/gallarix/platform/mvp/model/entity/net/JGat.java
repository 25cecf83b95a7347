/*
 * Holds a push alias and tag set and compares each one against a saved copy, so callers can skip
 * setting values that have not changed.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Set;

/**
 * 极光推送的别名与标签
 */
public class JGat extends Result {

    private String alias;
    private Set<String> tags;

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    /**
     * 与保存的别名相同时不必重新设置；没有保存的（null）视为不同
     */
    public boolean aliasIsequales(JGat gat) {
        // TextUtils.equals treats two null aliases as equal, so a saved copy without an alias
        // matches a current one without an alias.
        return gat != null && TextUtils.equals(alias, gat.alias);
    }

    /**
     * 标签不计顺序比较；两边都没有标签也算相同，没有保存的（null）视为不同
     */
    public boolean tagsIsequales(JGat gat) {
        if (gat == null) return false;
        // When either side is null, equality means both are empty: null and an empty set match,
        // but null against {"a"} does not.
        if (tags == null || gat.tags == null) return isEmpty(tags) && isEmpty(gat.tags);
        // Set.equals ignores order, so {"a","b"} equals {"b","a"}.
        return tags.equals(gat.tags);
    }

    private static boolean isEmpty(Set<String> set) {
        return set == null || set.isEmpty();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
