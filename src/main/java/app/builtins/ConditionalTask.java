/*
 * Runs one of three deferred jobs, chosen by the mode that each constructor fixes. Mode 0 loads a
 * container into a ContainerLoader's cache and reports the outcome to a ContainerLoadCallback.
 * Mode 1 fetches conditional properties from a ServiceConnector's service into an AtomicReference
 * and wakes a thread waiting on it. Mode 2 fetches them as bundles and passes the list on with a
 * BundleReceiver. The untyped owner, callback and payload fields are cast back to the types their
 * constructor took, so mode and constructor must stay paired.
 */
package app.builtins;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.config.BundleReceiver;
import app.measurement.MeasurementService;
import app.measurement.ServiceConnector;
import app.measurement.ServiceRequestInfo;

public final class ConditionalTask implements Runnable {
    public final String namespace;
    public final Object owner;
    public final String key;
    public final Object callback;
    public final Object payload;
    /**
     * Selects the branch in run(); 0 and 1 are matched exactly, and any other value takes the mode
     * 2 path.
     */
    public final int mode;
    @Override
    public final void run() {
        switch(mode){
            case 0:{
                // Stays true when the container was already cached or loaded now, and turns false
                // only when loading threw; the callback receives this flag.
                boolean cachedContainerUsed = true;
                try {
                    // A container already in the shared map is reused, so later requests for the
                    // same key skip loading until the map is cleared.
                    if(!((ContainerLoader)owner).containers.containsKey(key)){
                        ContainerRuntime container = ((ContainerLoader) owner).containerHolder.loadContainer(key,namespace,(String)payload);
                        ((ContainerLoader)owner).containers.put(key,container);
                    }
                }catch (Exception ex){
                    androidx.media.e_2.F("Fail to load container: ",ex,((ContainerLoader)owner).context);
                    cachedContainerUsed = false;
                }
                try{
                    ContainerLoadCallback loadCallback = (ContainerLoadCallback)callback;
                    // A null callback ends the task only after the load attempt, so the container
                    // is still cached.
                    if(loadCallback == null) return;
                    loadCallback.onContainerLoaded(cachedContainerUsed,key);
                }catch (RemoteException ex){
                    androidx.media.e_2.F("Error relaying callback: ",ex,((ContainerLoader)owner).context);
                }
                return;
            }
            case 1:{
                AtomicReference atomicReference = (AtomicReference)payload;
                // Holding this reference's monitor is what makes the notify() in the finally block
                // legal; a thread waiting on the same reference wakes once a result, possibly an
                // empty list, has been set.
                synchronized(atomicReference){
                    try{
                        MeasurementService service = ((ServiceConnector)owner).service;
                        if(service == null){
                            ((ServiceConnector)owner).measurement.e().f.f("(legacy) Failed to get conditional properties; not connected to service", null, key, namespace);
                            ((AtomicReference) payload).set(Collections.emptyList());
                        }else{
                            if(android.text.TextUtils.isEmpty(null)){
                                Objects.requireNonNull((ServiceRequestInfo)callback,"null reference");
                                ((AtomicReference)payload).set(service.getConditionalProperties(key,namespace,(ServiceRequestInfo)callback));
                            }else{
                                ((AtomicReference)payload).set(service.getConditionalPropertiesByApp(null,key,namespace));
                            }
                            ((ServiceConnector)owner).onRemoteCallDone();
                        }
                    }catch (RemoteException ex){
                        ((ServiceConnector)owner).measurement.e().f.f("(legacy) Failed to get conditional properties; remote exception",null,key,ex);
                        ((AtomicReference)payload).set(Collections.emptyList());
                    }finally{
                      ((AtomicReference) payload).notify();
                    }
                }
                return;
            }
            default:{
                // Starts empty so the finally block always has a list to pass on, even when the
                // service is missing or the remote call fails.
                ArrayList<Bundle> conditionalProperties = new ArrayList<>();
                try {
                    MeasurementService service = ((ServiceConnector) owner).service;
                    if(service == null){
                        ((ServiceConnector)owner).measurement.e().f.e("Failed to get conditional properties; not connected to service",key,namespace);
                    }else{
                        ServiceRequestInfo requestInfo = (ServiceRequestInfo) payload;
                        Objects.requireNonNull(requestInfo, "null reference");
                        conditionalProperties = com.google.android.gms.measurement.internal.f_2.V(service.getConditionalProperties(key,namespace,requestInfo));
                        ((ServiceConnector)owner).onRemoteCallDone();
                    }
                    // This return still runs the finally block, so on success the filled list also
                    // reaches t().U with the callback.
                    return;
                }catch (RemoteException ex){
                    ((ServiceConnector)owner).measurement.e().f.f("Failed to get conditional properties; remote exception",key,namespace,ex);
                }finally{
                    ((ServiceConnector)owner).measurement.t().U((BundleReceiver)callback, conditionalProperties);
                }

            }
        }
    }

    /**
     * Mode 0: key is the container id, and payload is the string given to loadContainer along with
     * the namespace.
     */
    public ConditionalTask(ContainerLoader owner, String key,String namespace, String payload, ContainerLoadCallback callback){
        super();
        mode = 0;
        this.owner = owner;
        this.key = key;
        this.namespace = namespace;
        this.payload = payload;
        this.callback = callback;
    }
    /**
     * Mode 1: the caller should wait on the same AtomicReference to receive the result.
     */
    public ConditionalTask(ServiceConnector owner, AtomicReference payload, String key, String namespace, ServiceRequestInfo callback){
        super();
        mode = 1;
        this.owner = owner;
        this.payload = payload;
        this.key = key;
        this.namespace = namespace;
        this.callback = callback;
    }

    public ConditionalTask(ServiceConnector owner,String key, String namespace, ServiceRequestInfo payload, BundleReceiver callback){
        super();
        mode = 2;
        this.owner = owner;
        this.key = key;
        this.namespace = namespace;
        this.payload = payload;
        this.callback = callback;
    }
}
