/*
 * Maps label metadata to this system's label type codes. convertLabelType works from data type
 * name strings. convertRule works from the numeric data type and source type on a SensorsLabel,
 * and for rule-sourced string labels it also pulls the selectable values out of the JSON rule.
 */
package com.meltero.face.front.business.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltero.face.front.business.constant.SensorsConstant;
import com.meltero.face.front.business.dto.SensorsRuleLabel;
import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.dao.mysql.po.sensors.SensorsLabel;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SensorsConvert {

  /**
   * 根据神策标签dataType转成标签类型
   *
   * @param dataType
   * @return
   */
  public static Integer convertLabelType(String dataType) {
    // Calling equals on the literal makes a null dataType fall through to null without an
    // exception; matching is case-sensitive.
    if ("STRING".equals(dataType)) {
      return LabelTypeEnum.STRING_SELECT.getCode();
    }
    if ("NUMBER".equals(dataType)) {
      return LabelTypeEnum.NUMBER_INPUT.getCode();
    }
    if ("DATETIME".equals(dataType)) {
      return LabelTypeEnum.DATA_SELECT.getCode();
    }
    if ("LIST".equals(dataType)) {
      return LabelTypeEnum.STRING_INPUT.getCode();
    }

    // Any other name, or null, returns null, so callers must handle a missing type.
    return null;
  }

  public static SensorsRuleLabel convertRule(SensorsLabel sensorsLabel) {
    SensorsRuleLabel sensorsRuleLabel = new SensorsRuleLabel();
    // Data type codes 1, 2, 3 and 5 are handled; every other code maps to UNKNOW.
    if (sensorsLabel.getDataType() == 1) {
      sensorsRuleLabel.setLabelType(LabelTypeEnum.NUMBER_INPUT.getCode());
    } else if (sensorsLabel.getDataType() == 2) {
      // With source type 1 the rule is a JSON array of strings, each of them a JSON object. The
      // RULE_KEY value of each element becomes a select value, and the values are joined with
      // commas in array order, e.g. two elements holding x and y give "x,y".
      if (sensorsLabel.getSourceType() == 1) {
        List<String> jsonArray = JSON.parseArray(sensorsLabel.getRule(), String.class);
        List<String> selectValues = Lists.newArrayList();
        for (String s : jsonArray) {
          JSONObject jsonObject = JSON.parseObject(s);
          selectValues.add(jsonObject.getString(SensorsConstant.RULE_KEY));
        }
        sensorsRuleLabel.setLabelType(LabelTypeEnum.STRING_SELECT.getCode());
        sensorsRuleLabel.setLabelSelectValue(StringUtils.join(selectValues, ","));
      } else {
        // Other source types give a free-input string label with no select values.
        sensorsRuleLabel.setLabelType(LabelTypeEnum.STRING_INPUT.getCode());
      }
    } else if (sensorsLabel.getDataType() == 3) {
      sensorsRuleLabel.setLabelType(LabelTypeEnum.STRING_INPUT.getCode());
    } else if (sensorsLabel.getDataType() == 5) {
      sensorsRuleLabel.setLabelType(LabelTypeEnum.DATA_SELECT.getCode());
    } else {
      sensorsRuleLabel.setLabelType(LabelTypeEnum.UNKNOW.getCode());
    }
    // Only labelType, plus labelSelectValue for rule-sourced strings, is set on the result.
    return sensorsRuleLabel;
  }
}
