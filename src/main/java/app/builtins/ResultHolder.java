package app.builtins;

import com.google.android.gms.common.api.Status;

/**
 * An object that holds a value together with a timestamp.
 *
 */
public final class ResultHolder<T> {
  /**
   * The held value.
   */
  public T value;

  public long timestamp;

  /**
   * The status argument is not stored; only the value and timestamp are kept.
   */
  public ResultHolder(Status status, T value, long timestamp) {
    this.value = value;
    this.timestamp = timestamp;
  }
}
