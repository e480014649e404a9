/*
 * Administrative data-processing endpoints that delegate to DataWorkService. Each call runs
 * synchronously on the request thread, and any exception from the service propagates to the
 * caller. joinSql only builds and logs an SQL string and executes nothing here.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.business.service.DataWorkService;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api("数据加工")
@RequestMapping("/datawork")
public class DataWorkController {

    private Logger logger = LoggerFactory.getLogger(DataWorkController.class);

    @Autowired
    private DataWorkService dataWorkService;

    @GetMapping(value = "/joinSql")
    public String getJoinSql(){
        String sql = dataWorkService.shuyunLabelJoin();
        logger.info("拼接聚合标签SQL={}", sql);
        return sql;
    }


    @PutMapping("/sensors/sync")
    public String sensorsSync() {
        // Label data is synced before the sync table is created. The method returns "ok" only
        // after both calls finish.
        dataWorkService.syncLabelData();
        dataWorkService.createSyncTable();

        return "ok";
    }

    @PutMapping("/clickhouse/table")
    public String generateTable() {
        // Returns "ok" once table creation returns; no result from the service is checked.
        dataWorkService.createFaceTable();

        return "ok";
    }
}
