/*
 * Builds one SQL query text from a list of labels: each label's table contributes rows tagged with
 * that label's id, these rows are unioned, and a grouped select pivots each tag's values into its
 * own column per ref_field.
 */
package com.meltero.face.front.business.handler;

import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SqlJoinHandler {

    /**
     * The CASE keeps only values whose tag matches this label, so each group's concatenation holds
     * a single label's values; the label id fills both placeholders.
     */
    private String columnTemplate = "WM_CONCAT(',', CASE B.id_field WHEN 'label_id_%s' THEN B.value_field ELSE NULL END) label_id_%d";
    private String tableTemplate = "SELECT ref_field,value_field,'label_id_%s' id_field FROM %s";
    private String sqlTemplate = "SELECT B.REF_FIELD,\n%s \nFROM(\n%s) B GROUP BY B.REF_FIELD;";
    private List<MetaLabel> metaLabelList;

    private SqlJoinHandler(List<MetaLabel> metaLabelList) {
        this.metaLabelList = metaLabelList;
    }

    public static SqlJoinHandler newInstance(List<MetaLabel> metaLabelList) {
        return new SqlJoinHandler(metaLabelList);
    }

    /**
     * Unions the label tables and pivots each label's values into its own column, grouped by ref_field.
     */
    public String joinShuYunSql() {
        List<String> columns = Lists.newArrayList();
        List<String> tables = Lists.newArrayList();

        for (MetaLabel metaLabel : metaLabelList) {
            columns.add(String.format(columnTemplate, metaLabel.getLabelId(), metaLabel.getLabelId()));
            tables.add(String.format(tableTemplate, metaLabel.getLabelId(), metaLabel.getDtsTable()));
        }

        // With labels 5 and 7, this gives columns label_id_5 and label_id_7, and two SELECTs
        // joined by UNION ALL.
        String columnSql = StringUtils.join(columns.toArray(), ", \n");
        String tableSql = StringUtils.join(tables.toArray(), " UNION ALL \n");
        return String.format(sqlTemplate, columnSql, tableSql);
    }
}
