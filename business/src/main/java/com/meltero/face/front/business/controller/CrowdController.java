/*
 * REST endpoints for selecting member crowds: paging, reading, deleting and counting circle
 * definitions, creating a crowd's member set, and checking membership through the crowd bitmap.
 * Circle records live behind CircleLabelService, while member sets are written to CrowdBitMap by
 * create and refresh and read back by the two exists endpoints. A crowd's bitmap is only filled
 * after create or a refresh has run for it. Refresh work runs on one background thread, so the
 * HTTP call returns before the bitmaps change.
 */
package com.meltero.face.front.business.controller;

import com.alibaba.fastjson.JSON;
import com.meltero.face.front.business.bitmap.CrowdBitMap;
import com.meltero.face.front.business.cond.CircleLabelCond;
import com.meltero.face.front.business.enums.UpdateTypeEnum;
import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultSupport;
import com.meltero.face.front.business.service.CircleLabelService;
import com.meltero.face.front.business.service.MetadataService;
import com.meltero.face.front.business.vo.CircleLableVO;
import com.meltero.face.front.business.vo.CrowdVO;
import com.meltero.face.front.business.vo.SidebarVO;
import com.meltero.face.front.business.vo.ThemeTreeVO;
import com.meltero.face.front.business.vo.circle.CircleRecordVO;
import com.thebeastshop.common.PageQueryResp;
import com.thebeastshop.watchman.sdk.anno.WatchmanJob;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc: 人群圈选controller
 */
@RestController
@Api("/人群圈选")
@RequestMapping("/crowd")
public class CrowdController {

    private static Logger logger = LoggerFactory.getLogger(CrowdController.class);

    @Autowired
    MetadataService metadataService;

    @Autowired
    CircleLabelService circleLabelService;

    @Autowired
    CrowdBitMap crowdBitMap;

    /**
     * A single worker thread, so refresh jobs run one at a time in submission order, and a second
     * refresh waits in the queue behind the first.
     */
    private ExecutorService executors = Executors.newSingleThreadExecutor();

    @GetMapping("/list")
    public Result list(CircleLabelCond cond) {
        PageQueryResp<CircleRecordVO> pageQueryResp = circleLabelService.pageQuery(cond);
        return ResultSupport.ok(pageQueryResp);
    }

    @GetMapping("/detail")
    public Result circleDetail(@RequestParam("circleId") Integer circleId) {
        CrowdVO crowd = circleLabelService.getInfoById(circleId);
        return ResultSupport.ok(crowd);
    }

    @PutMapping("/delete")
    public Result deleteCircle(@RequestParam("circleId") Integer circleId) {
        Boolean success = circleLabelService.removeCircle(circleId);
        // The bitmap entry is removed only when the service reports that the circle record was
        // removed, so a failed delete leaves membership lookups unchanged.
        if(success) {
            crowdBitMap.remove(circleId);
        }
        return ResultSupport.ok(success);
    }

    @GetMapping("/sidebar")
    public Result sidebar() {
        List<ThemeTreeVO> themeTreeVOS = metadataService.getCategoryLabelTree();
        List<CircleLableVO> circleLableVOS = circleLabelService.queryAll();
        return ResultSupport.ok(new SidebarVO(themeTreeVOS, circleLableVOS));
    }

    @PostMapping("/count")
    public Result count(@RequestBody CrowdVO crowd) {
        logger.info("人群统计,data=" + JSON.toJSONString(crowd));
        // Counts the members matching the posted conditions without storing anything in the
        // bitmap.
        int count = circleLabelService.countPeople(crowd);
        return ResultSupport.ok(count);
    }

    @PutMapping("/update-num")
    public Result updateNum(@RequestParam("circleId") Integer circleId) {
        CrowdVO crowdVO = circleLabelService.getInfoById(circleId);
        // An unknown circle id answers bad request instead of passing null to the update.
        if(crowdVO == null) {
            return ResultSupport.bad_request("圈选人群不存在");
        }
        circleLabelService.updateCircleNum(crowdVO);
        return ResultSupport.ok();
    }

    @PostMapping("/create")
    public Result create(@RequestBody CrowdVO crowd) {
        logger.info("人群圈选,data=" + JSON.toJSONString(crowd));
        // The service resolves the posted conditions to member ids, and those ids are stored under
        // the circle id carried by the request body; the elapsed time logged is in milliseconds.
        List<Integer> memberIds = circleLabelService.circlePeople(crowd);
        long startTime = System.currentTimeMillis();
        crowdBitMap.crowdSet(crowd.getCircleId(), memberIds);
        logger.info("保存人群"+crowd.getCircleId()+"到bitmap耗时:" + (System.currentTimeMillis() - startTime));
        return ResultSupport.ok();
    }

    @GetMapping("/exists")
    public Result exists(@RequestParam("memberId") Integer memberId,
                         @RequestParam("crowdId") Integer crowdId) {
        // Answers from the bitmap only, so a crowd that was never created or refreshed yields
        // whatever crowdGet returns for a missing crowd.
        boolean exists = crowdBitMap.crowdGet(crowdId, memberId);
        return ResultSupport.ok(exists);
    }

    @GetMapping("/exists-multi")
    //一次查询一个会员是否在多个人群中
    public Result existsList(@RequestParam("memberId") Integer memberId,
                         @RequestParam("crowdId") Integer... crowdId) {
        // Spring binds repeated parameters to the varargs array, so crowdId=3&crowdId=7 becomes
        // {3, 7} and the map is keyed by those crowd ids.
        Map<Integer, Boolean> map = crowdBitMap.mulityGet(crowdId, memberId);
        return ResultSupport.ok(map);
    }

    @WatchmanJob(id = "53", name = "用户画像bitmap更新")
    @PostMapping("/refresh")
    public Result refresh(@RequestParam("updateType") Integer updateType) {
        UpdateTypeEnum typeEnum = UpdateTypeEnum.getEnumByCode(updateType);
        // An updateType code with no matching enum value is rejected before any work is queued.
        if(typeEnum == null) {
            return ResultSupport.bad_request("更新方式无效");
        }
        logger.info("刷新圈选人群,更新方式为：{}", typeEnum.getName());
        // The response is sent as soon as the job is queued. Errors inside the job are only
        // logged, and crowds already written before a failure keep their new bitmaps.
        executors.execute(() -> {
            try {
                Long startTime = System.currentTimeMillis();
                Map<Integer, List<Integer>> memberIdMap = circleLabelService.batchReCountPeople(typeEnum.getCode());
                for(Map.Entry<Integer, List<Integer>> entry : memberIdMap.entrySet()) {
                    // Each entry overwrites one crowd's bitmap with the recounted member ids,
                    // keyed by circle id.
                    crowdBitMap.crowdSet(entry.getKey(), entry.getValue());
                }
                Long elapsedTime = System.currentTimeMillis() - startTime;
                logger.info("刷新圈选人群耗时:[" + elapsedTime + "]");
            } catch (Exception e) {
                logger.error("刷新圈选人群异常", e);
            }
        });
        return ResultSupport.ok();
    }

}
