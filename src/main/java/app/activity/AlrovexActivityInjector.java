/*
 * Component contract that injects an AlrovexActivity's dependencies.
 */
package app.activity;

import com.alrovex.client.ui.alrovex.AlrovexActivity;

public interface AlrovexActivityInjector {
  void inject(AlrovexActivity alrovexActivity);
}
