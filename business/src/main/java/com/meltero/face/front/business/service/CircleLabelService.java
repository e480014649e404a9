/*
 * Stores, lists, reads back and soft-deletes crowd selections in MySQL, and runs their rules on
 * ClickHouse to count or fetch members. Each path turns a crowd's rules into CircleRuleContent
 * objects, builds a CircleRuleContainer from them, asks it for count, member-id or member-row SQL,
 * and hands that text to FaceCustomMapper. Rules are saved as a JSON array in circleRule and
 * parsed back both when a circle is shown and when batchReCountPeople refreshes circles of one
 * update type. Deletion only clears isValid, so every read filters on it.
 */
package com.meltero.face.front.business.service;

import com.alibaba.fastjson.JSON;
import com.meltero.face.front.business.cond.CircleLabelCond;
import com.meltero.face.front.business.convert.CircleConvert;
import com.meltero.face.front.business.convert.RuleConvert;
import com.meltero.face.front.business.enums.QueryTypeEnum;
import com.meltero.face.front.business.sql.CircleRuleContainer;
import com.meltero.face.front.business.sql.CircleRuleContent;
import com.meltero.face.front.business.vo.CircleLableVO;
import com.meltero.face.front.business.vo.CrowdVO;
import com.meltero.face.front.business.vo.circle.CircleRecordVO;
import com.meltero.face.front.dao.clickhouse.mapper.custom.FaceCustomMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.CircleLabelMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.custom.CircleLabelCustomMapper;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabel;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelExample;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelPageExample;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelWithBLOBs;
import com.thebeastshop.common.PageQueryResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人群圈选: crowds are stored in circle_label with their rules as JSON; their members are selected on
 * ClickHouse with the SQL that CircleRuleContainer builds.
 */
@Service
public class CircleLabelService {
    private static Logger logger = LoggerFactory.getLogger(CircleLabelService.class);

    @Autowired
    private CircleLabelMapper circleLabelMapper;

    @Autowired
    private CircleLabelCustomMapper circleLabelCustomMapper;

    @Autowired
    private FaceCustomMapper faceCustomMapper;

    /**
     * Converts the crowd's inter, union and diff rules into rule contents and wraps them in a
     * container, which the count and export paths share.
     */
    private static CircleRuleContainer ruleContainer(CrowdVO crowd) {
        return CircleRuleContainer.createRuleContainer(RuleConvert.getCircleRuleContents(crowd));
    }

    /**
     * Builds a fresh criteria each call, because callers add ordering to the example they get.
     */
    private static CircleLabelExample validExample() {
        CircleLabelExample example = new CircleLabelExample();
        example.createCriteria().andIsValidEqualTo(Boolean.TRUE);
        return example;
    }

    /**
     * Takes rule contents rather than a crowd, so batch recounts can pass rules parsed from the
     * stored JSON.
     */
    private List<Integer> selectMemberIds(List<CircleRuleContent> ruleContents) {
        return faceCustomMapper.selectMemberIdsBySql(CircleRuleContainer.createRuleContainer(ruleContents).parseCustomMemberIdSql());
    }

    /**
     * Runs the container's count SQL and saves nothing.
     */
    public int countPeople(CrowdVO crowd) {
        return faceCustomMapper.countBySql(ruleContainer(crowd).parseCustomCountSql());
    }

    /**
     * Selects the crowd's members and saves the crowd as a new circle; its id is set on the crowd.
     */
    public List<Integer> circlePeople(CrowdVO crowd) {
        // Converts the rules once, so the stored JSON is exactly the rules the member query ran
        // with.
        List<CircleRuleContent> ruleContents = RuleConvert.getCircleRuleContents(crowd);
        List<Integer> memberIds = selectMemberIds(ruleContents);
        Date now = new Date();
        CircleLabelWithBLOBs record = new CircleLabelWithBLOBs();
        record.setCircleName(crowd.getCircleName());
        record.setRemark(crowd.getRemark());
        record.setUpdateType(crowd.getUpdateType());
        record.setCircleRule(JSON.toJSONString(ruleContents));
        // The count is the size of the list just selected, not a separate count query.
        record.setCircleNum(memberIds.size());
        record.setIsValid(Boolean.TRUE);
        record.setCreateTime(now);
        record.setLastUpdateTime(now);
        // After the insert, the circle id is read back from the record and set on the caller's
        // crowd.
        circleLabelMapper.insertSelective(record);
        crowd.setCircleId(record.getCircleId());
        logger.info("保存圈选人群,id={},人数={}", record.getCircleId(), memberIds.size());
        return memberIds;
    }

    /**
     * Pages the valid circles, highest id first. Offset and page size are echoed back from the
     * condition.
     */
    public PageQueryResp<CircleRecordVO> pageQuery(CircleLabelCond cond) {
        PageQueryResp<CircleRecordVO> pageResp = new PageQueryResp<>();
        pageResp.setOffset(cond.getOffset());
        pageResp.setPageSize(cond.getLimit());
        CircleLabelExample example = validExample();
        Long total = circleLabelMapper.countByExample(example);
        // With no valid circles the page query is skipped and the bean list is left unset; the
        // total of 0 is still set.
        if (total > 0) {
            example.setOrderByClause("id desc");
            List<CircleLabel> circleLabels = circleLabelCustomMapper.selectByExampleForPage(
                    new CircleLabelPageExample(example, cond.getOffset(), cond.getLimit()));
            pageResp.setBeanList(CircleConvert.convertCircleLabel2RecordVo(circleLabels));
        }
        pageResp.setTotalCnt(total.intValue());
        return pageResp;
    }

    /**
     * The valid circle with its stored rules split back by query type, or null.
     */
    public CrowdVO getInfoById(Integer circleId) {
        // Returns null both for a missing row and for a soft-deleted one, so callers cannot tell
        // the two apart.
        CircleLabelWithBLOBs record = circleLabelMapper.selectByPrimaryKey(circleId);
        if (record == null || !Boolean.TRUE.equals(record.getIsValid())) {
            return null;
        }
        CrowdVO crowd = new CrowdVO();
        crowd.setCircleId(record.getCircleId());
        crowd.setCircleName(record.getCircleName());
        crowd.setRemark(record.getRemark());
        crowd.setUpdateType(record.getUpdateType());
        crowd.setCircleNum(record.getCircleNum());
        // Each stored entry fills the crowd field of its query type; if two entries share a type,
        // the later one overwrites the earlier one.
        for (CircleRuleContent ruleContent : JSON.parseArray(record.getCircleRule(), CircleRuleContent.class)) {
            QueryTypeEnum queryType = QueryTypeEnum.getEnumByCode(ruleContent.getQueryType());
            // Entries whose code matches none of INTER, UNION or DIFF are skipped.
            if (queryType == QueryTypeEnum.INTER) {
                crowd.setInterRules(ruleContent.getCircleRules());
            } else if (queryType == QueryTypeEnum.UNION) {
                crowd.setUnionRules(ruleContent.getCircleRules());
            } else if (queryType == QueryTypeEnum.DIFF) {
                crowd.setDiffRules(ruleContent.getCircleRules());
            }
        }
        return crowd;
    }

    /**
     * Marks the circle invalid rather than deleting its row; returns true if a row was updated,
     * false for an unknown id.
     */
    public Boolean removeCircle(Integer circleId) {
        CircleLabelWithBLOBs record = new CircleLabelWithBLOBs();
        record.setCircleId(circleId);
        record.setIsValid(Boolean.FALSE);
        return circleLabelMapper.updateByPrimaryKeySelective(record) > 0;
    }

    /**
     * Lists only the id and name of each valid circle, in the order the mapper returns them.
     */
    public List<CircleLableVO> queryAll() {
        List<CircleLableVO> circles = new ArrayList<>();
        for (CircleLabel circleLabel : circleLabelMapper.selectByExample(validExample())) {
            CircleLableVO circle = new CircleLableVO();
            circle.setCircleId(circleLabel.getCircleId());
            circle.setCircleName(circleLabel.getCircleName());
            circles.add(circle);
        }
        return circles;
    }

    /**
     * Counts from the rules on the given crowd, not the stored ones, and saves the count under the
     * crowd's circleId.
     */
    public void updateCircleNum(CrowdVO crowd) {
        saveCircleNum(crowd.getCircleId(), countPeople(crowd));
    }

    /**
     * A selective update writes only the fields set here (count and update time), so name, rules
     * and validity keep their stored values.
     */
    private void saveCircleNum(Integer circleId, int circleNum) {
        CircleLabelWithBLOBs record = new CircleLabelWithBLOBs();
        record.setCircleId(circleId);
        record.setCircleNum(circleNum);
        record.setLastUpdateTime(new Date());
        circleLabelMapper.updateByPrimaryKeySelective(record);
    }

    /**
     * Recomputes the members of every valid circle of the update type from its stored rules.
     */
    public Map<Integer, List<Integer>> batchReCountPeople(Integer updateType) {
        CircleLabelExample example = new CircleLabelExample();
        // Selects with BLOBs so the circleRule JSON column is loaded; the plain select used
        // elsewhere may omit it.
        example.createCriteria().andIsValidEqualTo(Boolean.TRUE).andUpdateTypeEqualTo(updateType);
        // Keeps the circles in selection order; a circle that failed is absent from the map, and
        // its stored count is left as it was.
        Map<Integer, List<Integer>> memberIdMap = new LinkedHashMap<>();
        for (CircleLabelWithBLOBs record : circleLabelMapper.selectByExampleWithBLOBs(example)) {
            try {
                List<Integer> memberIds = selectMemberIds(JSON.parseArray(record.getCircleRule(), CircleRuleContent.class));
                saveCircleNum(record.getCircleId(), memberIds.size());
                memberIdMap.put(record.getCircleId(), memberIds);
            } catch (RuntimeException e) {
                // one circle whose rules no longer run does not stop the others
                logger.error("重新圈选人群失败,id={}", record.getCircleId(), e);
            }
        }
        return memberIdMap;
    }

    /**
     * Member rows whose values come in the order member_id, member_code, mobile.
     */
    public List<Map<String, Object>> getExportPeople(CrowdVO crowd) {
        // Copies the mapper's rows into a new list before returning them.
        return new ArrayList<>(faceCustomMapper.selectMembersBySql(ruleContainer(crowd).parseCustomMemberSql()));
    }
}
