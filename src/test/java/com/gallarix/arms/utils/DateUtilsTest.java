/*
 * Checks DateUtils.getDate, which adds a signed number of months to a date and formats it as
 * yyyy-MM-dd. Also checks isIdentifyYMD, which accepts complete dates in dash or Chinese form and
 * rejects partial, non-date or null input.
 */
package com.gallarix.arms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The licence validity dates: months added with the day clamped, and which OCR dates are taken. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void addingMonthsClampsTheDayAndCrossesYears() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // January 31 plus one month has no 31st in February, so the day drops to the month's last
        // day: the 29th in leap year 2024 and the 28th in 2023.
        assertEquals("2024-02-29", DateUtils.getDate(f.parse("2024-01-31"), 1));
        assertEquals("2023-02-28", DateUtils.getDate(f.parse("2023-01-31"), 1));
        // November plus two months rolls into January of the next year; a count of -1 steps back
        // across the year boundary the same way.
        assertEquals("2026-01-15", DateUtils.getDate(f.parse("2025-11-15"), 2));
        assertEquals("2024-12-10", DateUtils.getDate(f.parse("2025-01-10"), -1));
    }

    @Test
    public void onlyFullDatesAreIdentified() {
        assertTrue(DateUtils.isIdentifyYMD("2020-05-01"));
        assertTrue(DateUtils.isIdentifyYMD("2020年05月01日"));
        assertFalse(DateUtils.isIdentifyYMD("2020-05"));
        assertFalse(DateUtils.isIdentifyYMD("长期有效长期有效长期"));
        assertFalse(DateUtils.isIdentifyYMD(null));
    }
}
