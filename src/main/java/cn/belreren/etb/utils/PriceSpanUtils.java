/*
 * Makes the text after "¥" 1.33 times larger in a SpannableString.
 */
package cn.belreren.etb.utils;

import android.text.SpannableString;

//价格转化的工具类 原始数据:￥5050  -->处理后的数据:￥5050（￥变小了点）
public class PriceSpanUtils {
  public static final SpannableString toPriceSpannable(String value) {
    // For "¥5050" the span runs from 1 to 5, so only the digits grow. Without "¥", indexOf gives
    // -1 and the span starts at 0, so the whole string grows.
    return StringUtils.setRelativeSize(value, 1.33f, value.indexOf("¥") + 1, value.length());
  }
}
