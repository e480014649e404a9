/*
 * Contract for turning rule contents into the text placed after WHERE.
 */
package com.meltero.face.front.business.sql.condtion;

import com.meltero.face.front.business.sql.CircleRuleContent;

import java.util.List;

public interface CircleSqlCondtion {

    public abstract String createSqlCondtion(List<CircleRuleContent> circleRuleContentList);

}
