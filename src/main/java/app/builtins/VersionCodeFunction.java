/*
 * Reports the app's own version code as a number value, read from the package manager for the
 * context's package name; a missing package is logged and yields UNDEFINED.
 */
package app.builtins;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.config.SettingsHolder;
import com.google.android.gms.common.internal.a_2;

import java.util.Objects;

/**
 * Function which returns the version code of this app, or UNDEFINED if the package is not found.
 *
 */
public final class VersionCodeFunction implements Function {
  /**
   * Held only to reach the package manager and this app's package name.
   */
  public final Context context;

  public VersionCodeFunction(Context context) {
    this.context = Objects.requireNonNull(context, "null reference");
  }

  @Override
  public final Value evaluate(SettingsHolder settings, Value... params) {
    a_2.a(params != null);
    a_2.a(params.length == 0);

    try {
      // Flags 0 asks for no extra package details; only versionCode is read.
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return new NumberValue((double) packageInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      String packageName = context.getPackageName();
      String errorMessage = e.getMessage();
      GtmLogger.error(new StringBuilder(25 + String.valueOf(packageName).length()
          + String.valueOf(errorMessage).length()).append("Package name ").append(packageName)
          .append(" not found. ").append(errorMessage).toString());
    }
    // Reached only after the lookup failed and the error was logged.
    return UndefinedValue.UNDEFINED;
  }
}
