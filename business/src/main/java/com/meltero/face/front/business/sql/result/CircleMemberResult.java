/*
 * Supplies member_id, member_code and mobile as the select list of the crowd query.
 */
package com.meltero.face.front.business.sql.result;

/**
 * 人群定义查询key
 */
public class CircleMemberResult implements CircleSqlResult {
    private static final String MEMBER_RESULT="member_id,member_code,mobile";

    @Override
    public String createSqlResult() {
        return MEMBER_RESULT;
    }
}
