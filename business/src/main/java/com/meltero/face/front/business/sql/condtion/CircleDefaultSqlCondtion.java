/*
 * Builds the WHERE text by turning each rule content into a CircleSqlHandler. The handlers are
 * chained in list order behind the first one, and that first handler renders the whole chain.
 */
package com.meltero.face.front.business.sql.condtion;

import com.meltero.face.front.business.sql.CircleRuleContent;
import com.meltero.face.front.business.sql.handler.CircleSqlHandler;

import java.util.List;

public class CircleDefaultSqlCondtion implements CircleSqlCondtion {

    @Override
    public String createSqlCondtion(List<CircleRuleContent> circleRuleContentList) {

        CircleSqlHandler sqlHandlerRoot = null;

        for(CircleRuleContent ruleContent : circleRuleContentList){
            CircleSqlHandler circleSqlHandler = CircleSqlHandler.createSqlHandler(ruleContent);
            if(sqlHandlerRoot == null){
                sqlHandlerRoot = circleSqlHandler;
            }else{
                sqlHandlerRoot.addSqlHandlerLast(circleSqlHandler);
            }
        }

        // Expects a non-empty list, which createRuleContainer enforces.
        return sqlHandlerRoot.createSubQuerySql();
    }
}
