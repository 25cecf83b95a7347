/*
 * Date helpers built on SimpleDateFormat and Calendar: current-date strings, conversion between
 * millisecond timestamps and yyyy-MM-dd HH:mm:ss text, month arithmetic with day clamping, and
 * light format checks. Formatting uses the device's default time zone and locale. Each method
 * creates its own formatter, so no formatter is shared between calls or threads.
 */
package com.gallarix.arms.utils;

import android.text.TextUtils;

import com.rey.material.app.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 长期有效标志
     */
    public static final String PERMANENT_DATE = "9999-12-31 00:00:00";

    /**
     * Month lengths indexed 1 to 12, with index 0 unused: bMonthDays has 29 for February and
     * xMonthDays has 28. getDate chooses between them through isLeadYear.
     */
    private static int[] bMonthDays = { 0, 31, 29, 31, 30, 31, 30, 31, 31,30, 31, 30, 31 };
    private static int[] xMonthDays = { 0, 31, 28, 31, 30, 31, 30, 31, 31,30, 31, 30, 31 };

    /**
     * 获得今天的日期yyyy-MM-dd
     */
    public static String getToday(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 获得当前日期时间yyyy-MM-dd HH:mm
     */
    public static String getTodayFull(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * 获得9999年12月31日
     */
    public static Date getPerpetualDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsed in the default time zone, so the instant differs between zones; null on a
            // parse failure.
            return	sdf.parse(PERMANENT_DATE);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在日期上加减月份，返回yyyy-MM-dd，日超出当月天数时取当月最后一天
     */
    public static String getDate(Date perDate,int month){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(perDate);
        int M = calendar.get(Calendar.MONTH) + 1 + month;
        int y = calendar.get(Calendar.YEAR);
        if(M  <= 0){
            // Java division truncates toward zero, so subtracting 12 first moves the year back one
            // extra step. March minus 5 gives M = -2, y changes by -14/12 = -1, and M becomes 12 +
            // (-2 % 12) = 10, October of the previous year.
            y += (M-12)/12;
            M = 12 + (M % 12);
        }else{
            // M = 14 gives one year forward and February. M = 12 leaves remainder 0, which is
            // mapped back to 12 below.
            y += (M-1)/12;
            M = M % 12;
        }
        if(M == 0){
            M = 12;
        }
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // Clamps the day to the target month's length: January 31 plus one month gives 02-28 in
        // 2023 and 02-29 in 2024.
        if(isLeadYear(y) &&d > bMonthDays[M]){
            d = bMonthDays[M];
        }
        if(!isLeadYear(y) && d > xMonthDays[M]){
            d = xMonthDays[M];
        }
        return y + "-" + dateFill(M) + "-" + dateFill(d);
    }

    public static String dateFill(int o){
        if(o < 10){
            return "0" + o;
        }else{
            return o + "";
        }
    }

    public static boolean isLeadYear(int year) {
        if (((year % 4) == 0 && (year % 100) != 0) || (year % 400) == 0) {
            return true;
        }
        return false;
    }


    public static long stringToLong(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            // Unparseable text returns the current time instead of failing, so bad input cannot be
            // told apart from now.
            return System.currentTimeMillis();
        }
        long l = date.getTime();
        return l;
    }

    public static String longToString(long currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTime);
        String strTime = formatter.format(date);
        return strTime;
    }

    public static String longToStringHM(long currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(currentTime);
        String strTime = formatter.format(date);
        return strTime;
    }

    /**
     * 日期格式是否识别
     */
    public static boolean isIdentifyYMD(String time) {

        boolean result = false;
        if (!TextUtils.isEmpty(time)) {

            String t = time.trim();

            int len = t.length();

            // A string of only spaces passes TextUtils.isEmpty but trims to length 0, hence this
            // guard.
            char last = len > 0 ? t.charAt(len - 1) : ' ';

            // Only the trimmed length and the last char are checked. "2024-01-05" passes, while
            // "2024年1月5日" has 9 chars and fails.
            if (len >= 10 && (last >= '0' && last <= '9' || last == '日')) {

                result = true;
            }
        }

        return result;
    }

    /**
     * 补齐时分秒
     */
    public static String appendHMS(String dateStr) {
        // No validation is done, so null input gives "null 00:00:00".
        return dateStr + " 00:00:00";
    }

    /**
     * 返回选择日期内容
     */
    public static String getDate(DatePickerDialog datePickerDialog) {

        if (datePickerDialog != null) {

            return datePickerDialog.getFormattedDate(new SimpleDateFormat("yyyy-MM-dd"));

        } else {

            return "";
        }
    }
}
