// Replacement for the company's in-house settings kit: the same settings as PropConfig.
package com.thebeastshop.kit.prop;

import java.util.Properties;

public class PropConstants {
    public static String getProperties(String key) {
        return PropConfig.getProperties(key);
    }

    /** The env of the given properties, else the app's. */
    public static String getEnv(Properties properties) {
        return properties.getProperty("env", PropConfig.getEnv());
    }
}
