/*
 * Maps a statement's operator symbol to the matching date fragment from BaseSqlGenerate, passing
 * the statement's column and raw value string. Comparison operators use the value whole, while
 * BETWEEN splits it into two bounds. Operators with no case here, such as IN, LIKE or START_WITH,
 * hit default and raise a RuntimeException.
 */
package com.meltero.face.front.business.sql.generate;

import com.meltero.face.front.business.enums.OperatorEnum;
import com.meltero.face.front.business.sql.CircleSqlStatement;

/**
 * 生成时间查询的sql
 */
public class DataSelectSqlGenerate extends BaseSqlGenerate implements CircleSqlGenerate {
    @Override
    public String generatorSql(CircleSqlStatement sqlStatement) {
        OperatorEnum operatorEnum = OperatorEnum.getEnumBySybol(sqlStatement.getOperator());
        switch (operatorEnum) {
            case EQUALS:
                //=
                return dateEquals(sqlStatement.getColumn(), sqlStatement.getValue());
            case NOT_EQUALS:
                //<>
                return dateNotEquals(sqlStatement.getColumn(), sqlStatement.getValue());
            case GT:
                //>
                return dateGt(sqlStatement.getColumn(), sqlStatement.getValue());
            case GTE:
                //>=
                return dateGtEquals(sqlStatement.getColumn(), sqlStatement.getValue());
            case LT:
                //<
                return dateLt(sqlStatement.getColumn(), sqlStatement.getValue());
            case LTE:
                //<=
                return dateLtEquals(sqlStatement.getColumn(), sqlStatement.getValue());
            case BETWEEN:
                //>= and <
                String[] strValue = sqlStatement.getValue().split("-");
                return dateBetween(sqlStatement.getColumn(), strValue[0], strValue[1]);
            default:
                throw new RuntimeException("不能识别的操作符");
        }
    }
}
