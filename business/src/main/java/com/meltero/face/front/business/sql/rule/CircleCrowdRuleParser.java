/*
 * Turns a rule that points at another saved crowd into SQL by loading that crowd's stored rule
 * JSON through the mapper from the Spring context, parsing it into rule contents and letting a
 * rule container build its whole condition.
 */
package com.meltero.face.front.business.sql.rule;

import com.alibaba.fastjson.JSONObject;
import com.meltero.face.front.business.sql.CircleRuleContainer;
import com.meltero.face.front.business.sql.CircleRuleContent;
import com.meltero.face.front.business.vo.CircleRule;
import com.meltero.face.front.dao.mysql.mapper.meta.CircleLabelMapper;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelWithBLOBs;
import com.thebeastshop.common.spring.SpringAware;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CircleCrowdRuleParser implements CircleRuleParser {
    Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public String parseRuleToSql(CircleRule circleRule) {
        logger.info("人群规则解析:{}", circleRule);
        CircleLabelMapper circleLabelMapper = (CircleLabelMapper) SpringAware.getBean(CircleLabelMapper.class);
        CircleLabelWithBLOBs record = circleLabelMapper.selectByPrimaryKey(circleRule.getCircleId());
        // Returning null makes the calling handler skip this rule instead of failing.
        if (record == null) {
            logger.warn("找不到对于的记录:" + circleRule.getCircleId());
            return null;
        }
        List<CircleRuleContent> ruleContents = JSONObject.parseArray(record.getCircleRule(),
                CircleRuleContent.class);
        // The stored rules go through the same container path, so a crowd can nest other crowds.
        CircleRuleContainer ruleContainer = CircleRuleContainer.createRuleContainer(ruleContents);

        return ruleContainer.parseCondtionSql();
    }

}
