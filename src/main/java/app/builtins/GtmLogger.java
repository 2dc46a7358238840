/*
 * Writes messages under one fixed tag through android.util.Log. Each method first asks
 * AnalyticsLogger.isGtmLoggable about its matching Log level and drops the message when that
 * returns false.
 */
package app.builtins;

import android.util.Log;

import app.util2.AnalyticsLogger;

/**
 * Logging helpers for the GoogleTagManager tag, filtered by log level.
 *
 */

public final class GtmLogger {

  /**
   * Shared by every method, so all output can be filtered under one tag.
   */
  private static final String TAG = "GoogleTagManager";

  public static void error(String message) {
    if (AnalyticsLogger.isGtmLoggable(Log.ERROR)) Log.e(TAG, message);
  }

  public static void error(String message, Throwable t) {
    if (AnalyticsLogger.isGtmLoggable(Log.ERROR)) Log.e(TAG, message, t);
  }

  public static void info(String message) {
    if (AnalyticsLogger.isGtmLoggable(Log.INFO)) Log.i(TAG, message);
  }

  public static void verbose(String message) {
    if (AnalyticsLogger.isGtmLoggable(Log.VERBOSE)) Log.v(TAG, message);
  }

  public static void warn(String message) {
    if (AnalyticsLogger.isGtmLoggable(Log.WARN)) Log.w(TAG, message);
  }

  public static void warn(String message, Throwable t) {
    if (AnalyticsLogger.isGtmLoggable(Log.WARN)) Log.w(TAG, message, t);
  }
}
