/*
 * Decides whether a request may reach its handler by trying three checks in order. First, a config
 * switch lets every request through. Second, an access-token header is matched against a JSON list
 * held in a property. Third, a portal cookie is sent to a configured SSO URL, and the JSON reply
 * must carry success true. preHandle never returns false: it either returns true or throws, and
 * AuthorizedException becomes an unauthorized Result in ExceptionAdvice.
 */
package com.meltero.face.front.business.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltero.face.front.business.exception.AuthorizedException;
import com.thebeastshop.kit.prop.PropConfig;
import com.thebeastshop.kit.prop.PropConstants;

import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class AuthInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(AuthInterceptor.class);

    private static final String COOKEE_TOKEN_NAME = "portalToken";

    private static final String SSO_TOKEN_PASS = "sso.token.pass";

    private static final String SSO_TOKEN_VERIFYURL = "sso.token.verifyUrl";

    private static final String SSO_TOKEN_SECURECT = "access-token";

    /**
     * Property whose value is a JSON array of accepted header tokens.
     */
    private static final String CONFIG_AUTH = "security.access.token";

    @Autowired
    RestTemplate restTemplate;

    /**
     * Returns the value of the first cookie named portalToken, or null when the request has no
     * cookies or none matches.
     */
    private String getSSOTokey(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null)
            return null;
        for (Cookie cookie : request.getCookies()) {
            if (COOKEE_TOKEN_NAME.equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }

    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler) {

        //直接放行
        if ("true".equals(PropConfig.getProperties(SSO_TOKEN_PASS))) {
            return true;
        }

        String authToken = request.getHeader(SSO_TOKEN_SECURECT);
        // A wrong header token does not reject the request; control falls through to the cookie
        // check.
        if (StringUtils.isNotBlank(authToken)) {
            if (validToken(authToken)) {
                return true;
            }
        }

        String ssoToken = getSSOTokey(request);
        if (StringUtils.isBlank(ssoToken)) {
            throw new AuthorizedException();
        }

        String verifyUrl = PropConfig.getProperties(SSO_TOKEN_VERIFYURL);
        if (StringUtils.isBlank(verifyUrl)) {
            throw new RuntimeException("miss verify config");
        }
        // The token is appended unencoded, e.g. verifyUrl "<url>" and token abc give
        // "<url>?access_token=abc".
        String requestPath = verifyUrl.concat("?access_token=").concat(ssoToken);
        //若token验证抛异常由全局拦截处理
        JSONObject reponse = restTemplate.getForObject(requestPath, JSONObject.class);
        Boolean tokenValid = reponse.getBoolean("success");
        // A missing success field is null, and isNotTrue treats null the same as false, so both
        // reject.
        if (BooleanUtils.isNotTrue(tokenValid)) {
            logger.warn("token无效,授权失败.");
            throw new AuthorizedException();
        }
        return true;
    }

    private boolean validToken(String token) {
        // Parsed again on every call; if the parse gives null or an empty list, no header token is
        // accepted, and a match must be exact.
        List<String> securectToken = JSON.parseArray(PropConstants.getProperties(CONFIG_AUTH), String.class);
        if (CollectionUtils.isEmpty(securectToken)) {
            return false;
        }
        return securectToken.contains(token);
    }

}
