/*
 * Serves reads of circle labels: a paged list of valid labels converted to record view objects,
 * plus single-row lookups by primary key. In the list path one CircleLabelExample carries the
 * filter from the count into the paged select, and the rows and the total return together in a
 * PageQueryResp.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.business.convert.CircleConvert;
import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultSupport;
import com.meltero.face.front.business.vo.circle.CircleRecordVO;
import com.meltero.face.front.dao.mysql.mapper.meta.CircleLabelMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.custom.CircleLabelCustomMapper;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabel;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelExample;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelPageExample;
import com.meltero.face.front.dao.mysql.po.meta.CircleLabelWithBLOBs;
import com.thebeastshop.common.PageQueryResp;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Reads circle labels through the generated mapper for counting and lookups, and through the
 * custom mapper for the paged select.
 */
public class CirclePeopleController {
    private static Logger logger = LoggerFactory.getLogger(CirclePeopleController.class);

    @Autowired
    CircleLabelMapper circleLabelMapper;

    @Autowired
    CircleLabelCustomMapper circleLabelCustomMapper;

    @GetMapping("/list")
    public Result list(@RequestParam(value = "offset", defaultValue = "0") Integer offset,
                            @RequestParam(value = "limit", defaultValue = "20") Integer limit) {
        // Offset and limit default to 0 and 20 and are echoed into the response unchanged, so a
        // client can read back the page it asked for.
        PageQueryResp<CircleRecordVO> pageResp = new PageQueryResp<>();
        pageResp.setOffset(offset);
        pageResp.setPageSize(limit);
        // Only labels with isValid set to true are counted or listed.
        CircleLabelExample example = new CircleLabelExample();
        example.createCriteria()
                .andIsValidEqualTo(Boolean.TRUE);
        // The count runs first so an empty result can skip the page query. With a zero total the
        // bean list is never set and only the count comes back.
        Long total = circleLabelMapper.countByExample(example);
        if (total > 0) {
            // The order clause is added after counting, so it applies only to the paged select.
            example.setOrderByClause("id desc");
            // The page example carries the filtered, ordered example plus the same offset and
            // limit already set on the response.
            List<CircleLabel> circleLabels = circleLabelCustomMapper.selectByExampleForPage(new CircleLabelPageExample(example, offset, limit));
            // Rows are converted to record view objects before they become the response's bean
            // list.
            pageResp.setBeanList(CircleConvert.convertCircleLabel2RecordVo(circleLabels));
        }
        // The Long count is narrowed to int, so a count above Integer.MAX_VALUE would wrap to a
        // negative total.
        pageResp.setTotalCnt(total.intValue());
        return ResultSupport.ok(pageResp);
    }

    @GetMapping("/{circleId}/detail")
    public Result circleDetail(@PathVariable Integer circleId) {
        // The WithBLOBs row from selectByPrimaryKey is handed back as is, without conversion to a
        // view object.
        CircleLabelWithBLOBs circleLabelWithBLOBs = circleLabelMapper.selectByPrimaryKey(circleId);
        return ResultSupport.ok(circleLabelWithBLOBs);
    }

    @PutMapping("/{circleId}/delete")
    public Result deleteCircle(@PathVariable Integer circleId) {
        CircleLabelWithBLOBs circleLabelWithBLOBs = circleLabelMapper.selectByPrimaryKey(circleId);
        return ResultSupport.ok(circleLabelWithBLOBs);
    }

    @PostMapping("/save")
    public Result createCircle(@RequestBody Integer circleId) {
        CircleLabelWithBLOBs circleLabelWithBLOBs = circleLabelMapper.selectByPrimaryKey(circleId);
        return ResultSupport.ok(circleLabelWithBLOBs);
    }

}
