/*
 * Builds, without running it, one SQL query over every label stored with the SHUYUN data source.
 * Each label adds a column, and the per-label subqueries are combined with UNION ALL inside
 * SQL_TEMPLATE.
 */
package com.meltero.face.front.business.domain;

import com.meltero.face.front.business.constant.ShuYunConstant;
import com.meltero.face.front.business.enums.DataSourceEnum;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("shuYunDataDomain")
public class ShuYunDataDomain {

    @Autowired
    private MetaLabelMapper metaLabelMapper;

    public String joinShuYunSql() {
        MetaLabelExample example = new MetaLabelExample();
        example.createCriteria().andDataSourceEqualTo(DataSourceEnum.SHUYUN.getCode());
        List<MetaLabel> labelList = metaLabelMapper.selectByExample(example);
        List<String> columns = Lists.newArrayList();
        List<String> tables = Lists.newArrayList();
        // Unlike the Sensors query, no validity or activity filter applies here; with no labels,
        // both joined parts are empty strings.
        for (MetaLabel label : labelList) {
            // The label id fills both column placeholders and, together with dtsTable, the table
            // template.
            columns.add(String.format(ShuYunConstant.COLUMN_TEMPLATE, label.getLabelId(), label.getLabelId()));
            tables.add(String.format(ShuYunConstant.TABLE_TEMPLATE, label.getLabelId(), label.getDtsTable()));
        }
        String columnsSql = StringUtils.join(columns.toArray(), ", \n");
        String tablesSql = StringUtils.join(tables.toArray(), " UNION ALL \n");
        return String.format(ShuYunConstant.SQL_TEMPLATE, columnsSql, tablesSql);
    }
}
