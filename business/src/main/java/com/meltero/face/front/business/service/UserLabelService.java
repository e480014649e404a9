/*
 * Reads one member's row from the ClickHouse face table, keeps each non-empty label_id_N column,
 * and groups the matching valid labels by theme. The theme is resolved through each label's
 * category, using a map built from every category. Two early exits skip the MySQL queries when
 * there is nothing to look up.
 */
package com.meltero.face.front.business.service;

import com.meltero.face.front.business.vo.UserLabelVO;
import com.meltero.face.front.dao.clickhouse.mapper.custom.FaceCustomMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategory;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户标签: a member's label values, read from the ClickHouse table face.
 */
@Service
public class UserLabelService {
    /**
     * Column prefix; the rest of the column name is the label id.
     */
    private static final String COLUMN_PRE = "label_id_";

    @Autowired
    private FaceCustomMapper faceCustomMapper;

    @Autowired
    private MetaLabelMapper metaLabelMapper;

    @Autowired
    private MetadataService metadataService;

    /**
     * Theme id to the member's labels of that theme: each label_id_N column of the member's row that
     * holds a value gives label N. A member with no row gets an empty map.
     */
    public Map<Integer, List<UserLabelVO>> queryUserLabel(Integer memberId) {
        Map<Integer, List<UserLabelVO>> labelMap = new LinkedHashMap<>();
        Map<String, Object> row = faceCustomMapper.selectByMemberId(memberId);
        if (row == null) {
            return labelMap;
        }
        Map<Integer, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> column : row.entrySet()) {
            // Null and empty values are treated the same and skipped, so only labels that hold a
            // value are looked up.
            String value = column.getValue() == null ? "" : column.getValue().toString();
            if (column.getKey().startsWith(COLUMN_PRE) && !value.isEmpty()) {
                // For example, column label_id_12 with value "A" maps label 12 to "A"; a prefixed
                // column whose rest is not a number makes Integer.valueOf throw.
                values.put(Integer.valueOf(column.getKey().substring(COLUMN_PRE.length())), value);
            }
        }
        // Returns early so no metadata is queried for a member with no label values.
        if (values.isEmpty()) {
            return labelMap;
        }
        // Maps category id to theme id once, instead of querying per label.
        Map<Integer, Integer> categoryThemes = new HashMap<>();
        for (MetaCategory category : metadataService.getAllCategory()) {
            categoryThemes.put(category.getCategoryId(), category.getThemeId());
        }
        MetaLabelExample example = new MetaLabelExample();
        // Only valid labels are kept; a value in the row whose label is invalid or unknown is
        // dropped.
        example.createCriteria().andIsValidEqualTo(true).andLabelIdIn(new ArrayList<>(values.keySet()));
        for (MetaLabel label : metaLabelMapper.selectByExample(example)) {
            UserLabelVO userLabel = new UserLabelVO();
            userLabel.setLabelId(label.getLabelId());
            userLabel.setLabelName(label.getLabelName());
            userLabel.setLabelValue(values.get(label.getLabelId()));
            // Groups by the theme of the label's category; a label whose category is missing goes
            // under a null key, which LinkedHashMap allows.
            labelMap.computeIfAbsent(categoryThemes.get(label.getCategoryId()), k -> new ArrayList<>()).add(userLabel);
        }
        return labelMap;
    }
}
