// Replacement for the company's in-house settings kit: application.properties on the classpath,
// with system properties over them.
package com.thebeastshop.kit.prop;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropConfig {
    private static final Properties FILE = new Properties();

    static {
        try (InputStream in = PropConfig.class.getClassLoader().getResourceAsStream("application.properties")) {
            if (in != null) {
                FILE.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read application.properties", e);
        }
    }

    public static String getProperties(String key) {
        return System.getProperty(key, FILE.getProperty(key));
    }

    public static String getEnv() {
        return getProperties("env");
    }
}
