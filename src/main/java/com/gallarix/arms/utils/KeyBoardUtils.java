/*
 * Supplies key labels for a plate-number keyboard: province abbreviations and letters. Each getter
 * returns a clone, so callers cannot change the shared arrays.
 */
package com.gallarix.arms.utils;

/**
 * 车牌键盘的按键
 */
public class KeyBoardUtils {
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
            "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川",
            "宁", "琼", "港", "澳", "台"};
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 省份简称, 末尾为港、澳、台
     */
    public static String[] getProvinceKeys() {
        // The clone gives each caller its own array to reorder or edit.
        return PROVINCES.clone();
    }

    /**
     * 车牌字母 (不含 I、O)
     */
    public static String[] getLetterKeys() {
        return LETTERS.clone();
    }
}
