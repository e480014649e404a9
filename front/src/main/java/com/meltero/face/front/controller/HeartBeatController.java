/*
 * Serves a liveness check at /heartBeat/test, where each GET or POST logs the current epoch
 * milliseconds and replies with the plain text ok.
 */
package com.meltero.face.front.controller;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api("/运维测试用")
@RequestMapping("/heartBeat")
public class HeartBeatController {

    private static Logger logger = LoggerFactory.getLogger(HeartBeatController.class);

    @RequestMapping(value = "/test", method = {RequestMethod.GET, RequestMethod.POST})
    public String test() {
        logger.info("beast-face-front heart beat ok time:" + System.currentTimeMillis());
        // RestController writes this literal as the response body instead of resolving it as a
        // view name.
        return "ok";
    }
}
