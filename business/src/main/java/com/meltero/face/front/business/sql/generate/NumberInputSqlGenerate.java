/*
 * Turns a single-value numeric statement into a comparison fragment. The operator symbol picks the
 * BaseSqlGenerate number method, and NumberUtil.createNumber converts the value text so it is
 * written unquoted. BETWEEN reads two numbers from one value, and operators without a case, such
 * as LIKE or IN, reach default and throw RuntimeException.
 */
package com.meltero.face.front.business.sql.generate;

import com.meltero.face.front.business.enums.OperatorEnum;
import com.meltero.face.front.business.sql.CircleSqlStatement;
import com.thebeastshop.common.utils.NumberUtil;

/**
 * 数字输入的sql生成
 */
public class NumberInputSqlGenerate extends BaseSqlGenerate implements CircleSqlGenerate {

    @Override
    public String generatorSql(CircleSqlStatement sqlStatement) {
        String column = sqlStatement.getColumn();
        OperatorEnum operatorEnum = OperatorEnum.getEnumBySybol(sqlStatement.getOperator());
        switch (operatorEnum) {
            case EQUALS:
                //=
                return numberEquals(column, NumberUtil.createNumber(sqlStatement.getValue()));
            case NOT_EQUALS:
                //<>
                return numberNotEquals(column, NumberUtil.createNumber(sqlStatement.getValue()));
            case GT:
                // >
                return numberGt(column, NumberUtil.createNumber(sqlStatement.getValue()));
            case GTE:
                //>=
                return numberGtEquals(column, NumberUtil.createNumber(sqlStatement.getValue()));
            case LT:
                //<
                return numberLt(column, NumberUtil.createNumber(sqlStatement.getValue()));
            case LTE:
                //<=
                return numberLtEquals(column, NumberUtil.createNumber(sqlStatement.getValue()));
            case BETWEEN:
                //介于
                String[] strValue = sqlStatement.getValue().split("-");
                Number begin = NumberUtil.createNumber(strValue[0]);
                Number end = NumberUtil.createNumber(strValue[1]);
                return numberBetween(column, begin, end);
            default:
                throw new RuntimeException("不能识别的操作符");
        }
    }
}
