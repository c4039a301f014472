/*
 * Rounds a double half-up to the given number of decimal places.
 */
package com.galsanix.yoikeny.utils;

import java.math.BigDecimal;

/**
 * 数值计算
 */
public class CalculationUtils {

    /** 四舍五入保留 scale 位小数 */
    public static double GetRounding(double value, int scale) {
        // Double.toString gives the shortest decimal text of the value, so 2.675 rounds to 2.68.
        // new BigDecimal(2.675) would see 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
