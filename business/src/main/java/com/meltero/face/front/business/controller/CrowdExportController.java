/*
 * A two-step CSV export of a crowd's members. preExport hashes the posted conditions with MD5,
 * stores them in Redis for six hours under a prefixed key, and returns the hex hash. export then
 * loads the conditions by that hash, queries the matching members, writes a temporary CSV, streams
 * it to the response and deletes the file and the cache entry. export fails unless preExport was
 * called with the same conditions within the expiry window.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultCode;
import com.meltero.face.front.business.result.ResultSupport;
import com.meltero.face.front.business.service.CircleLabelService;
import com.meltero.face.front.business.utils.CsvExportUtil;
import com.meltero.face.front.business.vo.CrowdVO;
import com.google.common.collect.Lists;
import com.thebeastshop.common.exception.BaseServiceException;
import com.thebeastshop.common.exception.ValidationException;
import com.thebeastshop.kit.redis.util.RedisClient;

import io.swagger.annotations.Api;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api("/人群导出")
@RequestMapping("/crowd")
public class CrowdExportController {
    private static Logger logger = LoggerFactory.getLogger(CrowdController.class);

    private static final String EXPIRE_KEY_PRE = "face_expire_";

    /**
     * Fixed CSV header; row values come from each result map in iteration order, so the maps must
     * yield values in member_id, member_code, mobile order for the columns to line up.
     */
    private static final String[] EXPORT_RESULT = new String[] { "member_id", "member_code", "mobile"};

    @Autowired
    private CircleLabelService circleLabelService;

    @Autowired
    private RedisClient redisClient;

    @PostMapping("/preExport")
    public Result preExport(@RequestBody CrowdVO crowdVO) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The key depends only on toString(), so two requests with equal string forms share
            // one cache entry and the later call restarts the six-hour expiry.
            md.update(crowdVO.toString().getBytes());
            // The signum of 1 keeps the hash non-negative, and toString(16) drops leading zeros,
            // so a digest starting with byte 0x0a gives a key that starts with "a" and is shorter
            // than 32 characters.
            String mdKey = new BigInteger(1, md.digest()).toString(16);
            redisClient.putCache(EXPIRE_KEY_PRE.concat(mdKey), crowdVO, 6L, TimeUnit.HOURS);

            return ResultSupport.ok(mdKey);
        } catch (Exception e) {
            return ResultSupport.error(ResultCode.INTERNAL_SERVER_ERROR);
        }
    }

    @GetMapping("/export")
    public void export(@RequestParam("mdKey") String mdKey,
                               HttpServletResponse response) {
        try {
            CrowdVO crowdVO = (CrowdVO)redisClient.getCache(EXPIRE_KEY_PRE.concat(mdKey));
            if(crowdVO == null) {
                // Missing or expired keys end here. Like every exception in this method, it is
                // turned into an internal-server-error BaseServiceException below.
                throw new ValidationException("导出信息无效");
            }

            List<Map<String, Object>> memberList = circleLabelService.getExportPeople(crowdVO);
            if(CollectionUtils.isEmpty(memberList)) {
                throw new ValidationException("没有匹配的人群");
            }
            List<Object[]> dataList = Lists.newArrayList();
            memberList.forEach(memberMap -> dataList.add(memberMap.values().toArray()));

            // A blank circle name falls back to a default file name.
            String fileName = StringUtils.isBlank(crowdVO.getCircleName()) ? "人群导出" : crowdVO.getCircleName();
            File file = CsvExportUtil.makeTempCSV(fileName, EXPORT_RESULT, dataList);
            boolean filedel;
            try {
                CsvExportUtil.downloadFile(response, file);
            } finally {
                // The temp file goes even when the download fails. A failed delete is only
                // logged, and the export still completes.
                filedel = file.delete();
            }
            logger.info("文件删除:" + (filedel ? "成功" : "失败"));

            // The cache entry is dropped only after the file has been sent. If anything earlier
            // throws, the key stays valid until it expires and the export can be retried.
            redisClient.delCache(EXPIRE_KEY_PRE.concat(mdKey));
        } catch (Exception e) {
            logger.error("系统异常", e);
            throw new BaseServiceException(ResultCode.INTERNAL_SERVER_ERROR.getCode());
        }
    }
}
