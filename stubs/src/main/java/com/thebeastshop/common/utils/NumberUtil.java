// Replacement for the company's in-house common library: number parsing, handed on to commons-lang3.
package com.thebeastshop.common.utils;

import org.apache.commons.lang3.math.NumberUtils;

public class NumberUtil {
    public static Number createNumber(String value) {
        return NumberUtils.createNumber(value == null ? null : value.trim());
    }
}
