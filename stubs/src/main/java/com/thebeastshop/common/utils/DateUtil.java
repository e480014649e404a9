// Replacement for the company's in-house common library: date parsing.
package com.thebeastshop.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static Date parse(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException("unparseable date: " + value, e);
        }
    }
}
