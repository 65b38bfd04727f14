/*
 * Adds or subtracts two doubles as decimals built from their shortest string forms, then rounds to
 * two places with half-down rounding.
 */
package cn.belreren.etb.utils;

import java.math.BigDecimal;

public class DoubleMath {

  public static double add2(double d1, double d2) {
    // Building from Double.toString keeps 0.1 as exactly 0.1, so 0.1 + 0.2 gives 0.3 here.
    BigDecimal b1 = new BigDecimal(Double.toString(d1));
    BigDecimal b2 = new BigDecimal(Double.toString(d2));
    // Half-down rounding turns 1.005 into 1.00 and 1.006 into 1.01.
    return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
  }

  public static double subtract2(double d1, double d2) {
    BigDecimal b1 = new BigDecimal(Double.toString(d1));
    BigDecimal b2 = new BigDecimal(Double.toString(d2));
    return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
  }

}
