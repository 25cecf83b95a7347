/*
 * Static string checks and transforms. Most checks return false for null or empty input instead of
 * throwing. The ID-card pattern is shared by isIdCard and getBorthDayById, which slices out the
 * birth date only after that format check passes.
 */
package com.gallarix.arms.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串判断与处理
 */
public class StringUtils {
    /**
     * NUMBERS feeds getNumbers. ADDRESS matches when any one of the listed place characters
     * appears anywhere in the text.
     */
    private static final Pattern NUMBERS = Pattern.compile("\\d+");
    private static final Pattern ADDRESS = Pattern.compile(".*[省市区县镇乡村路街道巷弄号].*");

    /**
     * 是否是 JSON 对象或数组
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Parse errors are unchecked, so the catch below turns them into false. Primitives
            // such as "123" parse successfully but fail the object-or-array check.
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 是否全是数字
     */
    public static boolean isNumber(String text) {
        // Only ASCII digits match, so signs, spaces and decimal points give false.
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    public static boolean isNumber(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * 是否是手机号
     */
    public static boolean isPhoneNo(String text) {
        // Accepts exactly 11 digits, where the first digit is 1 and the second is 3 to 9.
        return !TextUtils.isEmpty(text) && text.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否是身份证号 (15 位或 18 位)
     */
    public static boolean isIdCard(String text) {
        // Accepts 15 digits, or 17 digits followed by a digit or X. Neither the checksum nor the
        // date is verified.
        return !TextUtils.isEmpty(text) && text.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    /**
     * 是否是姓名: 2 到 4 个汉字
     */
    public static boolean isName(String text) {
        // Accepts 2 to 4 characters from the common CJK range, and nothing else.
        return !TextUtils.isEmpty(text) && text.matches("^[\\u4e00-\\u9fa5]{2,4}$");
    }

    /**
     * 是否只有字母和数字
     */
    public static boolean isCharOrNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^[A-Za-z0-9]+$");
    }

    /**
     * 是否像地址: 含有省、市、区、县、路、街、号等
     */
    public static boolean isAddress(String text) {
        // The text must be longer than 3 characters and contain at least one place character.
        return !TextUtils.isEmpty(text) && text.length() > 3 && ADDRESS.matcher(text).matches();
    }

    /**
     * 转为数字, 不是数字时为 0
     */
    public static long toNumber(String text) {
        if (!isNumber(text)) {
            return 0;
        }
        // isNumber allows any length, so 20 or more digits overflow a long and also return 0.
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 去掉开头的数字
     */
    public static String removeFirstNumber(String text) {
        // Only the leading run of digits is removed; for example, "12ab34" becomes "ab34".
        return text == null ? null : text.replaceFirst("^\\d+", "");
    }

    /**
     * 去掉所有的某个字符
     */
    public static String removeAll(String text, char c) {
        return text == null ? null : text.replace(String.valueOf(c), "");
    }

    /**
     * 依次取出所有连续的数字
     */
    public static List<String> getNumbers(String text) {
        List<String> numbers = new ArrayList<>();
        if (text != null) {
            Matcher matcher = NUMBERS.matcher(text);
            // Each maximal run of digits is one entry; for example, "a12b345" gives ["12", "345"].
            while (matcher.find()) {
                numbers.add(matcher.group());
            }
        }
        return numbers;
    }

    /**
     * 带颜色的 html 文本
     */
    public static String getFormatColorHtml(String text, String color) {
        // Text and color are inserted as given, without escaping.
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * 由身份证号得到出生日期 yyyy-MM-dd, 号码不对时为 null
     */
    public static String getBorthDayById(String id) {
        if (!isIdCard(id)) {
            return null;
        }
        // For 18 digits, the birth date is characters 6 to 13 as yyyyMMdd. For 15 digits, it is
        // characters 6 to 11 as yyMMdd with "19" prefixed, so a number carrying 850312 there gives
        // "19850312" and then "1985-03-12".
        String date = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }
}
