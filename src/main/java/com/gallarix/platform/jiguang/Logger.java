/*
 * Offers static logging methods by level whose bodies are empty, so no call produces output,
 * though callers still build their message strings.
 */
package com.gallarix.platform.jiguang;

public class Logger {
  private static final boolean LOG_ENABLE = false;

  public static void i(String tag, String msg) {
  }

  public static void v(String tag, String msg) {
  }

  public static void e(String tag, String msg) {
  }

  public static void d(String tag, String msg) {
  }

  public static void w(String tag, String msg) {
  }

}
