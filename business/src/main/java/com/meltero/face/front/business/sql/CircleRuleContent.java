/*
 * Data holder pairing a query type string with the rules it applies to. The condition builder
 * turns each instance into one handler, and getCircleType iterates its rules, so circleRules is
 * expected to be non-null. newInstance sets both fields in one call.
 */
package com.meltero.face.front.business.sql;

import com.meltero.face.front.business.vo.CircleRule;

import java.util.List;

public class CircleRuleContent {
    private String queryType;
    private List<CircleRule> circleRules;

    public static CircleRuleContent newInstance(String queryType, List<CircleRule> circleRules) {
        CircleRuleContent cirCleRuleContent = new CircleRuleContent();
        cirCleRuleContent.setQueryType(queryType);
        cirCleRuleContent.setCircleRules(circleRules);
        return cirCleRuleContent;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public List<CircleRule> getCircleRules() {
        return circleRules;
    }

    public void setCircleRules(List<CircleRule> circleRules) {
        this.circleRules = circleRules;
    }

}
