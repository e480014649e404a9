/*
 * Gives the select-list text placed in a crowd query.
 */
package com.meltero.face.front.business.sql.result;

public interface CircleSqlResult {
    String createSqlResult();
}
