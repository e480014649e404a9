package com.meltero.face.front.business.service;

import com.meltero.face.front.business.dto.UserMarkDTO;
import com.meltero.face.front.business.enums.DataSourceEnum;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.custom.LabelValueCustomMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;

import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户标记: a member's values in a label's own table (its dtsTable).
 */
@Service
public class UserMarkService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private LabelValueCustomMapper labelValueCustomMapper;

    @Autowired
    private MetaLabelMapper metaLabelMapper;

    /** Leaves the member with exactly this value of the label. */
    @Transactional
    public void markUserLabel(UserMarkDTO markDTO) {
        String memberId = String.valueOf(markDTO.getMemberId());
        labelValueCustomMapper.deleteByMember(markDTO.getTableName(), memberId);
        labelValueCustomMapper.insertValue(markDTO.getTableName(), memberId, markDTO.getLabelValue());
    }

    public void undoUserLabel(UserMarkDTO markDTO) {
        labelValueCustomMapper.deleteByMember(markDTO.getTableName(), String.valueOf(markDTO.getMemberId()));
    }

    /**
     * In the table of every valid label but the Sensors ones (their dtsTable names a Sensors
     * property), the sub member's rows become the main member's.
     */
    @Transactional
    public void mergeMarkUserLabel(String mainMemId, String subMemId) {
        MetaLabelExample example = new MetaLabelExample();
        example.createCriteria().andIsValidEqualTo(true).andDtsTableIsNotNull()
                .andDataSourceNotEqualTo(DataSourceEnum.SHENCE.getCode());
        Set<String> tables = new LinkedHashSet<>();
        for (MetaLabel label : metaLabelMapper.selectByExample(example)) {
            tables.add(label.getDtsTable());
        }
        for (String table : tables) {
            int moved = labelValueCustomMapper.moveMember(table, subMemId, mainMemId);
            logger.info("合并标签表{}: {} -> {}, {}行", table, subMemId, mainMemId, moved);
        }
    }
}
