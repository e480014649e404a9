/*
 * Contract for turning one CircleRule object into a SQL string; implementations supply the
 * conversion.
 */
package com.meltero.face.front.business.sql.rule;

import com.meltero.face.front.business.vo.CircleRule;

public interface CircleRuleParser {

    String parseRuleToSql(CircleRule circleRule);
}
