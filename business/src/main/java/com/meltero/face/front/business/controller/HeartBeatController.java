/*
 * A liveness endpoint that logs the current epoch milliseconds and returns "ok", with no
 * dependencies.
 */
package com.meltero.face.front.business.controller;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api("/心跳测试")
@RequestMapping("/heartBeat")
public class HeartBeatController {

    private static Logger logger = LoggerFactory.getLogger(HeartBeatController.class);

    @GetMapping("/test")
    public String test() {
        // Logs each probe, so the log shows when every heartbeat arrived.
        logger.info("beast-face-front heart beat ok time:" + System.currentTimeMillis());
        return "ok";
    }

}
