/*
 * Declares the factory contract whose subclasses each build one CircleSqlResult and one
 * CircleSqlCondtion as a matched pair.
 */
package com.meltero.face.front.business.sql.factory;

import com.meltero.face.front.business.sql.condtion.CircleSqlCondtion;
import com.meltero.face.front.business.sql.result.CircleSqlResult;

/**
 * 抽象工厂类
 */
public abstract class CircleAbstrctFactory {
    public abstract CircleSqlResult createResult();

    public abstract CircleSqlCondtion createCondtion();
}
