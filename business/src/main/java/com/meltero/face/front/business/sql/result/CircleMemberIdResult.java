/*
 * Supplies member_id as the select list, so the crowd query returns member ids only.
 */
package com.meltero.face.front.business.sql.result;

/**
 * 人群定义查询key
 */
public class CircleMemberIdResult implements CircleSqlResult {
    private static final String MEMBER_ID_RESULT="member_id";

    @Override
    public String createSqlResult() {
        return MEMBER_ID_RESULT;
    }
}
