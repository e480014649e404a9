/*
 * Supplies COUNT(1) as the select list, so the crowd query returns only its row count.
 */
package com.meltero.face.front.business.sql.result;

/**
 * 人群定义查询key
 */
public class CircleCountResult implements CircleSqlResult {
    private static final String COUNT_RESULT="COUNT(1)";

    @Override
    public String createSqlResult() {
        return COUNT_RESULT;
    }
}
