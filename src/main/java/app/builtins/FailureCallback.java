/*
 * Abstract callback whose subclasses handle failure, finish and cancellation events.
 */
package app.builtins;

public abstract class FailureCallback {

  public abstract void onFailure(Throwable exception, Throwable secondaryException);

  public abstract void onFinish();

  public abstract void onCancel(boolean wasSafe);
  
  public FailureCallback(int failureType) {
  }
}
