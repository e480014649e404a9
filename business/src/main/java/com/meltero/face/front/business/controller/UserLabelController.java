/*
 * Serves GET /user/label/{memberId} and returns a member's labels grouped by theme. It rejects a
 * null or zero id, then builds a theme id to name lookup from every theme that MetadataService
 * returns. It asks UserLabelService for the member's labels, already keyed by theme id. Each group
 * becomes a map with themeId, themeName and labels entries, and the list of these maps is wrapped
 * in an ok result. A theme id with no matching theme still appears, with a null themeName.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultSupport;
import com.meltero.face.front.business.service.MetadataService;
import com.meltero.face.front.business.service.UserLabelService;
import com.meltero.face.front.business.vo.UserLabelVO;
import com.meltero.face.front.dao.mysql.po.meta.MetaTheme;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api("/用户标签")
@RequestMapping("/user/label")
public class UserLabelController {
  private static Logger logger = LoggerFactory.getLogger(UserLabelController.class);
  @Autowired
  UserLabelService userLabelService;
  @Autowired
  MetadataService metadataService;

  /**
   * 查询用户标签(根据主题聚合)
   *
   * @param memberId
   * @return
   */
  @GetMapping("{memberId}")
  public Result getUserLabel(@PathVariable Integer memberId) {
    logger.info("获取用户标签,memberId=:{}", memberId);
    // Created before validation so that an empty list is returned when the service finds no
    // labels.
    List<Map<String, Object>> themeVoList = Lists.newArrayList();
    // Zero is treated like a missing id, so /user/label/0 gets a bad-request result before any
    // service is called.
    if (null == memberId || memberId == 0) {
      return ResultSupport.bad_request("入参不能为空");
    }
    List<MetaTheme> themes = metadataService.getAllTheme();
    Map<Integer, String> themeMap = new HashMap<>();
    for (MetaTheme theme : themes) {
      themeMap.put(theme.getThemeId(), theme.getThemeName());
    }
    // 按主题聚合返回
    Map<Integer, List<UserLabelVO>> labelMap = userLabelService.queryUserLabel(memberId);
    // A null or empty map from the service skips the loop, so the response data is an empty list
    // rather than null.
    if (MapUtils.isNotEmpty(labelMap)) {
      for (Map.Entry<Integer, List<UserLabelVO>> entry : labelMap.entrySet()) {
        Map<String, Object> themeVoMap = new HashMap<>();
        themeVoMap.put("themeId",entry.getKey());
        themeVoMap.put("themeName",themeMap.get(entry.getKey()));
        themeVoMap.put("labels",entry.getValue());
        themeVoList.add(themeVoMap);
      }
    }
    return ResultSupport.ok(themeVoList);
  }
}
