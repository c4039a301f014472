/*
 * Static helpers of two kinds. Screen-unit conversions read the display density or the font scaled
 * density from the Context's resources. Decimal arithmetic routes doubles or numeric strings
 * through BigDecimal. The helpers share no state.
 */
package com.galsanix.yoikeny.tools;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DisplayUtil {

    /**
     * Adding 0.5 before the int cast truncates rounds a positive result to the nearest dp; for
     * example, 75 px at density 2.0 gives 37.5 + 0.5, which becomes 38.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static String sub(double v1, double v2) {
        // Double.toString gives the short decimal form, so 0.3 minus 0.1 yields 0.2 rather than
        // the binary-double difference.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.subtract(b2).doubleValue());
    }

    /**
     * Both strings must be decimal numbers. The result keeps full precision; for example, 5.10
     * minus 2 gives 3.10.
     */
    public static BigDecimal subString(String string1, String string2) {
        return new BigDecimal(string1).subtract(new BigDecimal(string2));
    }

    public static Double suba(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double add(double v1, double v2) {
        // Unlike sub, each BigDecimal is built from the double's exact binary value rather than
        // its decimal string.
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        return b1.add(b2).doubleValue();
    }


    public static BigDecimal addBigDecimal(String string1, String string2) {
        return new BigDecimal(string1).add(new BigDecimal(string2));

    }

    public static BigDecimal addBigDecimala(BigDecimal string1, BigDecimal string2) {
        return string1.add(string2);

    }

    /**
     * Multiplies the decimal forms; for example, 1.1 times 3 gives 3.30, returned as 3.3.
     */
    public static String mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.multiply(b2).doubleValue());
    }

    public static BigDecimal mulBigDecimal(String string1, String string2) {
        if (!TextUtils.isNull(string2))
            string2 = "0";
        return new BigDecimal(string1).multiply(new BigDecimal(string2));

    }

    public static double muldou(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static String div(String string1, String string2) throws IllegalAccessException {

        // Divides to two places with HALF_UP; for example, 1 over 3 gives 0.33. A zero divisor
        // throws ArithmeticException.
        return String.valueOf(new BigDecimal(Double.valueOf(string1)).divide(new BigDecimal(Double.valueOf(string2)), 2, RoundingMode.HALF_UP).doubleValue());
    }

    /**
     * Rounds string1 to two places with HALF_UP, multiplies by string2, and truncates toward zero.
     * For example, 0.125 and 100 give 0.13 times 100, which is 13.
     */
    public static int formatDoubleTOInt(double string1, double string2) {
        //四舍五入
        BigDecimal bigDecimaloneTotwo = new BigDecimal(Double.valueOf(string1)).setScale(2, BigDecimal.ROUND_HALF_UP);
        //此时转成int
        return bigDecimaloneTotwo.multiply(new BigDecimal(Double.valueOf(string2))).intValue();
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // Multiplies by density before rounding; for example, 10 dp at density 3.0 gives 30 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue 字体sp
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int sp2dp(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (spValue + 0.5f / scale);
    }

    public static float dp2sp(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        float sp = spValue * fontScale + 0.5f;
        return (sp / fontScale+0.5f);
    }
}
