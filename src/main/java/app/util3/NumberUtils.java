/*
 * Number formatting helpers: money with digit grouping and exactly two decimals, a value with one
 * fixed decimal in the default locale, and rounding up to a long.
 */
package app.util3;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {
    /**
     * 将数值格式化为两位小数
     *
     * @param value
     * @return
     */
    public static String formatMoney(double value) {
        // Example: 1234.5 formats as 1,234.50, rounded with DecimalFormat's default HALF_EVEN
        // mode.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(value);
    }

    /**
     * 保留一位小数
     *
     * @param value
     * @return
     */
    public static String formatOneDecimal(double value) {
        // Uses the default locale, so the decimal separator can be a comma.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        return nf.format(value);
    }

    public static long ceilToLong(double value) {
        // Ceiling is applied before conversion, so 2.1 becomes 3 and -2.1 becomes -2.
        BigDecimal d = new BigDecimal(Math.ceil(value));
        return d.longValue();
    }
}
