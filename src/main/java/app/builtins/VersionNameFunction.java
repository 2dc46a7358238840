/*
 * Reports the app's own version name as a string value by asking the package manager about the
 * context's package; if that package cannot be found, an error is logged and UNDEFINED comes back.
 */
package app.builtins;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.config.SettingsHolder;
import com.google.android.gms.common.internal.a_2;

import java.util.Objects;

/**
 * Function which returns the version name of this app, or UNDEFINED if the package is not found.
 *
 */
public final class VersionNameFunction implements Function {
  public final Context context;

  public VersionNameFunction(Context context) {
    // Null contexts are rejected here, so evaluate never checks for one.
    this.context = Objects.requireNonNull(context, "null reference");
  }

  @Override
  public final Value evaluate(SettingsHolder settings, Value... params) {
    a_2.a(params != null);
    a_2.a(params.length == 0);

    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return new StringValue(packageInfo.versionName);
    } catch (PackageManager.NameNotFoundException exception) {
      String packageName = context.getPackageName();
      // Uses the exception's full string form, including its class name, rather than only its
      // message.
      String exceptionString = String.valueOf(exception);
      GtmLogger.error(new StringBuilder(25 + String.valueOf(packageName).length()
          + String.valueOf(exceptionString).length())
          .append("Package name ").append(packageName).append(" not found. ")
          .append(exceptionString).toString());
    }
    return UndefinedValue.UNDEFINED;
  }
}
