/*
 * Stateless helpers for the app's numbers: a daily water estimate, BMI, weight and volume unit
 * changes, dp to pixels, a format pattern, view measurement and font height. Values meant for
 * display are rounded half-up through BigDecimal and returned as strings. The unit converters take
 * strings parsed with Double.valueOf, which throws NumberFormatException on non-numeric text.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import java.math.BigDecimal;

public class ConversionUtils {

    public static String estimateWaterNeed(double weight, double age) {
        // For weight 60 and age 30: 72 + 6.9 - 5.4 = 73.5.
        double result = 1.2 * weight + 0.23 * age - 5.4;
        // new BigDecimal(double) keeps the exact binary value, so a result stored just below a .x5
        // boundary rounds down.
        BigDecimal bd = new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bd.doubleValue());
    }

    public static String calcBmi(double weight, double height) {
        // Height is taken in centimetres and converted to metres: 70 and 175 give 70 / 1.75 / 1.75
        // = 22.857, shown as "22.9". A height of 0 gives Infinity, and new BigDecimal throws
        // NumberFormatException on it.
        double value = weight / (height / 100) / (height / 100);
        BigDecimal bd = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bd.doubleValue());
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel with halves going away from zero: 1.25dp at density 2 gives
        // 2.5 + 0.5 = 3, and -1.25dp gives -2.5 - 0.5 = -3.
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f);
    }


    public static String buildDecimalPattern(int digits) {
        // For 2 digits this returns "%.2f", for use with String.format.
        return "%." + digits + "f";
    }

    public static String toPounds(String kg) {
        // Rounded to a whole number: 80 kg / 0.4532 = 176.52, which gives "177".
        double result = Double.valueOf(kg) / 0.4532;
        BigDecimal bd = new BigDecimal(result).setScale(0, BigDecimal.ROUND_HALF_UP);
        return String.valueOf((int) bd.doubleValue());
    }

    public static String toKilograms(String pounds) {
        // Rounded to a whole number: 150 / 2.2065 = 67.98, which gives "68".
        double result = Double.valueOf(pounds) / 2.2065;
        BigDecimal bd = new BigDecimal(result).setScale(0, BigDecimal.ROUND_HALF_UP);
        return String.valueOf((int) bd.doubleValue());
    }


    /**
     * EXACTLY takes the spec size. AT_MOST takes the smaller of def and the limit, so def 200 with
     * limit 150 gives 150. UNSPECIFIED falls back to def.
     */
    public static int resolveMeasuredSize(int measureSpec, int def) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {  //可以理解为已经知道测量的尺寸
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) { //可以理解为未知测量的尺寸
            result = Math.min(def, specSize); //取可以理解为未知的测量尺寸和已知的最原始给的一个值的最小值
        } else {
            result = def;
        }
        return result;
    }


    public static float fontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so this is the ascent's magnitude minus the descent: ascent -30 and
        // descent 8 give 22.
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }


    public static String gramsToOunces(String grams) {
        // 500 g * 0.035 = 17.5, returned as "17.5".
        double result = Double.valueOf(grams) * 0.035;
        BigDecimal bd = new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bd.doubleValue());
    }


    public static String ouncesToMl(String ounces) {
        // 8 * 28.41 = 227.28, rounded to the whole number "227".
        double result = Double.valueOf(ounces) * 28.41;
        BigDecimal bd = new BigDecimal(result).setScale(0, BigDecimal.ROUND_HALF_UP);
        return String.valueOf((int) bd.doubleValue());
    }

}
