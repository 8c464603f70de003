/*
 * Converts date strings between padded and unpadded year-month-day forms, and formats Date
 * objects. Each method parses with one SimpleDateFormat pattern and formats with another, and
 * every call builds its own formatters. Parse failures are printed and the method returns an empty
 * string, except format4, which returns a fixed error message.
 */
package com.britedex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {

    /**
     * 2014-7-10转换2014-07-10
     * 
     * @param yyyy_m_d
     *            原始字符串
     * @return 转换后的字符串
     */
    public String format1(String yyyy_m_d) {
        SimpleDateFormat sdf_yyyy_m_d = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat sdf_yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            // Parsing accepts more digits than the pattern shows, so padded input such as
            // 2014-07-10 also works here.
            Date time = sdf_yyyy_m_d.parse(yyyy_m_d);
            date = sdf_yyyy_mm_dd.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Empty when the input could not be parsed.
        return date;
    }

    /**
     * 2014-07-10转换2014-7-10
     * 
     * @param yyyy_mm_dd
     *            原始字符串
     * @return 转换后的字符串
     */
    public String format2(String yyyy_mm_dd) {
        SimpleDateFormat sdf_yyyy_m_d = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat sdf_yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            Date time = sdf_yyyy_mm_dd.parse(yyyy_mm_dd);
            // Example: "2014-07-10" parses to 10 July 2014 and formats as "2014-7-10".
            date = sdf_yyyy_m_d.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 2014/07/10转换2014/7/10
     * 
     * @param yyyy_mm_dd
     *            原始字符串
     * @return 转换后的字符串
     */
    public String format3(String yyyy_mm_dd) {
        SimpleDateFormat sdf_yyyy_m_d = new SimpleDateFormat("yyyy/M/d");
        SimpleDateFormat sdf_yyyy_mm_dd = new SimpleDateFormat("yyyy/MM/dd");
        String date = "";
        try {
            Date time = sdf_yyyy_mm_dd.parse(yyyy_mm_dd);
            // Same as format2 but with slashes: "2014/07/10" becomes "2014/7/10".
            date = sdf_yyyy_m_d.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 2014-7-10转换2014/07/10
     * 
     * @param yyyy_mm_dd
     * @return
     */
    public String format4(String yyyy_mm_dd) {
        String date = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date time = dateFormat.parse(yyyy_mm_dd);
            // Formatting with the padded pattern pads the month and day, so "2014-7-10" becomes
            // "2014-07-10", and then "2014/07/10" after the replace.
            date = dateFormat.format(time);
            date = date.replace("-", "/");
        } catch (ParseException e) {
            e.printStackTrace();
            date = "时间转换异常";
        }
        return date;
    }

    /**
     * 获取日期格式String
     * @param date 日期Date
     * @param format 日期需要的格式
     * @return 格式化后的日期
     */
    public String getFormatDate(Date date, int format) {
        SimpleDateFormat sdf_yyyy_m_d = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat sdf_yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd");
        String Dates = "";
        // 1 gives the unpadded form and 2 the padded form; any other value gives an empty string.
        switch (format) {
            case 1: //yyyy-M-d
                Dates = sdf_yyyy_m_d.format(date);
                break;
            case 2://yyyy-MM-dd
                Dates = sdf_yyyy_mm_dd.format(date);
                break;
            default:
                Dates = "";
                break;
        }
        return Dates;
    }
}
