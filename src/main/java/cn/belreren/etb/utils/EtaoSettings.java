/*
 * Stores integer preferences through PreferenceUtils for a mode status, two switches and a
 * screen-protect delay. It uses the stored mode status to pick a view's visibility and which of
 * two price strings to show. The mode status defaults to 0 and both switches default to
 * NavFlags.mode.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.view.View;

import cn.belreren.etb.utils.navigation.NavFlags;

public class EtaoSettings {
  public static final int getModeStatus(Context context) {
    return PreferenceUtils.loadIntWithDefault(context, "etao_mode_status", 0);
  }

  public static final void setModeStatus(Context context, final int status) {
    PreferenceUtils.saveInt(context, "etao_mode_status", status);
  }

  public static final void hideView(final View view) {
    applyModeVisibility(view, View.GONE);
  }

  /**
   * Mode status 0 always makes the view VISIBLE, and any other status applies clearModeVisibility.
   * For example, hideView under status 1 gives GONE. A null view is ignored.
   */
  public static final void applyModeVisibility(final View view, final int clearModeVisibility) {
    if (view == null) {
      return;
    }
    // Read from preferences on every call, so a change made with setModeStatus applies to the next
    // view updated.
    final int currentModeStatus = getModeStatus(view.getContext());
    view.setVisibility(currentModeStatus == 0 ? View.VISIBLE : clearModeVisibility);
  }

  public static final int getEtaoSwitch(Context context) {
    return PreferenceUtils.loadIntWithDefault(context, "etao_switch", NavFlags.mode);
  }

  public static final void setEtaoSwitch(Context context, final int status) {
    PreferenceUtils.saveInt(context, "etao_switch", status);
  }

  public static final int getPriceSwitch(Context context) {
    return PreferenceUtils.loadIntWithDefault(context, "etao_mode_is_open_price_switch", NavFlags.mode);
  }

  public static final void setPriceSwitch(Context context, final int status) {
    PreferenceUtils.saveInt(context, "etao_mode_is_open_price_switch", status);
  }

  /**
   * Only status exactly 1 picks basicPrice; status 0 or any other value picks mlmPrice.
   */
  public static final String selectByMode(Context context, final String basicPrice, final String mlmPrice) {
    final int currentModeStatus = getModeStatus(context);
    return currentModeStatus == 1 ? basicPrice : mlmPrice;
  }

  /**
   * The prefixes are added before selection, so status 1 gives the 零售价 label built around
   * basicPrice, and any other status gives the 优惠价 label built around mlmPrice.
   */
  public static final String formatPriceLabel(Context context, final String basicPrice, final String mlmPrice) {
    return selectByMode(context, "零售价 ¥" + basicPrice, "优惠价 ¥" + mlmPrice);
  }

  //锁屏时间
  public static final void setScreenProtectDelay(final Context context, int delayTime) {
    PreferenceUtils.saveInt(context, "etao_screen_protect_delay", delayTime);
  }

  public static final int getScreenProtectDelay(final Context context) {
    return PreferenceUtils.loadInt(context, "etao_screen_protect_delay");
  }
}
