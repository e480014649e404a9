/*
 * Pairs a CircleCountResult with a CircleDefaultSqlCondtion, and each call builds a new object, so
 * no object is reused across calls. Code that holds this as a CircleAbstrctFactory gets these
 * types without naming them.
 */
package com.meltero.face.front.business.sql.factory;

import com.meltero.face.front.business.sql.condtion.CircleDefaultSqlCondtion;
import com.meltero.face.front.business.sql.condtion.CircleSqlCondtion;
import com.meltero.face.front.business.sql.result.CircleCountResult;
import com.meltero.face.front.business.sql.result.CircleSqlResult;

/**
 * 创建数量sql的工厂类
 */
public class CircleCountSqlFactory extends CircleAbstrctFactory {
    @Override
    public CircleSqlResult createResult() {
        return new CircleCountResult();
    }

    @Override
    public CircleSqlCondtion createCondtion() {
        return new CircleDefaultSqlCondtion();
    }
}
