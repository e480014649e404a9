/*
 * Turns MetaLabel records into MetaLabelVO view objects with display names and theme details
 * added. Themes and categories are first indexed by id. Each label's theme is then resolved in two
 * steps, label to category by categoryId, then category to theme by themeId. The data source and
 * label type codes become display names through their enums.
 */
package com.meltero.face.front.business.convert;

import com.meltero.face.front.business.enums.DataSourceEnum;
import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.business.vo.MetaLabelVO;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategory;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaTheme;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

public class LabelConvert {
  public static List<MetaLabelVO> convert4MetalLabel(List<MetaLabel> sources, List<MetaTheme> themes, List<MetaCategory> categories) {
    List<MetaLabelVO> targets = Lists.newArrayList();
    // The theme and category lists are only read when there are labels; with none, an empty list
    // is returned.
    if (CollectionUtils.isNotEmpty(sources)) {
      Map<Integer, MetaTheme> themeMap = new HashMap<>();
      for (MetaTheme theme : themes) {
        themeMap.put(theme.getThemeId(), theme);
      }
      Map<Integer, MetaCategory> categoryMap = new HashMap<>();
      for (MetaCategory category : categories) {
        categoryMap.put(category.getCategoryId(), category);
      }
      for (MetaLabel label : sources) {
        MetaLabelVO labelVO = new MetaLabelVO();
        // Spring's copyProperties copies properties that share a name and type; the setters below
        // then add derived fields and set labelId and labelName explicitly.
        BeanUtils.copyProperties(label, labelVO);
        if (StringUtils.isNoneBlank(label.getLabelSelectValue())) {
          // A value such as "a,b,c" becomes the list [a, b, c]; a blank value sets nothing here.
          labelVO.setLabelSelectValues(Lists.newArrayList(StringUtils.split(label.getLabelSelectValue(), ',')));
        }
        labelVO.setDataSourceName(DataSourceEnum.getEnumByCode(label.getDataSource()).getName());
        labelVO.setLabelTypeName(LabelTypeEnum.getEnumByCode(label.getLabelType()).getName());
        MetaCategory metaCategory = categoryMap.get(label.getCategoryId());
        // The theme is found through the category's themeId, not from any field on the label
        // itself.
        MetaTheme metaTheme = themeMap.get(metaCategory.getThemeId());
        labelVO.setThemeId(metaTheme.getThemeId());
        labelVO.setThemeName(metaTheme.getThemeName());
        labelVO.setLabelId(label.getLabelId());
        labelVO.setLabelName(label.getLabelName());
        targets.add(labelVO);
      }
    }
    return targets;
  }
}
