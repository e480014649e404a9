// Replacement for the company's job platform SDK: marks a handler as a scheduled job of the platform.
package com.thebeastshop.watchman.sdk.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WatchmanJob {
    String id();

    String name();
}
