package com.cymeza.breathcloud.utils.chart;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @Description: 描述：图表数据计算工具：数值按位数四舍五入后转为显示文字
 */
public class DataCalculationUtils {

    /**
     * @param value 数值
     * @param scale 保留的小数位数；小于0时最多保留一位小数并去掉末尾的0（如 7.0 显示为 7，7.46 显示为 7.5）
     * @return 显示文字
     */
    public static String getDouble(double value, int scale) {
        if (scale >= 0) {
            // valueOf goes through Double.toString, so 2.675 rounds to "2.68" and not by its
            // binary value.
            return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        }
        // toPlainString keeps 100.0 as "100" after stripTrailingZeros rather than "1E+2". 7.46
        // gives "7.5", and 0.04 gives "0".
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
