/*
 * Builds a quoted IN list from a comma-separated value and rejects any operator other than IN with
 * a RuntimeException.
 */
package com.meltero.face.front.business.sql.generate;

import com.meltero.face.front.business.enums.OperatorEnum;
import com.meltero.face.front.business.sql.CircleSqlStatement;
import com.google.common.base.Splitter;

import java.util.List;

/**
 * 字符串下拉列表的sql生成
 */
public class StringSelectSqlGenerate extends BaseSqlGenerate implements CircleSqlGenerate {

    @Override
    public String generatorSql(CircleSqlStatement sqlStatement) {
        if (!OperatorEnum.IN.getSymbol().equals(sqlStatement.getOperator())) {
            throw new RuntimeException("不支持的操作符:" + sqlStatement.getOperator());
        }
        // Pieces keep their spaces and empties, so "a,b" gives " col IN ('a','b')" and "" gives "
        // col IN ('')".
        List<String> values = Splitter.on(",").splitToList(sqlStatement.getValue());
        return stringIn(sqlStatement.getColumn(), values);
    }
}
