/*
 * Drives the running app through MockMvc and checks four things: liveness without a token, the two
 * /Test routes over themes and the ClickHouse table, the auth interceptor's decisions, and how
 * failures come back as a code and message in the JSON body. Two tests set system properties that
 * change behavior, and resetSettings clears them after every test so later tests see the defaults.
 */
package com.meltero.face.front;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Liveness, the test routes, the auth interceptor and the error answers. */
class AppApiTest extends ApiTestBase {

    @AfterEach
    void resetSettings() {
        // @AfterEach also runs after a failed test, so a property set halfway through never leaks
        // into the next test.
        System.clearProperty("sso.token.pass");
        System.clearProperty("env");
    }

    @Test
    void heartBeatAnswersOkWithoutToken() throws Exception {
        mockMvc.perform(get("/heartBeat/test")).andExpect(content().string("ok"));
        mockMvc.perform(post("/heartBeat/test")).andExpect(content().string("ok"));
    }

    @Test
    void testRoutesReadThemesAndFace() throws Exception {
        call("POST", "/Test/test").andExpect(jsonPath("$[*].themeName", hasItem("神策标签")));
        // clickHouse() creates the face table if needed; the inserted row gives /Test/test2
        // something to read.
        clickHouse("insert into face (member_id, member_code, mobile) values (1, 'c1', 'm1')");
        call("GET", "/Test/test2").andExpect(content().string(containsString("table='face'")));
    }

    @Test
    void authInterceptorChecksPassHeaderAndSsoCookie() throws Exception {
        String url = "/metadata/category/all";
        // With no header and no cookie the body code is 401; only the JSON code is asserted, not
        // the HTTP status.
        mockMvc.perform(get(url)).andExpect(jsonPath("$.code").value(401));
        mockMvc.perform(get(url).header("access-token", "unlisted")).andExpect(jsonPath("$.code").value(401));
        // A portalToken cookie alone is enough: one cookie value passes and another is refused,
        // while the header check is not involved.
        mockMvc.perform(get(url).cookie(new Cookie("portalToken", "sso-good-token"))).andExpect(jsonPath("$.code").value(200));
        mockMvc.perform(get(url).cookie(new Cookie("portalToken", "sso-bad-token"))).andExpect(jsonPath("$.code").value(401));
        call("GET", url).andExpect(jsonPath("$.code").value(200));
        // With sso.token.pass set to true, a request with neither header nor cookie passes.
        System.setProperty("sso.token.pass", "true");
        mockMvc.perform(get(url)).andExpect(jsonPath("$.code").value(200));
    }

    @Test
    void errorsBecomeResults() throws Exception {
        call(post("/metadata/category"), "{\"categoryName\":\"x\"}")
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.message").value("主题Id不能为空！！！"));
        // A non-numeric circleId fails parameter conversion and comes back as code 500; without
        // env set, the message is the converter's own text.
        call("GET", "/crowd/detail?circleId=abc")
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.message", startsWith("Failed to convert")));
        // With env=pro the same failure returns a fixed message instead of the conversion text.
        System.setProperty("env", "pro");
        call("GET", "/crowd/detail?circleId=abc")
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.message").value("系统内部错误"));
    }
}
