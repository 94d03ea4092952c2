/*
 * Checks IdCardUtils against 18-character numbers with a computed check character, 15-character
 * numbers with a two-digit year, and dates around today. idNo builds a valid number for any birth
 * date, so the date and age cases do not rely on fixed sample numbers.
 */
package com.netease.pluginopenaccount.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class IdCardUtilsTest {
    /**
     * One weight per character of the 17-character body; idNo uses them for the check character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** An 18-character ID number with the right check character for the birth date yyyyMMdd. */
    public static String idNo(String birth) {
        String body = "110101" + birth + "123";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum modulo 11 indexes the check table; for 20000229 the body
        // 11010120000229123 sums to 134, 134 % 11 = 2, which picks X.
        return body + "10X98765432".charAt(sum % 11);
    }

    public static String idNo(LocalDate birth) {
        return idNo(birth.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    @Test
    public void checksCharacterDateAndAge() {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        // A lower-case x is accepted; a wrong final digit or a Y is not.
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("11010519491231002Y"));
        assertTrue(IdCardUtils.isValidIdCard(idNo("20000229")));
        // 1900 is not a leap year, so 19000229 fails while 20000229 passes; month 13 also fails.
        assertFalse(IdCardUtils.isValidIdCard(idNo("19000229")));
        assertFalse(IdCardUtils.isValidIdCard(idNo("19901301")));
        LocalDate today = LocalDate.now();
        assertTrue(IdCardUtils.isValidIdCard(idNo(today)));
        // Today is a valid birth date, tomorrow is not.
        assertFalse(IdCardUtils.isValidIdCard(idNo(today.plusDays(1))));
        // 15-character numbers carry a yyMMdd date and no check character: 491231 passes, 490231
        // fails, and 16 characters fail.
        assertTrue(IdCardUtils.isValidIdCard("110105491231002"));
        assertFalse(IdCardUtils.isValidIdCard("110105490231002"));
        assertFalse(IdCardUtils.isValidIdCard("1101054912310021"));

        assertEquals(30, IdCardUtils.getAge(idNo(today.minusYears(30))));
        // Age counts whole years by day: a birthday one day short of 30 years gives 29, while one
        // almost a month past still gives 30.
        assertEquals(29, IdCardUtils.getAge(idNo(today.minusYears(30).plusDays(1))));
        assertEquals(30, IdCardUtils.getAge(idNo(today.minusYears(30).minusMonths(1).plusDays(1))));
        // A 15-character number with year 50 is read as 1950.
        assertEquals(today.getYear() - 1950, IdCardUtils.getAge("110105500101002"));
    }
}
