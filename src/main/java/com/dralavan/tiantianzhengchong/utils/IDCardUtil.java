/*
 * Checks an 18-character ID number in four steps, each returning false on failure: format, region
 * prefix, birth date in characters 7 to 14, then the weighted check character.
 */
package com.dralavan.tiantianzhengchong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位，GB 11643）
 */
public class IDCardUtil {

    /** 省级行政区代码（号码前两位） */
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82");
    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 是否是有效的身份证号码：18位，前17位为数字，地区码、出生日期有效，
     * 最后一位为ISO 7064 MOD 11-2校验码（X可小写）
     */
    public static boolean isIDCard(String idCard) {
        // Rejects null and anything other than 17 digits plus a digit or X, so every character the
        // loop reads is a digit.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        if (!PROVINCES.contains(idCard.substring(0, 2))) {
            return false;
        }
        if (!isBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight; the sum mod 11 indexes
            // CHECK_CODES, so remainder 0 expects 1 and remainder 2 expects X.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** yyyyMMdd 是真实存在的日期，且在1900年之后、不晚于今天 */
    private static boolean isBirthday(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(date);
            // Plain string comparison works because yyyyMMdd sorts like the date itself; dates
            // after now fail.
            return date.compareTo("19000101") >= 0 && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
