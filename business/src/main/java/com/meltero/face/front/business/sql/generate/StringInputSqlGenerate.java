/*
 * Chooses the string fragment for the statement's operator, covering equality, inequality and four
 * LIKE forms, with the value escaped and quoted by BaseSqlGenerate. Any other operator, such as GT
 * or IN, falls to default and throws RuntimeException.
 */
package com.meltero.face.front.business.sql.generate;

import com.meltero.face.front.business.enums.OperatorEnum;
import com.meltero.face.front.business.sql.CircleSqlStatement;

/**
 * 字符串输入的sql语句生成
 */
public class StringInputSqlGenerate extends BaseSqlGenerate implements CircleSqlGenerate {
    @Override
    public String generatorSql(CircleSqlStatement sqlStatement) {
        OperatorEnum operatorEnum = OperatorEnum.getEnumBySybol(sqlStatement.getOperator());
        switch (operatorEnum) {
            case EQUALS:
                //=
                return stringEquals(sqlStatement.getColumn(), sqlStatement.getValue());
            case NOT_EQUALS:
                //<>
                return stringNotEquals(sqlStatement.getColumn(), sqlStatement.getValue());
            // For the value "ab", LIKE gives '%ab%', START_WITH gives 'ab%' and END_WITH gives
            // '%ab', so only LIKE and NOT_LIKE match anywhere in the column.
            case LIKE:
                //LIKE
                return stringLike(sqlStatement.getColumn(), sqlStatement.getValue());
            case NOT_LIKE:
                //NOT LIKE
                return stringNotLike(sqlStatement.getColumn(), sqlStatement.getValue());
            case START_WITH:
                //START WITH
                return stringStartWith(sqlStatement.getColumn(), sqlStatement.getValue());
            case END_WITH:
                //END WITH
                return stringEndWith(sqlStatement.getColumn(), sqlStatement.getValue());
            default:
                throw new RuntimeException("不能识别的操作符");
        }
    }
}
