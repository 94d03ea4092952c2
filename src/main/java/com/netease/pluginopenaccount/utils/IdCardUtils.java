/*
 * Validates an ID number in three checks, in order: format, then birth date, then check character.
 * getBirthDate is shared by the validator and getAge, and getAge expects a number that
 * isValidIdCard accepts.
 */
package com.netease.pluginopenaccount.utils;

import java.util.Calendar;

/**
 * Checks of resident ID numbers: the 18-character form (17 digits and an ISO 7064 MOD 11-2 check
 * character, x or X for 10) and the legacy 15-digit form, each with a real birth date.
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static boolean isValidIdCard(String idNo) {
        // Lengths 16 and 17 are rejected too, as is an x anywhere but the last position.
        if (idNo == null || !idNo.matches("\\d{15}|\\d{17}[\\dxX]")) {
            return false;
        }
        Calendar birth = getBirthDate(idNo);
        // A birth date later than now is rejected. The 15-digit form stops here because it carries
        // no check character.
        if (birth == null || birth.after(Calendar.getInstance())) {
            return false;
        }
        if (idNo.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 174 leaves 174 % 11 = 9, and CHECK_CHARS has '3' at index 9,
        // so the last character must be 3. A lowercase x is upper-cased before the compare.
        return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    public static int getAge(String idNo) {
        Calendar birth = getBirthDate(idNo);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still to come, comparing month first
        // and then day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * The birth date at characters 7-14 (yyyyMMdd), or 7-12 (yyMMdd, 19yy) in the 15-digit form;
     * null when it is no real date.
     */
    private static Calendar getBirthDate(String idNo) {
        // Month is made zero-based for Calendar, so an input month of 00 or 13 becomes -1 or 12
        // and fails below.
        String date = idNo.length() == 15 ? "19" + idNo.substring(6, 12) : idNo.substring(6, 14);
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6)) - 1;
        int day = Integer.parseInt(date.substring(6, 8));
        Calendar birth = Calendar.getInstance();
        // clear zeroes the time of day, and non-lenient mode makes an impossible date, such as a
        // 30th of February, fail instead of rolling over.
        birth.clear();
        birth.setLenient(false);
        birth.set(year, month, day);
        try {
            // Forces the fields to be computed, which is the point where a non-lenient Calendar
            // throws for an impossible date.
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return birth;
    }
}
