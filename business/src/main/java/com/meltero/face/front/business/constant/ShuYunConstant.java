/*
 * SQL templates that pivot label rows into one row per REF_FIELD, with one label_id column per
 * label.
 */
package com.meltero.face.front.business.constant;

public class ShuYunConstant {
    /**
     * 标签id专为数组格式:
     * label_id_1,label_id_2,拼成SQL格式
     */
    public static String COLUMN_TEMPLATE = "WM_CONCAT(',', CASE B.id_field WHEN 'label_id_%s' THEN B.value_field ELSE NULL END) label_id_%d";

    /**
     * Tags each source table's rows with its label id so the outer query can pick them apart.
     */
    public static String TABLE_TEMPLATE = "SELECT ref_field,value_field,'label_id_%s' id_field FROM %s";

    public static String SQL_TEMPLATE = "SELECT B.REF_FIELD,\n%s \nFROM(\n%s) B GROUP BY B.REF_FIELD;";
}
