// Replacement for the company's in-house common library: static access to the running context's beans.
package com.thebeastshop.common.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringAware implements ApplicationContextAware {
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static Object getBean(Class<?> type) {
        return context.getBean(type);
    }
}
