/*
 * Injects the owning activity through its Hilt component the first time a context becomes
 * available, using the activity's shared injected flag.
 */
package app.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.alrovex.client.ui.alrovex.AlrovexActivity;

public class AlrovexActivityContextListener
  implements OnContextAvailableListener
{
  public final HiltActivityBase activity;

  public AlrovexActivityContextListener(HiltActivityBase hiltActivityBase)
  {
    activity = hiltActivityBase;
  }

  @Override
  public void onContextAvailable(Context context)
  {
    // The flag is set before injecting, so later context callbacks skip injection, even if the
    // first injection threw.
    if (!activity.injected) {
      activity.injected = true;
      ((AlrovexActivityInjector)activity.generatedComponent()).inject((AlrovexActivity)activity);
    }
  }
}
