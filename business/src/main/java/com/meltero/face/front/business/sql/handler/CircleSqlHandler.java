/*
 * Builds the WHERE conditions of a crowd query from a chain of rule groups, one handler per group.
 * createSqlHandler picks the subclass from the group's query type, addSqlHandlerLast links later
 * groups, and createSubQuerySql on the head walks the chain recursively. Each handler turns its
 * rules into SQL through the parser registered for each rule's circle type, joins them with its
 * query type symbol, and wraps them in a member_id sub-query whose prefix depends on the isFirst
 * flag.
 */
package com.meltero.face.front.business.sql.handler;

import com.meltero.face.front.business.enums.QueryTypeEnum;
import com.meltero.face.front.business.sql.CircleRuleContent;
import com.meltero.face.front.business.sql.CircleSqlFragment;
import com.meltero.face.front.business.sql.context.CircleRuleParserContext;
import com.meltero.face.front.business.vo.CircleRule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CircleSqlHandler {
    Logger logger = LoggerFactory.getLogger(getClass());

    protected static final String SUB_QUERY_PRE = "SELECT member_id FROM face WHERE";
    /**
     * True only for the head of a chain; addSqlHandlerLast clears it on appended handlers so their
     * prefix starts with a connector.
     */
    protected Boolean isFirst = true;

    public Boolean getFirst() {
        return isFirst;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }

    protected CircleRuleContent circleRuleContent;

    private CircleSqlHandler nextSqlHandler;

    public CircleSqlHandler getNextSqlHandler() {
        return nextSqlHandler;
    }

    /**
     * Walks from this handler to the tail and links the new one there, so call it on the head; the
     * appended handler keeps any successors of its own.
     */
    public void addSqlHandlerLast(CircleSqlHandler nextSqlHandler) {
        CircleSqlHandler circleSqlHandler = this;
        while (circleSqlHandler.nextSqlHandler != null) {
            circleSqlHandler = circleSqlHandler.nextSqlHandler;
        }
        nextSqlHandler.setFirst(false);
        circleSqlHandler.nextSqlHandler = nextSqlHandler;
    }

    public CircleSqlHandler(CircleRuleContent circleRuleContent) {
        this.circleRuleContent = circleRuleContent;
    }

    protected abstract String appendPrefix();

    public String createSubQuerySql() {
        QueryTypeEnum queryTypeEnum = QueryTypeEnum.getEnumByCode(circleRuleContent.getQueryType());
        logger.info("解析当前[{}]查询规则", queryTypeEnum.getName());
        CircleSqlFragment sqlFragment = null;
        for (CircleRule circleRule : circleRuleContent.getCircleRules()) {
            String circleType = circleRule.getCircleType().getCode();
            String ruleSql = CircleRuleParserContext.getRuleParser(circleType).
                    parseRuleToSql(circleRule);
            if (ruleSql == null)
                continue;
            // The first fragment takes no connector; later ones are joined by the group's query
            // type symbol.
            if (sqlFragment == null)
                sqlFragment = new CircleSqlFragment(null, ruleSql);
            else
                sqlFragment.addSqlFragmetLast(new CircleSqlFragment(queryTypeEnum.getSymbol(), ruleSql));
        }
        CircleSqlHandler nextSqlHandler = null;
        if (sqlFragment == null) {
            // No rule of this group gave SQL (each was skipped above), so the group is left out
            // and the next one takes its place.
            if ((nextSqlHandler = getNextSqlHandler()) == null) {
                // An empty group at the end of the chain: if it is also first, the whole chain
                // gave no SQL and this throws; otherwise it adds nothing.
                if (isFirst)
                    throw new RuntimeException("规则条件为空");
                return "";
            }
            // Hands the first flag on, so a group after a skipped head gets no leading connector.
            nextSqlHandler.setFirst(isFirst);
            return nextSqlHandler.createSubQuerySql();
        }
        // For a first INTER group this gives a newline, " member_id IN (", the sub-query head, the
        // joined rule text and a closing ")".
        String subQuerySql = new StringBuilder().append("\n").append(appendPrefix())
                .append(" (").append(SUB_QUERY_PRE)
                .append(sqlFragment.joinSql()).append(")").toString();
        logger.info("{}条件：{}", queryTypeEnum.getName(), subQuerySql.replaceAll("\n", ""));
        // Recursion appends each later group's text after this one, in chain order.
        if ((nextSqlHandler = getNextSqlHandler()) != null) {
            subQuerySql += nextSqlHandler.createSubQuerySql();
        }
        return subQuerySql;
    }

    public static CircleSqlHandler createSqlHandler(CircleRuleContent circleRuleContent) {
        if (QueryTypeEnum.INTER.getCode().equals(circleRuleContent.getQueryType()))
            return new CircleInterSqlHandler(circleRuleContent);
        if (QueryTypeEnum.UNION.getCode().equals(circleRuleContent.getQueryType()))
            return new CircleUnionSqlHandler(circleRuleContent);
        if (QueryTypeEnum.DIFF.getCode().equals(circleRuleContent.getQueryType()))
            return new CircleDiffSqlHandler(circleRuleContent);
        throw new RuntimeException("交并差类型异常");

    }
}
