/*
 * Builds an IN fragment from a comma-separated list of numbers. It accepts only the IN operator
 * symbol and otherwise throws a RuntimeException that names the operator.
 */
package com.meltero.face.front.business.sql.generate;

import com.meltero.face.front.business.enums.OperatorEnum;
import com.meltero.face.front.business.sql.CircleSqlStatement;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.thebeastshop.common.utils.NumberUtil;

import java.util.List;

/**
 * 数字下拉列表的sql生成
 */
public class NumberSelectSqlGenerate extends BaseSqlGenerate implements CircleSqlGenerate {

    @Override
    public String generatorSql(CircleSqlStatement sqlStatement) {
        if (!OperatorEnum.IN.getSymbol().equals(sqlStatement.getOperator())) {
            throw new RuntimeException("不支持的操作符:" + sqlStatement.getOperator());
        }
        // Splitter neither trims nor drops empty pieces, so "1,2" gives " col IN (1,2)" while
        // "1,,2" passes an empty piece to createNumber.
        List<String> numberStrs = Splitter.on(",").splitToList(sqlStatement.getValue());
        List<Number> numberList = Lists.newArrayList();
        for (String numberStr : numberStrs) {
            numberList.add(NumberUtil.createNumber(numberStr));
        }
        return numberIn(sqlStatement.getColumn(), numberList);
    }

}
