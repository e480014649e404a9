/*
 * Pairs a CircleMemberResult with a CircleDefaultSqlCondtion and creates a fresh object on every
 * call. Through the CircleAbstrctFactory type, callers get this pairing without referring to the
 * concrete classes.
 */
package com.meltero.face.front.business.sql.factory;

import com.meltero.face.front.business.sql.condtion.CircleDefaultSqlCondtion;
import com.meltero.face.front.business.sql.condtion.CircleSqlCondtion;
import com.meltero.face.front.business.sql.result.CircleMemberResult;
import com.meltero.face.front.business.sql.result.CircleSqlResult;

public class CircleMemberSqlFacotry extends CircleAbstrctFactory {
    @Override
    public CircleSqlResult createResult() {
        return new CircleMemberResult();
    }

    @Override
    public CircleSqlCondtion createCondtion() {
        return new CircleDefaultSqlCondtion();
    }
}
