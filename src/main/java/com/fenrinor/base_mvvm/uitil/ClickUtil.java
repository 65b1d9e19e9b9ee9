/*
 * Throttles clicks with one shared static timestamp, so an accepted click anywhere blocks every
 * other caller for the interval.
 */
package com.fenrinor.base_mvvm.uitil;

public class ClickUtil {
  public static long lastClickTime;

  public static boolean isClickAllowed(){
      return isIntervalElapsed(500);
  }
  public static boolean isIntervalElapsed(long interval) {
    if (System.currentTimeMillis() - lastClickTime > interval) {
      lastClickTime = System.currentTimeMillis();
      return true;
    } else {
      return false;
    }
  }
}
