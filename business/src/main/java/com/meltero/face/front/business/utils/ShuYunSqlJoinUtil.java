/*
 * Builds one SQL statement that pivots several label tables into one row per ref_field. Each label
 * adds a sub-select tagging its rows with label_id_<id> and a WM_CONCAT column gathering that
 * label's values; the sub-selects are joined by UNION ALL and grouped by B.REF_FIELD.
 */
package com.meltero.face.front.business.utils;

import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ShuYunSqlJoinUtil {
    private static String columnTemplate = "WM_CONCAT(',', CASE B.id_field WHEN 'label_id_%s' THEN B.value_field ELSE NULL END) label_id_%d";
    private static String tableTemplate = "SELECT ref_field,value_field,'label_id_%s' id_field FROM %s";
    private static String sqlTemplate = "SELECT B.REF_FIELD,\n%s \nFROM(\n%s) B GROUP BY B.REF_FIELD;";

    public static String joinShuYunSql(List<MetaLabel> metaLabelList) {

        List<String> columns = Lists.newArrayList();
        List<String> tables = Lists.newArrayList();
        for (MetaLabel label : metaLabelList) {
            // The label id fills both placeholders, so label 5 gives a column named label_id_5
            // reading rows tagged label_id_5.
            columns.add(String.format(columnTemplate, label.getLabelId(), label.getLabelId()));
            tables.add(String.format(tableTemplate, label.getLabelId(), label.getDtsTable()));
        }

        String columnsSql = StringUtils.join(columns.toArray(), ", \n");
        String tablesSql = StringUtils.join(tables.toArray(), " UNION ALL \n");
        return String.format(sqlTemplate, columnsSql, tablesSql);
    }

}
