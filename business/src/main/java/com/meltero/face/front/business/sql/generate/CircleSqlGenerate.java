/*
 * Contract for turning one CircleSqlStatement into a fragment of SQL text.
 */
package com.meltero.face.front.business.sql.generate;

import com.meltero.face.front.business.sql.CircleSqlStatement;

/**
 * sql生成的接口类
 */
public interface CircleSqlGenerate {
    String generatorSql(CircleSqlStatement sqlStatement);
}
