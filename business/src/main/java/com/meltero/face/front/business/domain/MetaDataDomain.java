/*
 * Rebuilds the ClickHouse profile table from label definitions. createFaceTable reads the active,
 * valid labels, maps each label's type to a column definition template filled with its label id,
 * and joins the columns. It then drops the table for the current environment and creates it again
 * with those columns, so each run replaces the whole table.
 */
package com.meltero.face.front.business.domain;

import com.meltero.face.front.business.constant.DataWorksConstant;
import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.dao.clickhouse.mapper.custom.FaceCustomMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.thebeastshop.kit.prop.PropConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 元数据信息处理类
 *
 **/
@Component(value = "metaDataDomain")
public class MetaDataDomain {

    private static Logger logger = LoggerFactory.getLogger(MetaDataDomain.class);

    @Autowired
    private FaceCustomMapper faceCustomMapper;
    @Autowired
    private MetaLabelMapper metaLabelMapper;

    public void createFaceTable() {
        logger.info("创建ClickHouse画像表...");
        //获取所有标签配置
        MetaLabelExample metaLabelExample = new MetaLabelExample();
        // Only labels that are both active and valid become columns.
        metaLabelExample.createCriteria().andIsActiveEqualTo(true).andIsValidEqualTo(true);
        // Sorting by label_id keeps the column order the same across rebuilds.
        metaLabelExample.setOrderByClause("label_id");
        List<MetaLabel> metaLabels = metaLabelMapper.selectByExample(metaLabelExample);
        List<String> columnList = Lists.newArrayList();
        //构建ClickHouse建表语句
        for (MetaLabel metaLabel : metaLabels) {
            //数字类型标签
            if (LabelTypeEnum.getNumberType().contains(metaLabel.getLabelType())) {
                // Each label yields exactly one column. Number-type labels use the integer
                // template.
                columnList.add(String.format(DataWorksConstant.LABEL_COLUMN_INTEGER, metaLabel.getLabelId()));
            } else if (LabelTypeEnum.DATA_SELECT.getCode() == metaLabel.getLabelType()) {
                // Data-select labels get the bigint template; every other type falls through to
                // the string template.
                columnList.add(String.format(DataWorksConstant.LABEL_COLUMN_BIGINT, metaLabel.getLabelId()));
            } else {
                //其他类型标签
                columnList.add(String.format(DataWorksConstant.LABEL_COLUMN_STRING, metaLabel.getLabelId()));
            }
        }
        // Only the env value "pro" selects the production table; any other value, including null,
        // selects the test table.
        String tableName = "pro".equals(PropConfig.getEnv()) ? DataWorksConstant.CLICK_HOUSE_TABLE : DataWorksConstant.CLICK_HOUSE_TABLE_TEST;
        String createSql = DataWorksConstant.CLICK_HOUSE_TABLE_SQL;
        // With no labels, the column part is empty.
        String columnSql = Joiner.on(DataWorksConstant.SQL_JOIN_SYMBOL).join(columnList);
        String dropTableSql = String.format(DataWorksConstant.CLICK_HOUSE_DROP_SQL, tableName);
        logger.info("Clickhouse删表语句：{}", dropTableSql);
        // The drop runs before the create, so existing rows are lost, and the table stays absent
        // if the create fails.
        faceCustomMapper.dropTable(dropTableSql);
        // The create template takes the table name first, then the joined columns.
        String createTableSql = String.format(createSql, tableName, columnSql);
        logger.info("Clickhouse建表语句：{}", createTableSql);
        faceCustomMapper.createTable(createTableSql);
        logger.info("创建ClickHouse画像表完成");
    }

}
