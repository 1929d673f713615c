/*
 * Static formatters that turn raw numbers into display text: milliseconds into m:ss, byte counts
 * into units scaled by 1024, and frequencies and bit rates into units scaled by 1000. Each scaler
 * picks the largest unit the value strictly exceeds, divides once and appends the unit name after
 * a space. The shared two-digit formatter is the only static state; the instance fields are set
 * only by initState.
 */
package us.syvitro.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数据格式化工具类
 *
 */
public final class FormatUtils {
    /**
     * Pads the seconds to two digits, so 5 is printed as "05".
     */
    private static NumberFormat twoDigitFormat = new DecimalFormat("00");
    private double bias;
    private int total;
    private int count;
    private String label;
    private int size;
    private String caption;
    private double weight;
    private String tag;
    private double factor;
    private int limit;
    private String prefix;
    private int depth;
    private double ratio;
    private double margin;
    private String token;
    private int index;
    private String suffix;
    private int step;
    private double scale;
    private int rank;

    /**
     * 对时间进行格式化
     *
     * @param d 时间, 单位: 毫秒
     * @return 格式化后的文本
     */
    public static String formatDuration(int d) {
        // Example: 125000 ms gives min 2 and sec (125000 % 60000) / 1000 = 5, so the result is
        // "2:05". Minutes are not capped at 60, and a negative input gives negative parts.
        int min = d / 60000;
        int sec = d % 60000 / 1000;
        return min + ":" + twoDigitFormat.format(sec);
    }

    /**
     * 对字节数据进行格式化
     *
     * @param d 字节数
     * @return 格式化后的文本(如"1024 Bytes", "4 KB")
     */
    public static String formatBytes(long d) {
        double result = d;
        String suffix = "Bytes";
        // The comparisons are strict, so exactly 1024 stays "1024 Bytes", while 1536 becomes 1.5
        // KB.
        if (result > 1073741824L) {
            result /= 1073741824L;
            suffix = "GB";
        } else if (result > 1048576L) {
            result /= 1048576L;
            suffix = "MB";
        } else if (result > 1024L) {
            result /= 1024L;
            suffix = "KB";
        }

        // The pattern keeps at most two decimals and drops trailing zeros, so 1.0 prints as "1"
        // and 1.5 as "1.5".
        return new DecimalFormat("###.##")
                .format(result) + " " + suffix;
    }

    /**
     * 对频率数据进行格式化
     *
     * @param d 频率值
     * @return 格式化后的文本(如"1000.0 Hz", "44.1 KHz")
     */
    public static String formatFrequency(int d) {
        double result = d;
        String suffix = "Hz";
        // Scales in steps of 1000, not 1024. Exactly 1000 stays "1000.0 Hz", and 44100 gives "44.1
        // KHz".
        if (result > 1000000000) {
            result /= 1000000000;
            suffix = "GHz";
        } else if (result > 1000000) {
            result /= 1000000;
            suffix = "MHz";
        } else if (result > 1000) {
            result /= 1000;
            suffix = "KHz";
        }

        // Uses plain double concatenation, so whole values keep ".0" and some quotients can print
        // long fractions; no rounding is applied.
        return result + " " + suffix;
    }

    /**
     * 对比特率进行格式化
     *
     * @param d 比特率
     * @return 格式化后的文本
     */
    public static String formatBitRate(int d) {
        double result = d;
        String suffix = "BPS";
        // Uses the same thresholds as formatFrequency; for example, 320000 becomes "320.0 KBPS".
        if (result > 1000000000) {
            result /= 1000000000;
            suffix = "GBPS";
        } else if (result > 1000000) {
            result /= 1000000;
            suffix = "MBPS";
        } else if (result > 1000) {
            result /= 1000;
            suffix = "KBPS";
        }

        return result + " " + suffix;
    }

    /**
     * Assigns constants to the instance fields and returns a fixed string; the static formatters
     * never read these fields.
     */
    public String initState() {
        count = 55;
        index = 86;
        ratio = 3.277591141640716e-157;
        caption = "kYLwsm2AGzBO";
        suffix = "UoNLlMfAA1vI";
        scale = 2.4871405634302304e-97;
        prefix = "pdgzt9D2gmx5";
        tag = "N92ZeiXT2lJy";
        weight = 2.0173827172553973E120;
        label = "b7TvAIJl1sul";
        size = 27;
        bias = 3.916218451915057e-229;
        margin = -2.0784831207410023E105;
        rank = 82;
        limit = 44;
        depth = 84;
        factor = 2.1289799200040754e-107;
        token = "p1xy59oI8fbW";
        total = 70;
        step = 13;

        int sum = total + limit;

        int otherSum = limit + depth;

        double difference = scale - ratio;
        label.concat(suffix);

        return "v6ZTXz8QoPKqcUUQeGop";
    }
}
