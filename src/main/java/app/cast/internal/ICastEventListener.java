/*
 * Binder callback interface for cast events with five methods, each taking a string and a Bundle;
 * onProgressChanged also passes an int. Each may throw RemoteException across the process
 * boundary.
 */
package app.cast.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICastEventListener extends IInterface {

    void onCustomDataReceived(String id, Bundle extras) throws RemoteException;

    void onErrorReceived(String errorName, Bundle errorData) throws RemoteException;

    void onProgressChanged(String id, Bundle extras, int value) throws RemoteException;

    void onRequestCompleted(String id, Bundle extras) throws RemoteException;

    void onStatusUpdated(String id, Bundle extras) throws RemoteException;
}
