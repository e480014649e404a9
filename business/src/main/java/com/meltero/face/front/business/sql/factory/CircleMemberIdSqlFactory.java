/*
 * Pairs a CircleMemberIdResult with a CircleDefaultSqlCondtion, and each call returns a new
 * instance, so nothing is reused across calls. Code using the CircleAbstrctFactory type receives
 * these concrete classes without naming them.
 */
package com.meltero.face.front.business.sql.factory;

import com.meltero.face.front.business.sql.condtion.CircleDefaultSqlCondtion;
import com.meltero.face.front.business.sql.condtion.CircleSqlCondtion;
import com.meltero.face.front.business.sql.result.CircleMemberIdResult;
import com.meltero.face.front.business.sql.result.CircleSqlResult;

/**
 * 创建用户sql的工厂类
 */
public class CircleMemberIdSqlFactory extends CircleAbstrctFactory {

    @Override
    public CircleSqlResult createResult() {
        return new CircleMemberIdResult();
    }

    @Override
    public CircleSqlCondtion createCondtion() {
        return new CircleDefaultSqlCondtion();
    }
}
