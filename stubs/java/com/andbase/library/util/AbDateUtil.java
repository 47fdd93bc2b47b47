// Stand-in for the andbase library's date helper (library not served): dates as strings in a
// SimpleDateFormat pattern.
package com.andbase.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AbDateUtil {

    /** 当前时间，按 format 格式 */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** 按 format 解析；解析失败返回 null */
    public static Date getDateByFormat(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** date 的 calendarField（如 Calendar.DATE）加上 offset 后的时间，按 format 格式；date 解析失败返回 null */
    public static String getStringByOffset(String date, String format, int calendarField, int offset) {
        Date d = getDateByFormat(date, format);
        if (d == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(calendarField, offset);
        return new SimpleDateFormat(format, Locale.getDefault()).format(c.getTime());
    }
}
