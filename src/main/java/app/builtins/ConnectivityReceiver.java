/*
 * Forwards two broadcasts to a FailureCallback. Connectivity changes become onCancel, passed true
 * when connected, and radio-power broadcasts become onFinish unless they carry the extra named by
 * this class.
 */
package app.builtins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
 public static final String EXTRA_CLASS_NAME = ConnectivityReceiver.class.getName();
 public final FailureCallback listener;
 public ConnectivityReceiver(FailureCallback listener) {
    this.listener = listener;
  }
 @Override
 public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
      Boolean noConnectivity = Boolean.FALSE;
      if (intent.getExtras() != null) {
        // A missing extras bundle or key leaves the flag false, so onCancel receives true.
        noConnectivity = intent.getExtras().getBoolean("noConnectivity");
      }
      listener.onCancel(!noConnectivity);
    } else if ("com.google.analytics.RADIO_POWERED".equals(action)
        && !intent.hasExtra(EXTRA_CLASS_NAME)) {
      listener.onFinish();
    }
  }
}
