/*
 * Rebuilds ValueParcel objects from a Parcel and allocates typed ValueParcel arrays, for Android's
 * Parcelable unmarshalling.
 */
package app.builtins;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates ValueParcel objects from a Parcel.
 *
 */
public final class ValueParcelCreator implements Parcelable.Creator {
  public ValueParcelCreator() {}

  @Override
  @Deprecated
  public final Object createFromParcel(Parcel in) {
    return new ValueParcel(in);
  }

  @Override
  @Deprecated
  public final Object[] newArray(int size) {
    // Typed as ValueParcel[] so callers can cast the result.
    return new ValueParcel[size];
  }
}
