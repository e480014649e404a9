/*
 * Turns a label rule into a SQL condition: it fills a statement with the label column, the
 * operator and the selected value, then hands it to the generator registered for the label type.
 */
package com.meltero.face.front.business.sql.rule;

import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.business.sql.CircleSqlStatement;
import com.meltero.face.front.business.sql.context.CircleSqlGenerateContext;
import com.meltero.face.front.business.sql.generate.CircleSqlGenerate;
import com.meltero.face.front.business.vo.CircleRule;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.thebeastshop.common.utils.DateUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CircleLabelRuleParser implements CircleRuleParser {
    Logger logger = LoggerFactory.getLogger(CircleLabelRuleParser.class);
    private static final String COLUMN_PRE="label_id_";

    @Override
    public String parseRuleToSql(CircleRule circleRule) {
        logger.info("标签规则解析:{}",circleRule);
        // A blank selectValue throws at once, before any statement is built.
        if (StringUtils.isBlank(circleRule.getSelectValue()))
            throw new RuntimeException("参数selectValue不能为空");
        CircleSqlStatement sqlStatement=new CircleSqlStatement();
        // Label 12, for instance, gives column label_id_12.
        sqlStatement.setColumn(COLUMN_PRE+circleRule.getLabelId());
        sqlStatement.setOperator(circleRule.getOperator());
        if (LabelTypeEnum.DATA_SELECT.getCode().equals(circleRule.getLabelType())) {
            // A BETWEEN value holds two dates split by a comma; their millis are joined by "-", as
            // the date SQL reads them.
            List<String> millis = Lists.newArrayList();
            // Each part must match yyyy-MM-dd HH:mm:ss; a value without a comma gives a single
            // millis figure and no dash.
            for (String date : circleRule.getSelectValue().split(","))
                millis.add(DateUtil.parse(date, "yyyy-MM-dd HH:mm:ss").getTime()+"");
            sqlStatement.setValue(Joiner.on("-").join(millis));
        } else
            sqlStatement.setValue(circleRule.getSelectValue());
        // The same label type that chose the date branch picks the generator, so value format and
        // generator stay matched.
        CircleSqlGenerate circleSqlGenerate = CircleSqlGenerateContext.getSqlBuilder(circleRule.getLabelType());
        String ruleSql=circleSqlGenerate.generatorSql(sqlStatement);
        logger.info("标签条件:"+ ruleSql);
        return ruleSql;
    }

}
