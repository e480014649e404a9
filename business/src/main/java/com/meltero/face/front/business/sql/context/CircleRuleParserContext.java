/*
 * Lazily builds a shared lookup from circle type code to rule parser and returns the parser for a
 * given code.
 */
package com.meltero.face.front.business.sql.context;

import com.meltero.face.front.business.enums.CircleTypeEnum;
import com.meltero.face.front.business.sql.rule.CircleCrowdRuleParser;
import com.meltero.face.front.business.sql.rule.CircleLabelRuleParser;
import com.meltero.face.front.business.sql.rule.CircleRuleParser;
import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class CircleRuleParserContext {

    /**
     * Starts as an empty map, not null, so emptiness is the signal to load; volatile makes the
     * swapped-in reference visible to other threads.
     */
    private static volatile Map<String, CircleRuleParser> ruleParserMap = Maps.newConcurrentMap();

    public static CircleRuleParser getRuleParser(String circleType){
        if(MapUtils.isEmpty(ruleParserMap)){
            synchronized (CircleRuleParserContext.class){
                if(MapUtils.isEmpty(ruleParserMap)){
                    // Filled first, then published, so no thread sees a part-filled map.
                    Map<String, CircleRuleParser> ruleParsers = Maps.newConcurrentMap();
                    ruleParsers.put(CircleTypeEnum.LABEL.getCode(), new CircleLabelRuleParser());
                    ruleParsers.put(CircleTypeEnum.PEOPLE.getCode(), new CircleCrowdRuleParser());
                    ruleParserMap = ruleParsers;
                }
            }
        }
        // Only the LABEL and PEOPLE codes are registered, so any other code returns null; the
        // parser instances are shared by all callers.
        return ruleParserMap.get(circleType);
    }
}
