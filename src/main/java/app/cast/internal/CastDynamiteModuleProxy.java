/*
 * Client-side Binder proxy for a remote cast module interface. Each of the five methods packs its
 * arguments into a parcel from obtainParcel and sends it through transact under a fixed integer
 * code. It then reads one strong binder from the reply and hands it to the matching nested zza
 * converter to get a typed result. No state is kept between calls beyond what RemoteProxy holds,
 * so the methods may be called in any order.
 */
package app.cast.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.internal.zzh;
import com.google.android.gms.cast.framework.media.internal.zzi;
import com.google.android.gms.cast.framework.zzf;
import com.google.android.gms.cast.framework.zzk;
import com.google.android.gms.cast.framework.zzp;
import com.google.android.gms.cast.framework.zzs;
import com.google.android.gms.cast.framework.zzz;

import java.util.Map;

import wrapper.ObjectWrapper;

public final class CastDynamiteModuleProxy extends RemoteProxy implements CastDynamiteModule {

    /**
     * Writes the two binders, then the seven scalars in parameter order. The boolean goes as an
     * int, 1 for true and 0 for false, so the receiving side must read it with readInt.
     */
    @Override
    public final zzh createMediaChannel(ObjectWrapper objectWrapper, zzi callback, int first, int second, boolean flag, long longValue, int third, int fourth, int fifth) throws RemoteException {
        Parcel parcel = obtainParcel();
        CurrencyAmountText.writeBinder(parcel, objectWrapper);
        CurrencyAmountText.writeBinder(parcel, callback);
        parcel.writeInt(first);
        parcel.writeInt(second);
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(longValue);
        parcel.writeInt(third);
        parcel.writeInt(fourth);
        parcel.writeInt(fifth);
        // Code 6 selects the remote method, and the remote side reads fields in the order written
        // above. Changing the code or reordering a write makes it misread every later field.
        Parcel reply = transact(6, parcel);
        zzh result = zzh.zza.zze(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, because a recycled parcel
        // must not be read again.
        reply.recycle();
        return result;
    }

    @Override
    public final zzk createCastContext(CastOptions castOptions, ObjectWrapper objectWrapper, zzf callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        CurrencyAmountText.writeParcelable(parcel, castOptions);
        CurrencyAmountText.writeBinder(parcel, objectWrapper);
        CurrencyAmountText.writeBinder(parcel, callback);
        Parcel reply = transact(3, parcel);
        zzk result = zzk.zza.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.cast.framework.zzh newSessionManager(ObjectWrapper objectWrapper, CastOptions castOptions, CastContextBinder binder, Map extras) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        CurrencyAmountText.writeBinder(parcel, objectWrapper);
        CurrencyAmountText.writeParcelable(parcel, castOptions);
        CurrencyAmountText.writeBinder(parcel, binder);
        // writeMap serialises each entry with writeValue, so every key and value must be a type
        // Parcel can write, or the call throws.
        parcel.writeMap(extras);
        Parcel reply = this.transact(1, parcel);
        com.google.android.gms.cast.framework.zzh result = com.google.android.gms.cast.framework.zzh.zza.zza(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final zzp createUiHelper(ObjectWrapper first, ObjectWrapper second, ObjectWrapper third) throws RemoteException {
        Parcel parcel = obtainParcel();
        CurrencyAmountText.writeBinder(parcel, first);
        CurrencyAmountText.writeBinder(parcel, second);
        CurrencyAmountText.writeBinder(parcel, third);
        Parcel reply = transact(5, parcel);
        zzp result = zzp.zza.zzc(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final zzs createSessionRoute(String first, String second, zzz callback) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeString(first);
        parcel.writeString(second);
        CurrencyAmountText.writeBinder(parcel, callback);
        Parcel reply = this.transact(2, parcel);
        zzs result = zzs.zza.zzd(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public CastDynamiteModuleProxy(IBinder binder) {
        // Passes the binder and the interface descriptor up to RemoteProxy, which the transact
        // calls above go through.
        super(binder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }
}
