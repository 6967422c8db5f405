package com.drasatia.tools.drinkminder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * Rows are saved under DateUtil's texts and the record screen looks them up under keys it builds
 * by hand, so both must be the same text.
 */
public class DateUtilTest {

    /**
     * The key DrinkingWaterRecordFragment builds for a calendar day.
     */
    private static String recordScreenKey(int year, int month, int day) {
        String monthStr = month < 10 ? "0" + month : month + "";
        String dayStr = day < 10 ? "0" + day : day + "";
        return year + "-" + monthStr + "-" + dayStr;
    }

    @Test
    public void dateAndMonthKeysMatchTheRecordScreen() {
        Calendar now = Calendar.getInstance();
        String day = DateUtil.getCurrentDate();
        if (!day.equals(recordScreenKey(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)))) {
            // Midnight passed between the two reads.
            now = Calendar.getInstance();
        }
        String key = recordScreenKey(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(key, DateUtil.getCurrentDate());
        assertEquals(key, DateUtil.getTodayDate());
        assertEquals(key.substring(0, 7), DateUtil.getCurrentYm());
        assertEquals(key.substring(0, 7), DateUtil.getCurrentYearMonth());
    }

    @Test
    public void timeIsZeroPaddedTwentyFourHourClock() {
        String time = DateUtil.getCurrentTime();
        assertTrue(time, time.matches("([01][0-9]|2[0-3]):[0-5][0-9]"));
    }
}
