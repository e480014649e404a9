/*
 * Wraps a non-empty list of rule contents and turns it into SQL strings for a circle selection.
 * Each parse method pairs the list with a factory, builds a fresh CircleSqlEnginee and returns its
 * output, so nothing generated is kept and calls can come in any order. The factory chosen decides
 * both the SELECT list and the condition builder. Only parseCondtionSql returns the bare condition
 * without the SELECT wrapper. getCircleType separately classifies the rules by which ids they
 * carry.
 */
package com.meltero.face.front.business.sql;

import com.meltero.face.front.business.enums.CircleTypeEnum;
import com.meltero.face.front.business.sql.factory.CircleAbstrctFactory;
import com.meltero.face.front.business.sql.factory.CircleCountSqlFactory;
import com.meltero.face.front.business.sql.factory.CircleMemberIdSqlFactory;
import com.meltero.face.front.business.sql.factory.CircleMemberSqlFacotry;
import com.meltero.face.front.business.vo.CircleRule;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CircleRuleContainer {
    /**
     * Holds the caller's list reference as given, not a copy; it is protected, so package and
     * subclass code can reach it.
     */
    protected List<CircleRuleContent> ruleContentList;

    private CircleRuleContainer(List<CircleRuleContent> ruleContentList) {
        this.ruleContentList = ruleContentList;
    }

    public List<CircleRuleContent> getRuleContentList() {
        return ruleContentList;
    }

    /**
     * This is the only way to build a container, since the constructor is private; a null or empty
     * list is rejected here, so later SQL building always has at least one content.
     */
    public static CircleRuleContainer createRuleContainer(List<CircleRuleContent> ruleContentList) {
        if (CollectionUtils.isEmpty(ruleContentList)) {
            throw new RuntimeException("规则内容集合为空");
        }
        return new CircleRuleContainer(ruleContentList);
    }

    public String parseCustomCountSql() {
        CircleAbstrctFactory abstrctFactory = new CircleCountSqlFactory();
        CircleSqlEnginee sqlEnginee = new CircleSqlEnginee(ruleContentList, abstrctFactory);
        return sqlEnginee.generaterFinalSql();
    }

    /**
     * Uses the count factory, but returns only the condition text that would follow WHERE.
     */
    public String parseCondtionSql() {
        CircleAbstrctFactory abstrctFactory = new CircleCountSqlFactory();
        CircleSqlEnginee sqlEnginee = new CircleSqlEnginee(ruleContentList, abstrctFactory);
        return sqlEnginee.generaterCondtionSql();
    }

    public String parseCustomMemberIdSql() {
        CircleAbstrctFactory abstrctFactory = new CircleMemberIdSqlFactory();
        CircleSqlEnginee sqlEnginee = new CircleSqlEnginee(ruleContentList, abstrctFactory);
        return sqlEnginee.generaterFinalSql();
    }

    public String parseCustomMemberSql() {
        CircleAbstrctFactory abstrctFactory = new CircleMemberSqlFacotry();
        CircleSqlEnginee sqlEnginee = new CircleSqlEnginee(ruleContentList, abstrctFactory);
        return sqlEnginee.generaterFinalSql();
    }

    /**
     * Same as parseCustomMemberSql, except that appendSql is joined straight after the condition
     * with no separator.
     */
    public String parseCustomMemberSql(String appendSql) {
        CircleAbstrctFactory abstrctFactory = new CircleMemberSqlFacotry();
        CircleSqlEnginee sqlEnginee = new CircleSqlEnginee(ruleContentList, abstrctFactory);
        return sqlEnginee.generaterFinalSql(appendSql);
    }

    /**
     * A rule carrying both ids counts as a circle rule only, because circleId is checked first.
     * Example: rules {circleId 5} and {labelId 7} give LABEL_PEOPLE, {labelId 7} alone gives
     * LABEL, and rules with neither id throw.
     */
    public CircleTypeEnum getCircleType() {
        List<Integer> circleId = Lists.newArrayList();
        List<Integer> labelIds = Lists.newArrayList();
        for (CircleRuleContent ruleContent : ruleContentList) {
            for (CircleRule circleRule : ruleContent.getCircleRules()) {
                if (circleRule.getCircleId() != null) {
                    circleId.add(circleRule.getCircleId());
                } else if (circleRule.getLabelId() != null) {
                    labelIds.add(circleRule.getLabelId());
                }
            }
        }
        if (CollectionUtils.isNotEmpty(labelIds) && CollectionUtils.isNotEmpty(circleId)) {
            return CircleTypeEnum.LABEL_PEOPLE;
        } else if (CollectionUtils.isNotEmpty(labelIds)) {
            return CircleTypeEnum.LABEL;
        } else if (CollectionUtils.isNotEmpty(circleId)) {
            return CircleTypeEnum.PEOPLE;
        } else {
            throw new RuntimeException("unknow circle type");
        }
    }

}
