/*
 * Assembles one SELECT statement over the face table from two parts made by a factory. The result
 * object gives the column list, and the condition object gives the WHERE text built from the rule
 * contents. Both objects are created once in the constructor and reused, but each generate call
 * rebuilds the strings from the same inputs.
 */
package com.meltero.face.front.business.sql;

import com.meltero.face.front.business.sql.condtion.CircleSqlCondtion;
import com.meltero.face.front.business.sql.factory.CircleAbstrctFactory;
import com.meltero.face.front.business.sql.result.CircleSqlResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CircleSqlEnginee {

    Logger logger = LoggerFactory.getLogger(CircleSqlEnginee.class);

    /**
     * No space follows WHERE, so the condition text must begin with its own space; a condition of
     * " a = 1" yields " SELECT ... FROM face WHERE a = 1".
     */
    private static String sqlTemplate = " SELECT %s FROM face WHERE%s";

    private List<CircleRuleContent> circleRuleContents;
    private CircleSqlResult circleSqlResult;
    private CircleSqlCondtion circleSqlCondtion;

    public CircleSqlEnginee(List<CircleRuleContent> circleRuleContents, CircleAbstrctFactory circleAbstrctFactory) {
        this.circleRuleContents = circleRuleContents;
        circleSqlResult = circleAbstrctFactory.createResult();
        circleSqlCondtion = circleAbstrctFactory.createCondtion();
    }

    public String generaterFinalSql() {
        String sqlResult = circleSqlResult.createSqlResult();
        String sqlCondtion = circleSqlCondtion.createSqlCondtion(circleRuleContents);
        String finalSql = String.format(sqlTemplate, sqlResult, sqlCondtion);
        logger.info("人群圈选最终SQL:\n{}", finalSql);
        return finalSql;
    }

    /**
     * appendSql must be non-null, since String.concat throws on null, and it must carry any
     * leading space it needs.
     */
    public String generaterFinalSql(String appendSql) {
        String sqlResult = circleSqlResult.createSqlResult();
        String sqlCondtion = circleSqlCondtion.createSqlCondtion(circleRuleContents);
        String finalSql = String.format(sqlTemplate, sqlResult, sqlCondtion);
        finalSql = finalSql.concat(appendSql);
        logger.info("人群圈选最终SQL:\n{}", finalSql);
        return finalSql;
    }

    public String generaterCondtionSql() {
        return circleSqlCondtion.createSqlCondtion(circleRuleContents);
    }



}
