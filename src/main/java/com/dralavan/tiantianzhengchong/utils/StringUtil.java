/*
 * Splits server field strings into resizable lists, either on every "|" or only at the first
 * space; null gives an empty list.
 */
package com.dralavan.tiantianzhengchong.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 服务器字段的拆分：多个值用"|"分隔，地址"区县 详细地址"用空格分隔
 */
public class StringUtil {

    /** 按"|"拆分（图片地址、价格等） */
    public static List<String> getListString(String str) {
        // Limit 0 drops trailing empty pieces, so "a|b||" gives [a, b].
        return split(str, "\\|", 0);
    }

    /** 按第一个空格拆分（地址：区县 详细地址，详细地址里可以有空格） */
    public static List<String> getListEmptyString(String str) {
        return split(str, " ", 2);
    }

    private static List<String> split(String str, String regex, int limit) {
        if (str == null) {
            return new ArrayList<>();
        }
        // Arrays.asList is fixed-size, so it is copied into an ArrayList.
        return new ArrayList<>(Arrays.asList(str.split(regex, limit)));
    }
}
