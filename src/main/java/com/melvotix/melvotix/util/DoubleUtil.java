package com.melvotix.melvotix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money and token amounts as text.
 */
public class DoubleUtil {

    /**
     * Two decimals with thousands separators, e.g. 1234.5 gives "1,234.50".
     */
    public static String decimalToString(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * Two decimals, half up, no separators, e.g. 12.345 gives "12.35".
     */
    public static String formatTwo(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The plain decimal without scientific notation or trailing zeros, e.g. 1.0E-4 gives "0.0001".
     */
    public static String noScientificCountV2(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * At most scale decimals, cut down, without trailing zeros.
     */
    public static String noScientificCountV3(double value, int scale) {
        return noScientificCountV2(BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).doubleValue());
    }
}
