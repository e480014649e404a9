/*
 * Builds the list of circle-selection rule contents from a crowd's three rule groups. It adds one
 * entry per non-empty group, tagged with the intersection, union or difference query code.
 */
package com.meltero.face.front.business.convert;

import com.meltero.face.front.business.enums.QueryTypeEnum;
import com.meltero.face.front.business.sql.CircleRuleContent;
import com.meltero.face.front.business.vo.CrowdVO;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 规则对象转换
 */
public class RuleConvert {
  /**
   * 按交集、并集、差集把人群规则转换为圈选规则内容
   *
   * @param crowd
   * @return
   */
  public static List<CircleRuleContent> getCircleRuleContents(CrowdVO crowd) {
    // Entries are added in a fixed order: intersection, then union, then difference. A null or
    // empty group is skipped, so a crowd with only diff rules yields a one-element list.
    List<CircleRuleContent> ruleContentList = Lists.newLinkedList();
    if (CollectionUtils.isNotEmpty(crowd.getInterRules())) {
      ruleContentList.add(CircleRuleContent.newInstance(QueryTypeEnum.INTER.getCode(), crowd.getInterRules()));
    }
    if (CollectionUtils.isNotEmpty(crowd.getUnionRules())) {
      ruleContentList.add(CircleRuleContent.newInstance(QueryTypeEnum.UNION.getCode(), crowd.getUnionRules()));
    }
    if (CollectionUtils.isNotEmpty(crowd.getDiffRules())) {
      ruleContentList.add(CircleRuleContent.newInstance(QueryTypeEnum.DIFF.getCode(), crowd.getDiffRules()));
    }
    return ruleContentList;
  }
}
