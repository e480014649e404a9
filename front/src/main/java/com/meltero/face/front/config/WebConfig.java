/*
 * Registers the auth interceptor on all MVC paths except those under /heartBeat, so liveness
 * checks need no token; AppApiTest covers both sides.
 */
package com.meltero.face.front.config;

import com.meltero.face.front.business.auth.AuthInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The auth interceptor on every path but the liveness check.
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Autowired
    private AuthInterceptor authInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(authInterceptor).addPathPatterns("/**").excludePathPatterns("/heartBeat/**");
    }
}
