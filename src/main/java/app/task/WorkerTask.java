/*
 * Bundles one of many deferred jobs into a single Runnable. The jobs are replaying lifecycle
 * callbacks for a fragment, starting a container load, reading or writing a saved resource file,
 * querying an install-referrer service, storing default event parameters, handing events and
 * properties to a measurement engine, fetching an app instance id, finishing a job, publishing
 * asset pack state, handling an intent and notifying a registry listener. Each constructor records
 * a distinct integer kind and fills three untyped Object slots. run() branches on that kind and
 * casts the slots back to the types that constructor stored. Nothing happens until run() is
 * invoked, and the work then runs on whichever thread calls it.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.builtins.ContainerHolder;
import app.builtins.ContainerLoadCallback;
import app.builtins.GtmLogger;
import app.builtins.ResourceCallback;
import app.builtins.ResourceStore;
import app.builtins.ServiceClient;

import config.EesEngine;
import config.EesEvent;
import config.EesException;
import config.EesFeature;
import config.EventMessage;
import config.EventMessageBuilder;
import config.InstallReferrerService;
import config.ParamMessage;
import config.ParamMessageBuilder;
import config.ResultCallback;

import assetpack.state.AssetPackTask;

import measurement.AppInfo;
import measurement.ConditionalProperty;
import measurement.ConfigManager;
import measurement.EventNameMapper;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.EventUtils;
import measurement.FeatureFlags;
import measurement.InstallReferrerClient;
import measurement.InstallReferrerConnection;
import measurement.JobCompletionHandler;
import measurement.JobServiceHelper;
import measurement.MeasurementDatabase;
import measurement.MeasurementEngine;
import measurement.MeasurementService;
import measurement.MeasurementServiceClient;
import measurement.MeasurementServiceImpl;
import measurement.UserProperty;

/**
 * A constructor's parameter types alone select the job, so callers never pass kind directly. Every
 * branch of run() depends on the slots holding exactly the types its constructor stored there; a
 * mismatch surfaces only as a ClassCastException when run() executes.
 */
public final class WorkerTask implements Runnable {
    /**
     * Which object this holds depends on kind. It is the lifecycle callback for kinds 0 and 1, the
     * service or engine helper for kinds 6, 14, 15, 16 and 17, and a data item such as an event,
     * property, byte array or AppInfo for most others.
     */
    public final Object target;
    /**
     * For most kinds this is the key or identifier the job works on, such as a bundle key,
     * container id, resource id, appId or intent. For kinds 7, 8 and 10 it is the AppInfo, and for
     * kind 12 it is the result callback.
     */
    public final Object argument;
    /**
     * This is usually the object that owns the job, such as a fragment, store, connection or
     * service. It is not for kinds 6, 14, 15, 16 and 17, where it holds the Bundle, JobParameters,
     * AssetPackState, PendingResult or registry entry instead.
     */
    public final Object owner;
    /**
     * Chooses the branch in run(). The eighteen constructors each assign a different value from 0
     * to 17, and run() reaches its default case only for 17.
     */
    public final int kind;

    /**
     * Kind 0 replays the lifecycle steps that LifecycleFragment has already passed through onto a
     * newly attached callback. The key names the entry in the fragment's saved state that belongs
     * to this callback.
     */
    public WorkerTask(LifecycleFragment fragment, LifecycleCallback lifecycleCallback, String key) {
        this.kind = 0;
        this.owner = fragment;
        this.target = lifecycleCallback;
        this.argument = key;
    }

    /**
     * Kind 1 does the same replay as kind 0, but for SupportLifecycleFragment; the two branches in
     * run() differ only in the fragment type they cast to.
     */
    public WorkerTask(SupportLifecycleFragment fragment, LifecycleCallback lifecycleCallback, String key) {
        this.kind = 1;
        this.owner = fragment;
        this.target = lifecycleCallback;
        this.argument = key;
    }

    /**
     * Kind 2 starts loading a container. Unlike the lifecycle kinds, target holds a plain String
     * that is passed to the service alongside the container id.
     */
    public WorkerTask(ContainerHolder containerHolder, String containerId, String extraParameter) {
        this.kind = 2;
        this.owner = containerHolder;
        this.argument = containerId;
        this.target = extraParameter;
    }

    /**
     * Kind 3 reads a saved resource from disk and reports the outcome to the callback in target.
     */
    public WorkerTask(ResourceStore resourceStore, String resourceId, ResourceCallback resourceCallback) {
        this.kind = 3;
        this.owner = resourceStore;
        this.argument = resourceId;
        this.target = resourceCallback;
    }

    /**
     * Kind 4 writes the given bytes to the resource file for the id in argument.
     */
    public WorkerTask(ResourceStore resourceStore, String resourceId, byte[] data) {
        this.kind = 4;
        this.owner = resourceStore;
        this.argument = resourceId;
        this.target = data;
    }

    /**
     * Kind 5 queries an already bound install-referrer service. The ServiceConnection is kept so
     * that run() can unbind it once the response has been handled.
     */
    public WorkerTask(InstallReferrerConnection connection, InstallReferrerService referrerService, ServiceConnection serviceConnection) {
        this.kind = 5;
        this.owner = connection;
        this.target = referrerService;
        this.argument = serviceConnection;
    }

    /**
     * Kind 6 stores default event parameters for appId. Note the slot order: the service goes into
     * target and the Bundle into owner, the reverse of most constructors.
     */
    public WorkerTask(MeasurementServiceImpl service, String appId, Bundle parameters) {
        this.kind = 6;
        this.target = service;
        this.argument = appId;
        this.owner = parameters;
    }

    /**
     * Kind 7 sets or removes a conditional property, depending on whether its value is null when
     * run() executes.
     */
    public WorkerTask(MeasurementServiceImpl service, ConditionalProperty property, AppInfo appInfo) {
        this.kind = 7;
        this.owner = service;
        this.target = property;
        this.argument = appInfo;
    }

    /**
     * This constructor takes a plain appId and gets kind 9, although it is declared before the
     * kind 8 constructor. run() dispatches on the number, so declaration order does not matter.
     */
    public WorkerTask(MeasurementServiceImpl service, EventParcel event, String appId) {
        this.kind = 9;
        this.owner = service;
        this.target = event;
        this.argument = appId;
    }

    /**
     * Kind 8 logs an event for the given AppInfo. This is the path that can rename referrer
     * campaign events and pass events through an EES engine.
     */
    public WorkerTask(MeasurementServiceImpl service, EventParcel event, AppInfo appInfo) {
        this.kind = 8;
        this.owner = service;
        this.target = event;
        this.argument = appInfo;
    }

    /**
     * Kind 10 sets or removes a user property, with the same null-value rule as kind 7.
     */
    public WorkerTask(MeasurementServiceImpl service, UserProperty property, AppInfo appInfo) {
        this.kind = 10;
        this.owner = service;
        this.target = property;
        this.argument = appInfo;
    }

    /**
     * Kind 11 fetches the app instance id into the AtomicReference. The reference also serves as
     * the monitor that a waiting thread is notified on.
     */
    public WorkerTask(MeasurementServiceClient client, AtomicReference atomicReference, AppInfo appInfo) {
        this.kind = 11;
        this.owner = client;
        this.target = atomicReference;
        this.argument = appInfo;
    }

    /**
     * Kind 13 forwards a default-event-parameters Bundle to the remote measurement service.
     */
    public WorkerTask(MeasurementServiceClient client, AppInfo appInfo, Bundle parameters) {
        this.kind = 13;
        this.owner = client;
        this.target = appInfo;
        this.argument = parameters;
    }

    /**
     * Kind 12 fetches the app instance id and delivers it through the callback by way of
     * fetchAppInstanceId(), not through a shared reference as kind 11 does.
     */
    public WorkerTask(MeasurementServiceClient client, AppInfo appInfo, ResultCallback callback) {
        this.kind = 12;
        this.owner = client;
        this.target = appInfo;
        this.argument = callback;
    }

    /**
     * Kind 14 ends a job. The logger sits in argument and the JobParameters in owner.
     */
    public WorkerTask(JobServiceHelper helper, com.google.android.gms.measurement.internal.b_2 logger, JobParameters jobParameters) {
        this.kind = 14;
        this.target = helper;
        this.argument = logger;
        this.owner = jobParameters;
    }

    /**
     * Kind 15 applies an asset pack state bundle and, if that is accepted, announces the new
     * AssetPackState.
     */
    public WorkerTask(packs.PackStateNotifier notifier, Bundle bundle, AssetPackState assetPackState) {
        this.kind = 15;
        this.target = notifier;
        this.argument = bundle;
        this.owner = assetPackState;
    }

    /**
     * Kind 16 handles an intent and then completes the pending result.
     */
    public WorkerTask(intents.IntentHandler handler, Intent intent, tasks.PendingResult pendingResult) {
        this.kind = 16;
        this.target = handler;
        this.argument = intent;
        this.owner = pendingResult;
    }

    /**
     * Kind 17 passes a named registry entry to a listener. It is the only kind reaching run()'s
     * default branch.
     */
    public WorkerTask(listeners.EntryListener listener, String name, registry.Entry entry) {
        this.kind = 17;
        this.target = listener;
        this.argument = name;
        this.owner = entry;
    }

    /**
     * Kind 12 job. appInstanceId stays null on every outcome except a successful remote call that
     * returns a value. Each path that leaves the try normally, or through RemoteException, assigns
     * core and reaches the final O call. Any other throwable makes the O call inside its catch
     * before rethrowing, so the callback and the id obtained so far are handed over exactly once
     * either way.
     */
    private final void fetchAppInstanceId() {
        String appInstanceId = null;
        com.google.android.gms.measurement.internal.d_2 core;
        try {
            // When this check fails, the code takes the branch whose log text reports that
            // analytics storage consent was denied. It then clears both cached copies of the id by
            // writing null to them.
            if (!((MeasurementServiceClient) this.owner).core.q().r().e()) {
                ((MeasurementServiceClient) this.owner).core.e().k.c("Analytics storage consent denied; will not get app instance id");
                ((MeasurementServiceClient) this.owner).core.s().g.set(null);
                ((MeasurementServiceClient) this.owner).core.q().g.b(null);
                core = ((MeasurementServiceClient) this.owner).core;
            } else {
                MeasurementService service = ((MeasurementServiceClient) this.owner).service;
                // A null service means there is no connection to the remote side, so only a
                // failure is logged and the callback is given null.
                if (service == null) {
                    ((MeasurementServiceClient) this.owner).core.e().f.c("Failed to get app instance id");
                    core = ((MeasurementServiceClient) this.owner).core;
                } else {
                    // The AppInfo is validated before the remote call, so a missing one fails fast
                    // with NullPointerException and is not sent across the process boundary.
                    Objects.requireNonNull((AppInfo) this.target, "null reference");
                    appInstanceId = service.getAppInstanceId((AppInfo) this.target);
                    // The cached copies are updated only for a non-null id. A null result from the
                    // service leaves previously cached values as they were.
                    if (appInstanceId != null) {
                        ((MeasurementServiceClient) this.owner).core.s().g.set(appInstanceId);
                        ((MeasurementServiceClient) this.owner).core.q().g.b(appInstanceId);
                    }
                    ((MeasurementServiceClient) this.owner).recordActivity();
                    core = ((MeasurementServiceClient) this.owner).core;
                }
            }
        } catch (RemoteException e) {
            ((MeasurementServiceClient) this.owner).core.e().f.d("Failed to get app instance id", e);
            core = ((MeasurementServiceClient) this.owner).core;
        } catch (Throwable e) {
            ((MeasurementServiceClient) this.owner).core.t().O((ResultCallback) this.argument, appInstanceId);
            throw e;
        }
        // This is the shared exit for the consent-denied, no-service, success and RemoteException
        // paths.
        core.t().O((ResultCallback) this.argument, appInstanceId);
    }

    @Override
    public final void run() {
        // The branches test kind as nested ifs, with a switch only for 12 through 17. Kind 0 ends
        // up in the outermost else at the very bottom of the method.
        int i = this.kind;
        // This is shared scratch state: kinds 0 and 1 put the callback's saved bundle here, and
        // kind 5 puts the referrer response here. Both rely on it starting as null.
        Bundle bundle = null;
        // This stays null unless kind 8 finds a cached EES engine, and the null check later picks
        // the fallback path.
        EesEngine eesEngine = null;
        if (i != 0) {
            if (i == 1) {
                SupportLifecycleFragment fragment = (SupportLifecycleFragment) this.owner;
                // state counts how far the fragment has progressed. Each threshold below replays
                // one more step, so state 3 leads to c, f and d being called, but not g. A state
                // of 0 replays nothing.
                if (fragment.state > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) this.target;
                    Bundle savedState = fragment.savedState;
                    // Without saved state the callback gets null rather than a Bundle. The same
                    // happens when no entry exists under this key.
                    if (savedState != null) {
                        bundle = savedState.getBundle((String) this.argument);
                    }
                    lifecycleCallback.c(bundle);
                }
                if (((SupportLifecycleFragment) this.owner).state >= 2) {
                    ((LifecycleCallback) this.target).f();
                }
                if (((SupportLifecycleFragment) this.owner).state >= 3) {
                    ((LifecycleCallback) this.target).d();
                }
                if (((SupportLifecycleFragment) this.owner).state >= 4) {
                    ((LifecycleCallback) this.target).g();
                }
                // At state 5 or above nothing further is replayed; only the callback is checked
                // for null.
                if (((SupportLifecycleFragment) this.owner).state >= 5) {
                    Objects.requireNonNull((LifecycleCallback) this.target);
                    return;
                }
                return;
            } else if (i != 2) {
                if (i == 3) {
                    ResourceStore resourceStore = (ResourceStore) this.owner;
                    String resourceId = (String) this.argument;
                    ResourceCallback resourceCallback = (ResourceCallback) this.target;
                    Objects.requireNonNull(resourceStore);
                    GtmLogger.verbose("Starting to load a saved resource file from Disk.");
                    try {
                        // The file is opened before reading, so a missing file surfaces as
                        // FileNotFoundException here and is turned into a failure callback, not
                        // thrown to the caller.
                        resourceCallback.onLoaded(ResourceStore.readResource(new FileInputStream(resourceStore.getResourceFile(resourceId))));
                        return;
                    } catch (FileNotFoundException e) {
                        // String.valueOf makes the name safe to concatenate, printing "null" if
                        // getResourceName returns null.
                        String resourceName = String.valueOf(ResourceStore.getResourceName(resourceId));
                        GtmLogger.error(resourceName.length() != 0 ? "Saved resource not found: ".concat(resourceName) : new String("Saved resource not found: "));
                        // onLoaded and onFailure are alternatives: a missing file produces only
                        // this failure report.
                        resourceCallback.onFailure(0, 1);
                        return;
                    }
                } else if (i == 4) {
                    ResourceStore resourceStore = (ResourceStore) this.owner;
                    String resourceId = (String) this.argument;
                    byte[] data = (byte[]) this.target;
                    // The target path is resolved once, so the same File is used for writing and,
                    // after a failed write, for deleting.
                    File file = resourceStore.getResourceFile(resourceId);
                    FileOutputStream fileOutputStream;
                    try {
                        // If the file cannot be opened, the method returns without creating or
                        // deleting anything and only logs the error.
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        GtmLogger.error("Error opening resource file for writing");
                        return;
                    }
                    try {
                        fileOutputStream.write(data);
                    } catch (IOException e) {
                        GtmLogger.error("Error writing resource to disk. Removing resource from disk");
                        // Deleting after a failed write keeps a truncated file from being read
                        // back later by the kind 3 path as if it were a complete resource.
                        file.delete();
                    } finally {
                        // The stream is closed in finally, so it is released whether or not the
                        // write succeeded. A failed close is logged, not thrown.
                        try {
                            fileOutputStream.close();
                            int length = String.valueOf(resourceId).length();
                            // The capacity is the id length plus 24, the combined length of
                            // "Resource " (9) and " saved on Disk." (15). A null id is counted as
                            // the four characters of "null".
                            StringBuilder sb = new StringBuilder(length + 24);
                            sb.append("Resource ");
                            sb.append(resourceId);
                            sb.append(" saved on Disk.");
                            GtmLogger.verbose(sb.toString());
                        } catch (IOException e) {
                            GtmLogger.error("Error closing stream for writing resource to disk");
                        }
                    }
                    return;
                } else if (i != 5) {
                    if (i == 6) {
                        MeasurementServiceImpl service = (MeasurementServiceImpl) this.target;
                        String appId = (String) this.argument;
                        // Here owner holds the parameter Bundle, matching the kind 6 constructor's
                        // unusual slot order.
                        Bundle parameters = (Bundle) this.owner;
                        // The database and its owning engine must be registered, on the worker
                        // thread and initialized before any reads or writes. These checks run
                        // first so a wrong-thread call fails before the table is touched.
                        MeasurementDatabase database = service.engine.database;
                        MeasurementEngine.ensureRegistered(database);
                        database.checkOnWorkerThread();
                        database.checkInitialized();
                        com.google.android.gms.measurement.internal.d_2 core = database.core;
                        com.google.android.gms.common.internal.a_2.e(appId);
                        com.google.android.gms.common.internal.a_2.e("dep");
                        TextUtils.isEmpty("");
                        EventParams eventParams;
                        // A null or empty Bundle skips filtering and produces an empty parameter
                        // set. That set is still serialized and stored, so the row is written with
                        // no parameters, not deleted.
                        if (parameters != null && !parameters.isEmpty()) {
                            // Filtering works on a copy, so entries removed here do not disappear
                            // from the caller's Bundle.
                            Bundle copy = new Bundle(parameters);
                            Iterator<String> iterator = copy.keySet().iterator();
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                // Entries are removed through the iterator, which is the only safe
                                // way to drop keys while looping over keySet.
                                if (name == null) {
                                    core.e().f.c("Param name can't be null");
                                    iterator.remove();
                                    continue;
                                }
                                // r's result decides whether the entry survives. A null result
                                // drops the entry with a log, and a non-null one is passed to y
                                // together with the copy and the name.
                                Object value = core.t().r(name, copy.get(name));
                                if (value == null) {
                                    core.e().i.d("Param value can't be null", core.u().p(name));
                                    iterator.remove();
                                    continue;
                                }
                                core.t().y(copy, name, value);
                            }
                            eventParams = new EventParams(copy);
                        } else {
                            // With no usable input this is an empty Bundle, not null, so the
                            // serialization loop below simply adds no params.
                            eventParams = new EventParams(new Bundle());
                        }
                        EventUtils eventUtils = database.engine.eventUtils;
                        MeasurementEngine.ensureRegistered(eventUtils);
                        // A freshly created builder is used for each call, so parameters from
                        // earlier calls cannot leak into this message.
                        EventMessageBuilder builder = EventMessage.newBuilder();
                        // If the builder reports it has already been built, copyOnWrite runs and
                        // the flag is cleared before the code writes directly into
                        // builder.instance.
                        if (builder.isBuilt) {
                            builder.copyOnWrite();
                            builder.isBuilt = false;
                        }
                        // The stored message carries a timestamp of 0 and serves only as a
                        // container for the parameter list.
                        EventMessage.setTimestamp(builder.instance, 0L);
                        // One ParamMessage is added per remaining key. For example, a Bundle
                        // holding "level" and "score" yields a message with two params, each value
                        // encoded by setParamValue.
                        for (String name : eventParams.bundle.keySet()) {
                            ParamMessageBuilder paramBuilder = ParamMessage.newBuilder();
                            paramBuilder.setName(name);
                            Object value = eventParams.bundle.get(name);
                            Objects.requireNonNull(value, "null reference");
                            eventUtils.setParamValue(paramBuilder, value);
                            builder.addParam(paramBuilder);
                        }
                        // The serialized bytes are what is stored in the parameters column, and
                        // their length is logged together with the appId.
                        byte[] data = builder.build().toByteArray();
                        database.core.e().n.e("Saving default event parameters, appId, data size", database.core.u().o(appId), data.length);
                        ContentValues values = new ContentValues();
                        // app_id is the key for the conflict rule above, so each app keeps at most
                        // one stored parameter set.
                        values.put("app_id", appId);
                        values.put("parameters", data);
                        try {
                            // 5 replaces an existing row for the same app
                            if (database.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                                // A -1 result is logged, and so is an SQLiteException in the catch
                                // below. Neither is rethrown, so the caller sees no failure either
                                // way.
                                database.core.e().f.d("Failed to insert default event parameters (got -1). appId", com.google.android.gms.measurement.internal.b_2.s(appId));
                            }
                        } catch (SQLiteException e) {
                            database.core.e().f.e("Error storing default event parameters. appId", com.google.android.gms.measurement.internal.b_2.s(appId), e);
                        }
                        return;
                    } else if (i == 7) {
                        ((MeasurementServiceImpl) this.owner).engine.ensureStarted();
                        // A null value means removal. Both branches call ensureStarted first, so
                        // the engine is ready before the property is changed.
                        if (((ConditionalProperty) this.target).property.getValue() == null) {
                            ((MeasurementServiceImpl) this.owner).engine.removeConditionalProperty((ConditionalProperty) this.target, (AppInfo) this.argument);
                            return;
                        } else {
                            ((MeasurementServiceImpl) this.owner).engine.setConditionalProperty((ConditionalProperty) this.target, (AppInfo) this.argument);
                            return;
                        }
                    } else if (i == 8) {
                        // event is reassigned below, so later steps use the possibly renamed event
                        // while the constructor's slot keeps the original.
                        MeasurementServiceImpl service = (MeasurementServiceImpl) this.owner;
                        EventParcel event = (EventParcel) this.target;
                        AppInfo appInfo = (AppInfo) this.argument;
                        Objects.requireNonNull(service);
                        // Only a "_cmp" event with a non-empty params bundle is examined. A null
                        // or empty bundle leaves the event untouched.
                        if ("_cmp".equals(event.name)) {
                            EventParams params = event.params;
                            if (!(params == null || params.bundle.size() == 0)) {
                                String campaignSource = event.params.bundle.getString("_cis");
                                // These two sources mark campaigns that came from referrer
                                // broadcasts or the referrer API; "referrer API" is also the value
                                // the kind 5 branch writes into its campaign params.
                                if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                    ((MeasurementServiceImpl) this.owner).engine.getLogger().l.d("Event has been filtered ", event.toString());
                                    // Renaming keeps params, origin and timestamp, so a "_cmp"
                                    // event whose "_cis" is "referrer API" is processed as "_cmpx"
                                    // with identical data.
                                    event = new EventParcel("_cmpx", event.params, event.origin, event.timestampMillis);
                                }
                            }
                        }
                        EesFeature.ensureLoaded();
                        // With the EES flag off, the code skips straight to the plain processEvent
                        // call at the end of this branch.
                        if (((MeasurementServiceImpl) this.owner).engine.getConfig().isEnabled(null, FeatureFlags.EES_ENABLED)) {
                            MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                            AppInfo appMetadata = (AppInfo) this.argument;
                            ConfigManager configManager = serviceImpl.engine.configManager;
                            MeasurementEngine.ensureRegistered(configManager);
                            // An app with no EES config is processed unchanged and returns here,
                            // before any engine lookup.
                            if (!configManager.hasEesConfig(appMetadata.packageName)) {
                                serviceImpl.engine.ensureStarted();
                                serviceImpl.engine.processEvent(event, appMetadata);
                                return;
                            }
                            serviceImpl.engine.getLogger().n.d("EES config found for", appMetadata.packageName);
                            ConfigManager eesConfigManager = serviceImpl.engine.configManager;
                            MeasurementEngine.ensureRegistered(eesConfigManager);
                            String packageName = appMetadata.packageName;
                            EesFeature.ensureLoaded();
                            // The cached engine is looked up only when the flag is on for this
                            // config manager and the package name is non-empty. Otherwise
                            // eesEngine stays null and the "not loaded" path is taken.
                            if (eesConfigManager.core.g.isEnabled(null, FeatureFlags.EES_ENABLED) && !TextUtils.isEmpty(packageName)) {
                                eesEngine = eesConfigManager.engineCache.get(packageName);
                            }
                            if (eesEngine != null) {
                                try {
                                    // Null values are left out of the map, so the engine sees only
                                    // keys that actually carry a value.
                                    Bundle paramsBundle = event.params.toBundle();
                                    HashMap hashMap = new HashMap();
                                    for (String key : paramsBundle.keySet()) {
                                        Object value = paramsBundle.get(key);
                                        if (value != null) {
                                            hashMap.put(key, value);
                                        }
                                    }
                                    // The name is mapped before evaluation. When map returns null
                                    // the original name is used, so an unmapped "purchase" is
                                    // evaluated as "purchase".
                                    String mappedName = EventNameMapper.map(event.name);
                                    if (mappedName == null) {
                                        mappedName = event.name;
                                    }
                                    // A true result means the engine handled the event; false
                                    // falls through to the "not applied" path and the original
                                    // event is processed.
                                    if (eesEngine.evaluate(new EesEvent(mappedName, event.timestampMillis, hashMap))) {
                                        // When the engine edited the event, only the edited
                                        // version is processed, not the original; otherwise the
                                        // original goes through unchanged.
                                        if (eesEngine.isEventEdited()) {
                                            serviceImpl.engine.getLogger().n.d("EES edited event", event.name);
                                            EventParcel editedEvent = EventUtils.toEventParcel((EesEvent) eesEngine.eventState.currentEvent);
                                            serviceImpl.engine.ensureStarted();
                                            serviceImpl.engine.processEvent(editedEvent, appMetadata);
                                        } else {
                                            serviceImpl.engine.ensureStarted();
                                            serviceImpl.engine.processEvent(event, appMetadata);
                                        }
                                        // Events created by the engine are processed after the
                                        // main event, in list order and with the same AppInfo.
                                        if (!((List) eesEngine.eventState.createdEvents).isEmpty()) {
                                            for (EesEvent createdEvent : (List<EesEvent>) eesEngine.eventState.createdEvents) {
                                                serviceImpl.engine.getLogger().n.d("EES logging created event", createdEvent.name);
                                                EventParcel createdParcel = EventUtils.toEventParcel(createdEvent);
                                                serviceImpl.engine.ensureStarted();
                                                serviceImpl.engine.processEvent(createdParcel, appMetadata);
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                } catch (EesException e) {
                                    // An engine error does not drop the event: after logging,
                                    // control continues to the "not applied" path, which processes
                                    // the original.
                                    serviceImpl.engine.getLogger().f.e("EES error. appId, eventName", appMetadata.appId, event.name);
                                }
                                serviceImpl.engine.getLogger().n.d("EES was not applied to event", event.name);
                                serviceImpl.engine.ensureStarted();
                                serviceImpl.engine.processEvent(event, appMetadata);
                                return;
                            }
                            // Having a config but no cached engine still processes the original
                            // event, so the event is not lost while the engine is unavailable.
                            serviceImpl.engine.getLogger().n.d("EES not loaded for", appMetadata.packageName);
                            serviceImpl.engine.ensureStarted();
                            serviceImpl.engine.processEvent(event, appMetadata);
                            return;
                        }
                        // This is the path for when the EES flag is off. It processes the possibly
                        // renamed event with the AppInfo from the slot.
                        MeasurementServiceImpl fallbackService = (MeasurementServiceImpl) this.owner;
                        AppInfo fallbackAppInfo = (AppInfo) this.argument;
                        fallbackService.engine.ensureStarted();
                        fallbackService.engine.processEvent(event, fallbackAppInfo);
                        return;
                    } else if (i == 9) {
                        ((MeasurementServiceImpl) this.owner).engine.ensureStarted();
                        ((MeasurementServiceImpl) this.owner).engine.processEventForApp((EventParcel) this.target, (String) this.argument);
                        return;
                    } else if (i == 10) {
                        ((MeasurementServiceImpl) this.owner).engine.ensureStarted();
                        // Same rule as kind 7: a null value removes the user property, anything
                        // else sets it.
                        if (((UserProperty) this.target).getValue() == null) {
                            ((MeasurementServiceImpl) this.owner).engine.removeUserProperty((UserProperty) this.target, (AppInfo) this.argument);
                            return;
                        } else {
                            ((MeasurementServiceImpl) this.owner).engine.setUserProperty((UserProperty) this.target, (AppInfo) this.argument);
                            return;
                        }
                    } else if (i != 11) {
                        switch (i) {
                            case 12:
                                // Kind 12 lives in a helper method because it needs the
                                // try/catch/rethrow structure around its callback.
                                fetchAppInstanceId();
                                return;
                            case 13:
                                MeasurementServiceClient client = (MeasurementServiceClient) this.owner;
                                MeasurementService measurementService = client.service;
                                // Without a connected service the parameters are logged as unsent
                                // and dropped. Nothing here queues them for a later attempt.
                                if (measurementService == null) {
                                    client.core.e().f.c("Failed to send default event parameters to service");
                                    return;
                                }
                                try {
                                    // A null AppInfo fails here before the remote call. A
                                    // RemoteException from the call is logged and swallowed.
                                    Objects.requireNonNull((AppInfo) this.target, "null reference");
                                    measurementService.setDefaultEventParameters((Bundle) this.argument, (AppInfo) this.target);
                                    return;
                                } catch (RemoteException e) {
                                    ((MeasurementServiceClient) this.owner).core.e().f.d("Failed to send default event parameters to service", e);
                                    return;
                                }
                            case 14:
                                // helper.context must implement JobCompletionHandler for the cast
                                // below to succeed; otherwise a ClassCastException ends the run.
                                JobServiceHelper helper = (JobServiceHelper) this.target;
                                Objects.requireNonNull(helper);
                                ((com.google.android.gms.measurement.internal.b_2) this.argument).n.c("AppMeasurementJobService processed last upload request.");
                                ((JobCompletionHandler) (Context) helper.context).onJobFinished((JobParameters) this.owner, false);
                                // Reporting false to onJobFinished follows the log message that
                                // the last upload request was processed.
                                return;
                            case 15:
                                packs.PackStateNotifier notifier = (packs.PackStateNotifier) this.target;
                                Bundle stateBundle = (Bundle) this.argument;
                                AssetPackState assetPackState = (AssetPackState) this.owner;
                                packs.SessionStore sessionStore = notifier.sessionStore;
                                // The state bundle is applied inside runLocked. Only a true result
                                // leads to posting the update and starting the worker, and a null
                                // result would fail on unboxing.
                                if (((Boolean) sessionStore.runLocked(new AssetPackTask(sessionStore, stateBundle))).booleanValue()) {
                                    // The StateUpdateTask is posted to the notifier's handler, not
                                    // run inline, so it executes on the handler's thread after
                                    // this call returns.
                                    notifier.handler.post(new packs.StateUpdateTask(notifier, assetPackState));
                                    notifier.workerProvider.get().start();
                                    return;
                                }
                                return;
                            case 16:
                                intents.IntentHandler handler = (intents.IntentHandler) this.target;
                                Intent intent = (Intent) this.argument;
                                tasks.PendingResult pendingResult = (tasks.PendingResult) this.owner;
                                Objects.requireNonNull(handler);
                                // The finally block completes the pending result even if
                                // handleIntent throws, so anything waiting on it does not hang.
                                // The exception still propagates.
                                try {
                                    handler.handleIntent(intent);
                                    return;
                                } finally {
                                    pendingResult.source.setResult(null);
                                }
                            default:
                                listeners.EntryListener listener = (listeners.EntryListener) this.target;
                                String name = (String) this.argument;
                                registry.Entry entry = (registry.Entry) this.owner;
                                // Reading the field makes sure Registry is initialized first.
                                int revision = registry.Registry.revision;
                                // The listener receives the entry and its name exactly as stored
                                // by the kind 17 constructor.
                                listener.accept(name, entry);
                                return;
                        }
                    } else {
                        // Holding the reference's monitor is required for notify(); without it
                        // notify() would throw IllegalMonitorStateException. Every path out of
                        // this block, including unexpected throwables, calls notify so a waiting
                        // thread is woken.
                        synchronized (((AtomicReference) this.target)) {
                            try {
                                if (((MeasurementServiceClient) this.owner).core.q().r().e()) {
                                    MeasurementServiceClient client = (MeasurementServiceClient) this.owner;
                                    MeasurementService service = client.service;
                                    // With no service the reference is not written, so a waiter
                                    // wakes to whatever value the reference already held.
                                    if (service == null) {
                                        client.core.e().f.c("Failed to get app instance id");
                                        ((AtomicReference) this.target).notify();
                                        return;
                                    }
                                    Objects.requireNonNull((AppInfo) this.argument, "null reference");
                                    ((AtomicReference) this.target).set(service.getAppInstanceId((AppInfo) this.argument));
                                    // The value is read back from the reference, so the caches get
                                    // exactly what a waiter will see, and only when it is
                                    // non-null.
                                    String appInstanceId = (String) ((AtomicReference) this.target).get();
                                    if (appInstanceId != null) {
                                        ((MeasurementServiceClient) this.owner).core.s().g.set(appInstanceId);
                                        ((MeasurementServiceClient) this.owner).core.q().g.b(appInstanceId);
                                    }
                                    ((MeasurementServiceClient) this.owner).recordActivity();
                                    ((AtomicReference) this.target).notify();
                                    // The consent-denied path follows: it clears the caches and
                                    // sets the reference to null explicitly before notifying.
                                    return;
                                }
                                ((MeasurementServiceClient) this.owner).core.e().k.c("Analytics storage consent denied; will not get app instance id");
                                ((MeasurementServiceClient) this.owner).core.s().g.set(null);
                                ((MeasurementServiceClient) this.owner).core.q().g.b(null);
                                ((AtomicReference) this.target).set(null);
                                ((AtomicReference) this.target).notify();
                            } catch (RemoteException e) {
                                ((MeasurementServiceClient) this.owner).core.e().f.d("Failed to get app instance id", e);
                                ((AtomicReference) this.target).notify();
                            } catch (Throwable th) {
                                ((AtomicReference) this.target).notify();
                                // Rethrowing after notify lets the error propagate while still
                                // releasing any thread blocked on the reference.
                                throw th;
                            }
                        }
                    }
                } else {
                    InstallReferrerConnection connection = (InstallReferrerConnection) this.owner;
                    InstallReferrerClient client = connection.client;
                    String packageName = connection.packageName;
                    InstallReferrerService referrerService = (InstallReferrerService) this.target;
                    ServiceConnection serviceConnection = (ServiceConnection) this.argument;
                    // g is called on core.c() both before the remote request and after it.
                    client.core.c().g();
                    Bundle request = new Bundle();
                    // The request carries only the package name recorded on the connection.
                    request.putString("package_name", packageName);
                    try {
                        // Any exception from the service, not just RemoteException, is logged with
                        // its message and leaves bundle null, which skips straight to unbinding.
                        Bundle response = referrerService.getInstallReferrer(request);
                        if (response != null) {
                            bundle = response;
                        } else {
                            client.core.e().f.c("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        client.core.e().f.d("Exception occurred while retrieving the Install Referrer", e.getMessage());
                    }
                    client.core.c().g();
                    // The label lets the missing-click-timestamp case leave the whole response
                    // handling and go directly to unbinding.
                    handleResponse:
                    if (bundle != null) {
                        // Timestamps arrive in seconds and are converted to milliseconds: 1234
                        // becomes 1234000. A missing key defaults to 0, which is treated as
                        // absent.
                        long installBeginMillis = bundle.getLong("install_begin_timestamp_seconds", 0) * 1000;
                        if (installBeginMillis == 0) {
                            client.core.e().i.c("Service response is missing Install Referrer install timestamp");
                        } else {
                            String referrer = bundle.getString("install_referrer");
                            // Both a missing and an empty referrer string stop processing here.
                            if (referrer == null || referrer.isEmpty()) {
                                client.core.e().f.c("No referrer defined in Install Referrer response");
                            } else {
                                client.core.e().n.d("InstallReferrer API result", referrer);
                                // A "?" is prepended so the referrer text becomes the query of a
                                // Uri. For example, "utm_medium=cpc" is parsed as
                                // "?utm_medium=cpc".
                                Bundle campaignParams = client.core.t().f0(Uri.parse(referrer.length() != 0 ? "?".concat(referrer) : new String("?")));
                                if (campaignParams == null) {
                                    client.core.e().f.c("No campaign params defined in Install Referrer result");
                                } else {
                                    String medium = campaignParams.getString("medium");
                                    // A click timestamp is required only for paid media. A medium
                                    // of null, "(not set)" or "organic" in any letter case skips
                                    // this requirement.
                                    if (medium != null && !"(not set)".equalsIgnoreCase(medium) && !"organic".equalsIgnoreCase(medium)) {
                                        long clickMillis = bundle.getLong("referrer_click_timestamp_seconds", 0) * 1000;
                                        if (clickMillis == 0) {
                                            client.core.e().f.c("Install Referrer is missing click timestamp for ad campaign");
                                            // For a medium such as "cpc" with no click timestamp,
                                            // nothing is logged and control jumps to unbinding.
                                            break handleResponse;
                                        }
                                        campaignParams.putLong("click_timestamp", clickMillis);
                                    }
                                    // The install-begin time works as a dedupe key: if it equals
                                    // the stored value, this campaign was already logged and is
                                    // skipped.
                                    if (installBeginMillis == client.core.q().f.a()) {
                                        client.core.e().n.c("Install Referrer campaign has already been logged");
                                    } else if (client.core.j()) {
                                        // The timestamp is stored before the event is logged, so a
                                        // later run with the same response is caught by the check
                                        // above. This happens only when core.j() returns true.
                                        client.core.q().f.b(installBeginMillis);
                                        client.core.e().n.d("Logging Install Referrer campaign from sdk with ", "referrer API");
                                        campaignParams.putString("_cis", "referrer API");
                                        client.core.s().A("auto", "_cmp", campaignParams);
                                    }
                                }
                            }
                        }
                    }
                    // Unbinding happens on every path through this branch, including a null
                    // response, exceptions and early breaks, so the referrer service connection is
                    // released.
                    connections.ConnectionRegistry connectionRegistry = connections.ConnectionRegistry.getInstance();
                    Context context = client.core.a;
                    Objects.requireNonNull(connectionRegistry);
                    context.unbindService(serviceConnection);
                }
            } else {
                String containerId = (String) this.argument;
                // The capacity is the id length plus 28, the lengths of "Starting to load
                // container " (27) and "." (1). A null containerId throws here.
                int length = containerId.length();
                StringBuilder sb = new StringBuilder(length + 28);
                sb.append("Starting to load container ");
                sb.append(containerId);
                sb.append(".");
                GtmLogger.verbose(sb.toString());
                ContainerHolder containerHolder = (ContainerHolder) this.owner;
                // loadState must be 1 for a load to start. Any other value is reported through H
                // and nothing further happens.
                if (containerHolder.loadState != 1) {
                    androidx.media.e_2.H("Unexpected state - container loading already initiated.", containerHolder.context);
                    return;
                }
                // The state moves to 2 before the service is called, so a second task for the same
                // holder fails the check above and does not start a duplicate load.
                containerHolder.loadState = 2;
                ServiceClient serviceClient = containerHolder.serviceClient;
                String requestedContainerId = (String) this.argument;
                String extraParameter = (String) this.target;
                // One callback object handles the real result and every local fallback, so the
                // holder learns the outcome through a single path.
                ContainerLoadCallback containerLoadCallback = new ContainerLoadCallback((ContainerHolder) this.owner);
                // When the service is not connected, the callback is told directly that loading
                // failed, and no remote call is made.
                if (!serviceClient.isConnected()) {
                    try {
                        containerLoadCallback.onContainerLoaded(false, requestedContainerId);
                    } catch (RemoteException e) {
                        GtmLogger.error("Error - local callback should not throw RemoteException", e);
                    }
                } else {
                    try {
                        serviceClient.service.loadContainer(requestedContainerId, extraParameter, null, containerLoadCallback);
                    } catch (RemoteException e) {
                        // After a failed remote call the same local failure report is made as in
                        // the disconnected case, so the holder does not stay waiting in state 2.
                        GtmLogger.warn("Error calling service to load container", e);
                        try {
                            containerLoadCallback.onContainerLoaded(false, requestedContainerId);
                        } catch (RemoteException e2) {
                            GtmLogger.error("Error - local callback should not throw RemoteException", e2);
                        }
                    }
                }
            }
        } else {
            // Kind 0 mirrors kind 1 step for step, but reads LifecycleFragment's state and saved
            // bundle.
            LifecycleFragment fragment = (LifecycleFragment) this.owner;
            // As in kind 1, state 0 replays nothing, and each of the thresholds 2, 3 and 4 adds
            // one more callback step.
            if (fragment.state > 0) {
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.target;
                Bundle savedState = fragment.savedState;
                if (savedState != null) {
                    bundle = savedState.getBundle((String) this.argument);
                }
                lifecycleCallback.c(bundle);
            }
            if (((LifecycleFragment) this.owner).state >= 2) {
                ((LifecycleCallback) this.target).f();
            }
            if (((LifecycleFragment) this.owner).state >= 3) {
                ((LifecycleCallback) this.target).d();
            }
            if (((LifecycleFragment) this.owner).state >= 4) {
                ((LifecycleCallback) this.target).g();
            }
            // At state 5 or above only a null check runs, the same as the kind 1 branch.
            if (((LifecycleFragment) this.owner).state >= 5) {
                Objects.requireNonNull((LifecycleCallback) this.target);
            }
        }
    }
}
