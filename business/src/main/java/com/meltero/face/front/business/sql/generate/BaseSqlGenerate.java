/*
 * Builds single SQL comparison fragments from a column and a value, for subclasses that pick the
 * method matching a parsed operator. String and date values go through escapeValue and are wrapped
 * in single quotes, while numbers are appended unquoted in their toString form. Each fragment
 * starts with one space and carries no WHERE or AND, so combining fragments is left to the caller.
 * The class holds no fields, so one instance can serve any number of calls.
 */
package com.meltero.face.front.business.sql.generate;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * sql生成类
 */
public class BaseSqlGenerate {
    // 转义字符串值中的反斜杠和单引号
    private String escapeValue(String value) {
        // Null is returned unchanged instead of throwing.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before single quotes are doubled, so an embedded quote cannot
        // close the SQL literal: a'b\c becomes a''b\\c.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    protected String stringEquals(String column, String value) {
        // The leading space lets the fragment follow earlier SQL text directly. The column text is
        // copied in unchanged, so stringEquals("name", "a'b") gives " name = 'a''b'".
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" = ").append("'").append(escapeValue(value)).append("'");
        return builder.toString();
    }

    protected String stringNotEquals(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" <> ").append("'").append(escapeValue(value)).append("'");
        return builder.toString();
    }

    protected String stringIn(String column, List<String> values) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" IN (");
        Iterator<String> iterator = values.iterator();
        List<String> newValues = Lists.newArrayList();
        while (iterator.hasNext()) {
            // Each element is escaped and quoted on its own, so ["a", "b'c"] ends as " col IN
            // ('a','b''c')". An empty list yields " col IN ()".
            newValues.add("'" + escapeValue(iterator.next()) + "'");
        }
        builder.append(Joiner.on(",").join(newValues)).append(")");
        return builder.toString();
    }

    protected String stringLike(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        // Percent signs on both sides match the value anywhere, so "ab" gives '%ab%'. Any % or _
        // already in the value is left as is and keeps its LIKE meaning.
        builder.append(column).append(" LIKE ").append("'%").append(escapeValue(value)).append("%'");
        return builder.toString();
    }

    protected String stringNotLike(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" NOT LIKE ").append("'%").append(escapeValue(value)).append("%'");
        return builder.toString();
    }

    protected String stringStartWith(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        // Only a trailing % is added, so the column must begin with the value: "ab" gives 'ab%'.
        builder.append(column).append(" LIKE ").append("'").append(escapeValue(value)).append("%'");
        return builder.toString();
    }

    protected String stringEndWith(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        // Only a leading % is added, so the column must end with the value: "ab" gives '%ab'.
        builder.append(column).append(" LIKE ").append("'%").append(escapeValue(value)).append("'");
        return builder.toString();
    }

    //===================数字类的数据===========================

    protected String numberIn(String column, List<Number> numbers) {
        StringBuilder stringBuilder = new StringBuilder(" ");
        stringBuilder.append(column).append(" IN ").append("(");
        // Joiner writes each Number via toString with commas between, so [1, 2.5] gives " col IN
        // (1,2.5)". It throws NullPointerException on a null element, and an empty list gives "
        // col IN ()".
        stringBuilder.append(Joiner.on(",").join(numbers.iterator())).append(")");
        return stringBuilder.toString();
    }

    protected String numberEquals(String column, Number value) {
        StringBuilder builder = new StringBuilder(" ");
        // The number goes in unquoted, so numberEquals("age", 18) gives " age = 18".
        builder.append(column).append(" = ").append(value);
        return builder.toString();
    }

    protected String numberNotEquals(String column, Number value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" <> ").append(value);
        return builder.toString();
    }

    protected String numberLt(String column, Number value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" < ").append(value);
        return builder.toString();
    }

    protected String numberLtEquals(String column, Number value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" <= ").append(value);
        return builder.toString();
    }

    protected String numberGt(String column, Number value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" > ").append(value);
        return builder.toString();
    }

    protected String numberGtEquals(String column, Number value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" >= ").append(value);
        return builder.toString();
    }

    protected String numberBetween(String column, Number begin, Number end) {
        StringBuilder builder = new StringBuilder(" ");
        // This is a half-open range with the column repeated, where begin is inclusive and end is
        // exclusive, so ("age", 18, 30) gives " age >= 18 AND age < 30".
        builder.append(column).append(" >= ").append(begin).append(" AND ").append(column).append(" < ").append(end);
        return builder.toString();
    }

    //================日期查询===============================
    protected String dateEquals(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        // Date values are plain text here: quoteValue escapes and quotes them, and their format
        // passes through unchanged for the database to interpret.
        builder.append(column).append(" = ").append(quoteValue(value));
        return builder.toString();
    }

    protected String dateNotEquals(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" <> ").append(quoteValue(value));
        return builder.toString();
    }

    protected String dateGtEquals(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" >= ").append(quoteValue(value));
        return builder.toString();
    }

    protected String dateGt(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" > ").append(quoteValue(value));
        return builder.toString();
    }

    protected String dateLtEquals(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" <= ").append(quoteValue(value));
        return builder.toString();
    }

    protected String dateLt(String column, String value) {
        StringBuilder builder = new StringBuilder(" ");
        builder.append(column).append(" < ").append(quoteValue(value));
        return builder.toString();
    }

    protected String dateBetween(String column, String begin, String end) {
        StringBuilder builder = new StringBuilder(" ");
        // This follows the same half-open rule as numberBetween but with quoted bounds, so ("d",
        // "A", "B") gives " d >= 'A' AND d < 'B'".
        builder.append(column).append(" >= ").append(quoteValue(begin)).append(" AND ").append(column).append(" < ").append(quoteValue(end));
        return builder.toString();
    }

    // 将值转义后用单引号包裹
    private String quoteValue(String value) {
        return "'" + escapeValue(value) + "'";
    }

}
