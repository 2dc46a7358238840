/*
 * A Runnable that bundles many small deferred jobs into one class. Each constructor stores a
 * numeric kind and two operands in first and second, and run() switches on kind to do the matching
 * work on whatever thread runs it. The jobs include finishing a scheduler job, delivering a
 * measurement, handling IPC binder connections and request timeouts, finishing sign-in,
 * dispatching tag events and container loads, initializing the measurement and upload components,
 * and completing task continuations and listeners. Which field holds which operand depends on the
 * constructor, so each handler casts first and second to match the constructor of its kind.
 * Instances share no state with each other. Mutable state lives in the objects passed in, and
 * several handlers lock on those objects.
 */
package app.dispatch3;

import app.task.e1_2;
import app.task.k0_2;
import app.task.l0_2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import dc.m_2;
import dc.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import app.cast.internal.k4_2;
import app.cast.internal.m4_2;

import sa.k_2;
import sa.r_2;
import sa.s_2;
import sa.t_2;

import app.builtins.b0_2;
import app.builtins.c3_2;
import app.builtins.c4_2;
import app.builtins.d3_2;
import app.builtins.f2_2;
import app.builtins.g3_2;
import app.builtins.h0_2;
import app.builtins.h2_2;
import app.builtins.i2_2;
import app.builtins.k7_2;
import app.builtins.o2_2;
import app.builtins.p7_2;
import app.builtins.p_2;
import app.builtins.r4_2;
import app.builtins.s3_2;
import app.builtins.s7_2;
import app.builtins.u_2;
import app.builtins.w_2;
import app.builtins.x_2;
import app.builtins.y4_2;
import app.builtins.z_2;

import app.config.a9_2;
import app.config.d9_2;
import app.config.x0_2;
import app.config.y3_2;

import xa.n_2;

import yb.b4_2;
import yb.d5_2;
import yb.e3_2;
import yb.e6_2;
import yb.i3_2;
import yb.i5_2;
import yb.j5_2;
import yb.k6_2;
import yb.l4_2;
import yb.l6_2;
import yb.l_2;
import yb.n4_2;
import yb.o3_2;
import yb.s6_2;
import yb.t4_2;
import yb.t5_2;
import yb.u5_2;
import yb.u6_2;
import yb.v5_2;
import yb.w3_2;
import yb.y6_2;
import yb.z2_2;

/**
 * Every field is final and set once by a constructor, so an instance can be handed to an executor
 * and run with no further setup. When a handler re-posts or queues this same instance, as the
 * scheduled-task and preview handlers do, it runs again with the same operands.
 */
public final class TaskRunnable implements Runnable {
   /**
    * Chooses the branch in run(). Any value without its own case label, such as 29, reaches the
    * default branch.
    */
   public final int kind;
   /**
    * Its type depends on kind. For most kinds it holds the constructor's first argument, but the
    * constructors for kinds 0, 2, 3, 8, 20 and 29 store their second argument here instead.
    */
   public final Object first;
   public final Object second;

   /**
    * The service goes to second and the job parameters to first, which is the order the casts in
    * case 0 of run() expect.
    */
   public TaskRunnable(JobInfoSchedulerService service, JobParameters params) {
      this.kind = 0;
      this.second = service;
      this.first = params;
   }

   public TaskRunnable(AppMeasurementDynamiteService service, y3_2 proxy) {
      this.kind = 21;
      this.first = service;
      this.second = proxy;
   }

   public TaskRunnable(com.google.android.gms.measurement.internal.d_2 measurement, t4_2 config) {
      this.kind = 15;
      this.first = measurement;
      this.second = config;
   }

   /**
    * Kind 1 runs deliverMeasurement, which notifies the dispatcher's listeners and then hands the
    * measurement to its transports.
    */
   public TaskRunnable(r_2 dispatcher, k_2 measurement) {
      this.kind = 1;
      this.first = dispatcher;
      this.second = measurement;
   }

   public TaskRunnable(ub.q_2 service, pf.d_2 listener) {
      this.kind = 7;
      this.first = service;
      this.second = listener;
   }

   public TaskRunnable(ub.q_2 service, h2_2 hit) {
      this.kind = 6;
      this.first = service;
      this.second = hit;
   }

   /**
    * Kind 9 (disconnect) and kind 8 (connect, next constructor) share the connection type but
    * store it in different fields, so their handlers cast differently.
    */
   public TaskRunnable(w_2 connection, ComponentName name) {
      this.kind = 9;
      this.first = connection;
      this.second = name;
   }

   public TaskRunnable(w_2 connection, i2_2 service) {
      this.kind = 8;
      this.second = connection;
      this.first = service;
   }

   public TaskRunnable(c3_2 runtime, g3_2 event) {
      this.kind = 10;
      this.first = runtime;
      this.second = event;
   }

   public TaskRunnable(c3_2 runtime, k7_2 result) {
      this.kind = 11;
      this.first = runtime;
      this.second = result;
   }

   public TaskRunnable(r4_2 manager, Uri uri) {
      this.kind = 12;
      this.first = manager;
      this.second = uri;
   }

   public TaskRunnable(ub.t4_2 backend, g3_2 event) {
      this.kind = 13;
      this.first = backend;
      this.second = event;
   }

   /**
    * The binder may be null. onServiceConnected checks for that and fails the connection instead
    * of wrapping it.
    */
   public TaskRunnable(xa.i_2 connection, IBinder binder) {
      this.kind = 2;
      this.second = connection;
      this.first = binder;
   }

   public TaskRunnable(xa.i_2 connection, n_2 request) {
      this.kind = 3;
      this.second = connection;
      this.first = request;
   }

   public TaskRunnable(yb.k_2 task, n4_2 scope) {
      this.kind = 14;
      this.first = task;
      this.second = scope;
   }

   public TaskRunnable(l4_2 service, yb.b_2 property) {
      this.kind = 16;
      this.first = service;
      this.second = property;
   }

   public TaskRunnable(d5_2 properties, Boolean enabled) {
      this.kind = 17;
      this.first = properties;
      this.second = enabled;
   }

   public TaskRunnable(t5_2 connection, ComponentName name) {
      this.kind = 19;
      this.first = connection;
      this.second = name;
   }

   public TaskRunnable(u5_2 service, j5_2 screen) {
      this.kind = 18;
      this.first = service;
      this.second = screen;
   }

   /**
    * Kind 20 appends the runnable to the scheduler's pending list. The scheduler goes to second
    * and the runnable to first.
    */
   public TaskRunnable(k6_2 scheduler, Runnable runnable) {
      this.kind = 20;
      this.second = scheduler;
      this.first = runnable;
   }

   public TaskRunnable(k6_2 scheduler, l6_2 config) {
      this.kind = 22;
      this.first = scheduler;
      this.second = config;
   }

   public TaskRunnable(k0_2 coordinator, ac.l_2 response) {
      this.kind = 4;
      this.first = coordinator;
      this.second = response;
   }

   public TaskRunnable(dc.l_2 continuation, dc.h_2 task) {
      this.kind = 23;
      this.first = continuation;
      this.second = task;
   }

   /**
    * The marker is not stored. It only selects this overload, so the same two operands run
    * completeContinuationWithTask (kind 24) instead of completeContinuation (kind 23).
    */
   public TaskRunnable(dc.l_2 continuation, dc.h_2 task, k4_2 marker) {
      this.kind = 24;
      this.first = continuation;
      this.second = task;
   }

   public TaskRunnable(m_2 listener, dc.h_2 task) {
      this.kind = 25;
      this.first = listener;
      this.second = task;
   }

   /**
    * As with the other marker overloads, only the argument type matters: k4_2 selects
    * notifyFailure (26), pb.l4_2 selects notifySuccess (27), m4_2 selects continueWithSuccess
    * (28), and no marker selects notifyComplete (25).
    */
   public TaskRunnable(m_2 listener, dc.h_2 task, k4_2 marker) {
      this.kind = 26;
      this.first = listener;
      this.second = task;
   }

   public TaskRunnable(m_2 listener, dc.h_2 task, pb.l4_2 marker) {
      this.kind = 27;
      this.first = listener;
      this.second = task;
   }

   public TaskRunnable(m_2 listener, dc.h_2 task, m4_2 marker) {
      this.kind = 28;
      this.first = listener;
      this.second = task;
   }

   /**
    * Kind 29 has no case of its own in run(), so it reaches runCallable through the default
    * branch. That completes the task with the callable's result or its exception.
    */
   public TaskRunnable(q_2 task, Callable callable) {
      this.kind = 29;
      this.second = task;
      this.first = callable;
   }

   /**
    * Fills in missing app info on the measurement, tells every registered listener, then delivers
    * to the transports. Each distinct transport URI receives the measurement once.
    */
   private final void deliverMeasurement() {
      k_2 measurement = (k_2)this.second;
      sa.g_2 analytics = measurement.a;
      Objects.requireNonNull(analytics);
      ub.l_2 appInfo = measurement.a(ub.l_2.class);
      // A value that is already set is kept. Only an empty field is filled from the analytics
      // service's provider.
      if (TextUtils.isEmpty(appInfo.b)) {
         appInfo.b = analytics.d.d().L0();
      }

      // The advertising-style id is filled only when analytics.e is set and no id is present yet.
      // Field e becomes true only when ad info exists and its b flag is false, so a null adInfo
      // leaves e false.
      if (analytics.e && TextUtils.isEmpty(appInfo.d)) {
         u_2 services = analytics.d;
         u_2.f(services.m);
         p_2 idProvider = services.m;
         appInfo.d = idProvider.L0();
         idProvider.H0();
         ra.b_2.a_2 adInfo = idProvider.M0();
         appInfo.e = adInfo != null && !adInfo.b;
      }

      // Listeners are notified before the preconditions below are checked, so they run even if the
      // checks then reject the measurement.
      for (s_2 listener : ((r_2)this.first).b) {
         listener.zza();
      }

      k_2 submitted = (k_2)this.second;
      // The two checks require that the call is on a worker thread and that the measurement has
      // been submitted (submitted.c). The messages shown are what they report.
      com.google.android.gms.common.internal.a_2.g("deliver should be called from worker thread");
      com.google.android.gms.common.internal.a_2.b(submitted.c, "Measurement must be submitted");
      List<t_2> transports = submitted.k;
      if (!transports.isEmpty()) {
         // Removes duplicate transports by URI. If two transports return the same zzb() URI, only
         // the first in list order gets f(submitted). An empty list skips delivery entirely.
         HashSet<Uri> delivered = new HashSet<>();
         for (t_2 transport : transports) {
            Uri uri = transport.zzb();
            if (!delivered.contains(uri)) {
               delivered.add(uri);
               transport.f(submitted);
            }
         }
      }
   }

   /**
    * Runs under the connection's lock so it cannot interleave with other state changes on the same
    * connection, such as timeOutRequest.
    */
   private final void onServiceConnected() {
      xa.i_2 connection = (xa.i_2)this.second;
      IBinder binder = (IBinder)this.first;
      synchronized(connection) {
         if (binder == null) {
            // A null binder fails the connection at once through a(0, ...), and no state change or
            // executor work follows.
            connection.a(0, "Null service connection");
         } else {
            try {
               // If wrapping the binder throws RemoteException, the connection fails with the
               // exception text and returns before a is set to 2, so a failed wrap never leaves
               // the connection in the state set below.
               connection.c = new y3_2(binder);
            } catch (RemoteException e) {
               connection.a(0, e.getMessage());
               return;
            }

            // The state is set to 2 before the follow-up work is queued on connection.f.b, so the
            // queued xa.j_2 job sees the updated state.
            connection.a = 2;
            ((ScheduledExecutorService)connection.f.b).execute(new xa.j_2(connection, 1));
         }
      }
   }

   /**
    * Fails a pending request with code 3. If the request id is no longer in connection.e, the
    * timeout does nothing, so a response that already removed the request wins.
    */
   private final void timeOutRequest() {
      xa.i_2 connection = (xa.i_2)this.second;
      int requestId = ((n_2)this.first).a;
      synchronized(connection) {
         n_2 request = connection.e.get(requestId);
         if (request != null) {
            // The capacity 31 is 20 characters of prefix plus 11, the longest decimal text of an
            // int including the minus sign, so the builder never grows.
            Log.w("MessengerIpcClient", (new StringBuilder(31)).append("Timing out request: ").append(requestId).toString());
            // Removal happens before the request is failed, so the request can no longer be found
            // by id when c(...) runs, and connection.c() then runs with the map already updated.
            connection.e.remove(requestId);
            request.c(new xa.m_2(3, "Timed out waiting for response"));
            connection.c();
         }
      }
   }

   /**
    * Forwards the disconnect to the static handler on the service that owns this connection
    * (connection.c).
    */
   private final void onComponentDisconnected() {
      t5_2 connection = (t5_2)this.first;
      u5_2.o(connection.c, (ComponentName)this.second);
   }

   /**
    * Reports the current screen to the remote service. With no remote (service.d null), it logs
    * and sends nothing.
    */
   private final void sendCurrentScreen() {
      u5_2 service = (u5_2)this.first;
      yb.c3_2 remote = service.d;
      if (remote == null) {
         service.a.e().f.c("Failed to send current screen to service");
      } else {
         try {
            if (false) {
               throw (RemoteException)null;
            }

            j5_2 screen = (j5_2)this.second;
            // A null screen is still reported, as time 0 with null fields. This sends an explicit
            // empty screen rather than skipping the call.
            if (screen == null) {
               remote.S(0L, null, null, ((u5_2)this.first).a.a.getPackageName());
            } else {
               remote.S(screen.c, screen.a, screen.b, ((u5_2)this.first).a.a.getPackageName());
            }

            ((u5_2)this.first).q();
         } catch (RemoteException e) {
            ((u5_2)this.first).a.e().f.d("Failed to send current screen to the service", e);
         }
      }
   }

   /**
    * Finishes a sign-in attempt. It reports either the failure or the account and scopes to the
    * coordinator's callbacks, and on every path it ends by disconnecting the sign-in client.
    */
   private final void onSignInComplete() {
      k0_2 coordinator = (k0_2)this.first;
      ac.l_2 response = (ac.l_2)this.second;
      za.a_2.a_3<? extends zb.d_2, zb.a_2> clientBuilder = k0_2.h;
      Objects.requireNonNull(coordinator);
      ya.b_2 result = response.b;
      // result.f() tests the overall sign-in result. The account-resolution result inside the
      // response is checked separately below, because sign-in can succeed while resolving the
      // account fails.
      if (result.f()) {
         cb.s_2 accountResponse = response.c;
         ya.b_2 accountResult = accountResponse.c;
         if (!accountResult.f()) {
            String resultText = String.valueOf(accountResult);
            // The capacity 48 is exactly the length of the fixed prefix "Sign-in succeeded with
            // resolve account failure: ", so the builder only grows by the result text.
            int capacity = resultText.length() + 48;
            Log.wtf("SignInCoordinator", (new StringBuilder(capacity)).append("Sign-in succeeded with resolve account failure: ").append(resultText).toString(), new Exception());
            ((ab.e_2.b_2)coordinator.g).b(accountResult);
            // This early return must disconnect itself, because it skips the shared disconnect at
            // the end of the method.
            coordinator.f.disconnect();
            return;
         }

         l0_2 callbacks = coordinator.g;
         cb.k_2 account = accountResponse.a();
         Set<Scope> scopes = coordinator.d;
         ab.e_2.b_2 connection = (ab.e_2.b_2)callbacks;
         Objects.requireNonNull(connection);
         // Both account and scopes must be non-null. Either one missing is reported as a failure
         // with code 4 instead of being stored.
         if (account != null && scopes != null) {
            connection.c = account;
            connection.d = scopes;
            // The remote service is fetched now only when connection.e is set. Otherwise account
            // and scopes are only stored on the connection.
            if (connection.e) {
               connection.a.getRemoteService(account, scopes);
            }
         } else {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            connection.b(new ya.b_2(4));
         }
      } else {
         ((ab.e_2.b_2)coordinator.g).b(result);
      }

      coordinator.f.disconnect();
   }

   /**
    * Sends one event to every loaded container runtime. Each runtime evaluates it on its own
    * executor g, as a kind-10 job.
    */
   private final void emitEvent() {
      if (((ub.t4_2)this.first).b.isEmpty()) {
         s3_2.a("TagManagerBackend emit called without loaded container.");
      } else {
         // A new job is created per runtime, so each runtime's executor handles the event
         // separately, and the order across runtimes depends on those executors.
         for (c3_2 runtime : ((ub.t4_2)this.first).b.values()) {
            g3_2 event = (g3_2)this.second;
            runtime.g.execute(new TaskRunnable(runtime, event));
         }
      }
   }

   /**
    * Runs a delayed task once. If k1.d_2.f() is true, the same instance is re-posted through
    * scope.c().p(this) instead of running here, and it goes through this check again when it runs.
    */
   private final void runScheduledTask() {
      ((n4_2)this.second).d();
      if (k1.d_2.f()) {
         ((n4_2)this.second).c().p(this);
      } else {
         yb.k_2 task = (yb.k_2)this.first;
         // The stored c is read and cleared before a() runs. If c was already 0 the task is
         // skipped, and a second run of the same job also finds 0, so a() runs at most once per
         // non-zero setting.
         boolean scheduled = task.c != 0L;
         task.c = 0L;
         if (scheduled) {
            task.a();
         }
      }
   }

   /**
    * Sends a conditional property to p or o on the scheduler depending on whether c.a() is null.
    * Both paths require a non-null app id and do nothing when the scheduler has no app info for
    * it.
    */
   private final void processConditionalProperty() {
      ((l4_2)this.first).a.j();
      if (((yb.b_2)this.second).c.a() == null) {
         k6_2 scheduler = ((l4_2)this.first).a;
         yb.b_2 property = (yb.b_2)this.second;
         Objects.requireNonNull(scheduler);
         String appId = property.a;
         // A null app id throws NullPointerException with "null reference" before any lookup.
         Objects.requireNonNull(appId, "null reference");
         s6_2 appInfo = scheduler.C(appId);
         if (appInfo != null) {
            scheduler.p(property, appInfo);
         }
      } else {
         k6_2 scheduler = ((l4_2)this.first).a;
         yb.b_2 property = (yb.b_2)this.second;
         Objects.requireNonNull(scheduler);
         String appId = property.a;
         Objects.requireNonNull(appId, "null reference");
         s6_2 appInfo = scheduler.C(appId);
         if (appInfo != null) {
            scheduler.o(property, appInfo);
         }
      }
   }

   /**
    * Builds and wires every measurement component, then settles consent, first-open time and
    * app-id bookkeeping, and finally starts the service connection. Each component is initialized
    * (l() or i()) before it is assigned to its field, so no field ever holds a component that has
    * not been initialized.
    */
   private final void initializeMeasurement() {
      com.google.android.gms.measurement.internal.d_2 measurement = (com.google.android.gms.measurement.internal.d_2)this.first;
      t4_2 config = (t4_2)this.second;
      measurement.c().g();
      Objects.requireNonNull(measurement.g.a);
      l_2 storage = new l_2(measurement);
      storage.l();
      measurement.v = storage;
      com.google.android.gms.measurement.internal.a_2 idInfo = new com.google.android.gms.measurement.internal.a_2(measurement, config.f);
      idInfo.i();
      measurement.w = idInfo;
      e3_2 eventLog = new e3_2(measurement);
      eventLog.i();
      measurement.t = eventLog;
      u5_2 serviceClient = new u5_2(measurement);
      serviceClient.i();
      measurement.u = serviceClient;
      measurement.l.m();
      measurement.h.m();
      measurement.x = new w3_2(measurement);
      // identity is the a_2 just stored in w. A second run on the same measurement finds b set and
      // throws before the shared counter G is incremented again.
      com.google.android.gms.measurement.internal.a_2 identity = measurement.w;
      if (identity.b) {
         throw new IllegalStateException("Can't initialize twice");
      }

      identity.k();
      // G counts components that finished initialization. It is compared with F below, and a
      // mismatch is only logged and does not stop startup.
      identity.a.G.incrementAndGet();
      identity.b = true;
      i3_2 infoLog = measurement.e().l;
      measurement.g.m();
      infoLog.d("App measurement initialized, version", 42004L);
      measurement.e().l.c("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
      String appId = idInfo.l();
      if (TextUtils.isEmpty(measurement.b)) {
         if (measurement.t().G(appId)) {
            measurement.e().l.c("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
         } else {
            i3_2 debugLog = measurement.e().l;
            String appIdText = String.valueOf(appId);
            debugLog.c(appIdText.length() != 0
                  ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(appIdText)
                  : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "));
         }
      }

      measurement.e().m.c("Debug-level message logging enabled");
      if (measurement.F != measurement.G.get()) {
         measurement.e().f.e("Not all components initialized", measurement.F, measurement.G.get());
      }

      measurement.y = true;
      x0_2 initParams = config.g;
      measurement.c().g();
      yb.g_2 consent = measurement.q().r();
      com.google.android.gms.measurement.internal.c_2 preferencesHolder = measurement.q();
      com.google.android.gms.measurement.internal.d_2 preferencesOwner = preferencesHolder.a;
      preferencesHolder.g();
      SharedPreferences preferences = preferencesHolder.n();
      // 100 is the default both for the source used when applying consent and for a stored source
      // that is missing, so an app with no saved consent_source reads 100.
      int consentSource = 100;
      int storedSource = preferences.getInt("consent_source", 100);
      yb.f_2 adFlags = measurement.g;
      com.google.android.gms.measurement.internal.d_2 adFlagsOwner = adFlags.a;
      Boolean adStorage = adFlags.t("google_analytics_default_allow_ad_storage");
      yb.f_2 analyticsFlags = measurement.g;
      com.google.android.gms.measurement.internal.d_2 analyticsFlagsOwner = analyticsFlags.a;
      Boolean analyticsStorage = analyticsFlags.t("google_analytics_default_allow_analytics_storage");
      yb.g_2 defaultConsent;
      // The manifest defaults win only when at least one of the two flags is set and q().q(-10) is
      // true. Example: ad storage true, analytics unset and q(-10) true gives g_2(true, null) with
      // source -10.
      if (adStorage == null && analyticsStorage == null || !measurement.q().q(-10)) {
         // With a non-empty app id and a stored source of 0, 10, 30 or 40, g_2.c is applied with
         // source -10 and no default is chosen. A stored 100 falls through to the init-parameter
         // branch.
         if (!TextUtils.isEmpty(measurement.f().m()) && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
            measurement.s().y(yb.g_2.c, -10, measurement.H);
            defaultConsent = null;
         } else {
            d9_2.b.zza().zza();
            // Init parameters supply consent only if their g is non-null and q(30) is true. When
            // flag A0 is on, an app with a non-empty id also skips this branch.
            if ((!measurement.g.r(null, z2_2.A0) || TextUtils.isEmpty(measurement.f().m())) && initParams != null && initParams.g != null
                  && measurement.q().q(30)) {
               defaultConsent = yb.g_2.a(initParams.g);
               // An init value equal to g_2.c is dropped, so only a value that differs from g_2.c
               // is applied, with source 30.
               if (!defaultConsent.equals(yb.g_2.c)) {
                  consentSource = 30;
               } else {
                  defaultConsent = null;
               }
            } else {
               defaultConsent = null;
            }
         }
      } else {
         defaultConsent = new yb.g_2(adStorage, analyticsStorage);
         consentSource = -10;
      }

      // With a default chosen, it is applied with its source and also becomes the consent passed
      // to z(). Otherwise z() gets the stored consent read at the start.
      if (defaultConsent != null) {
         measurement.s().y(defaultConsent, consentSource, measurement.H);
         consent = defaultConsent;
      }

      measurement.s().z(consent);
      // First-open time is written only when the stored value is 0, so later starts keep the first
      // value.
      if (measurement.q().e.a() == 0L) {
         measurement.e().n.d("Persisting first open", measurement.H);
         measurement.q().e.b(measurement.H);
      }

      u6_2 pendingReset = measurement.s().n;
      if (pendingReset.c() && pendingReset.b()) {
         pendingReset.a.q().u.b(null);
      }

      // When l() is false, the checks below only log. For an app where j() is true they report
      // missing permissions or components, and the method then goes on to set n.
      if (!measurement.l()) {
         if (measurement.j()) {
            if (!measurement.t().D("android.permission.INTERNET")) {
               measurement.e().f.c("App is missing INTERNET permission");
            }

            if (!measurement.t().D("android.permission.ACCESS_NETWORK_STATE")) {
               measurement.e().f.c("App is missing ACCESS_NETWORK_STATE permission");
            }

            // The receiver and service registration checks are skipped when ib.c_2.a(...).c() or
            // g.z() is true.
            if (!ib.c_2.a(measurement.a).c() && !measurement.g.z()) {
               if (!com.google.android.gms.measurement.internal.f_2.W(measurement.a)) {
                  measurement.e().f.c("AppMeasurementReceiver not registered/enabled");
               }

               if (!com.google.android.gms.measurement.internal.f_2.C(measurement.a)) {
                  measurement.e().f.c("AppMeasurementService not registered/enabled");
               }
            }

            measurement.e().f.c("Uploading is not possible. App measurement disabled");
         }
      } else {
         // The block is left early only when both the app id and the admob id are empty. Then
         // nothing is compared or stored.
         appIdCheck: {
            if (TextUtils.isEmpty(measurement.f().m())) {
               com.google.android.gms.measurement.internal.a_2 appIdSource = measurement.f();
               appIdSource.h();
               if (TextUtils.isEmpty(appIdSource.l)) {
                  break appIdCheck;
               }
            }

            com.google.android.gms.measurement.internal.f_2 utils = measurement.t();
            String gmpAppId = measurement.f().m();
            com.google.android.gms.measurement.internal.c_2 storedGmp = measurement.q();
            storedGmp.g();
            String storedGmpAppId = storedGmp.n().getString("gmp_app_id", null);
            com.google.android.gms.measurement.internal.a_2 admobSource = measurement.f();
            admobSource.h();
            String admobAppId = admobSource.l;
            com.google.android.gms.measurement.internal.c_2 storedAdmob = measurement.q();
            storedAdmob.g();
            // o(...) compares the current ids with those stored in preferences. When it reports a
            // change, stored state is reset and local data is cleared through v().k() and the u
            // calls.
            if (utils.o(gmpAppId, storedGmpAppId, admobAppId, storedAdmob.n().getString("admob_app_id", null))) {
               measurement.e().l.c("Rechecking which service to use due to a GMP App Id change");
               com.google.android.gms.measurement.internal.c_2 resetHolder = measurement.q();
               resetHolder.g();
               // The collection flag is read before the preferences are cleared and written back
               // afterwards, so a clear keeps only that setting.
               Boolean collectionEnabled = resetHolder.p();
               SharedPreferences.Editor clearEditor = resetHolder.n().edit();
               clearEditor.clear();
               clearEditor.apply();
               if (collectionEnabled != null) {
                  resetHolder.o(collectionEnabled);
               }

               measurement.v().k();
               measurement.u.m();
               measurement.u.k();
               // First-open time is written again right after the clear, because the clear removed
               // it.
               measurement.q().e.b(measurement.H);
               measurement.q().g.b(null);
            }

            // The current ids are always stored after the check, so the next start compares
            // against this run's values.
            com.google.android.gms.measurement.internal.c_2 gmpHolder = measurement.q();
            String newGmpAppId = measurement.f().m();
            gmpHolder.g();
            SharedPreferences.Editor gmpEditor = gmpHolder.n().edit();
            gmpEditor.putString("gmp_app_id", newGmpAppId);
            gmpEditor.apply();
            com.google.android.gms.measurement.internal.c_2 admobHolder = measurement.q();
            com.google.android.gms.measurement.internal.a_2 newAdmobSource = measurement.f();
            newAdmobSource.h();
            String newAdmobAppId = newAdmobSource.l;
            admobHolder.g();
            SharedPreferences.Editor admobEditor = admobHolder.n().edit();
            admobEditor.putString("admob_app_id", newAdmobAppId);
            admobEditor.apply();
         }

         // If the stored consent's e() is false, the stored value g is cleared before it is copied
         // into properties.g below.
         if (!measurement.q().r().e()) {
            measurement.q().g.b(null);
         }

         d5_2 properties = measurement.s();
         String storedId = measurement.q().g.a();
         properties.g.set(storedId);
         a9_2.a();
         // Only when flag n0 is on: if the remote-config class cannot be loaded, any stored
         // rollout value t is cleared. ClassNotFoundException is the expected signal here and is
         // not rethrown.
         if (measurement.g.r(null, z2_2.n0)) {
            com.google.android.gms.measurement.internal.e_2 environment = measurement.t();
            try {
               environment.a.a.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException e) {
               if (!TextUtils.isEmpty(measurement.q().t.a())) {
                  measurement.e().i.c("Remote config removed with active feature rollouts");
                  measurement.q().t.b(null);
               }
            }
         }

         // With both ids empty, n is set and the method returns without starting the service, the
         // same final flag the normal path sets at its end.
         if (TextUtils.isEmpty(measurement.f().m())) {
            com.google.android.gms.measurement.internal.a_2 appIdSource = measurement.f();
            appIdSource.h();
            if (TextUtils.isEmpty(appIdSource.l)) {
               measurement.q().n.b(true);
               return;
            }
         }

         boolean enabled = measurement.j();
         SharedPreferences deferredPreferences = measurement.q().c;
         // The deferred-collection preference is written only when it is absent, or the preference
         // store c is null, and g.u() is false. It stores the inverse of j(), so an app with
         // collection disabled records true.
         if ((deferredPreferences == null ? true : !deferredPreferences.contains("deferred_analytics_collection")) && !measurement.g.u()) {
            measurement.q().s(!enabled);
         }

         if (enabled) {
            measurement.s().n();
         }

         measurement.r().d.a();
         measurement.z().x(new AtomicReference<>());
         u5_2 remoteClient = measurement.z();
         Bundle consentBundle = measurement.q().w.a();
         remoteClient.g();
         remoteClient.h();
         // The app info is built with t(false) and sent with the stored consent bundle through r()
         // as an e1_2 job, after g() and h() are called on the client.
         s6_2 appInfo = remoteClient.t(false);
         remoteClient.r(new e1_2(remoteClient, appInfo, consentBundle));
      }

      // Every path through this method that does not throw ends by setting n to true, including
      // the early return above.
      measurement.q().n.b(true);
   }

   /**
    * Builds the upload side in a fixed order: database, settings owner, preferences, upload state,
    * session state, uploader, then o3_2. It checks the component count, marks the scheduler ready
    * (l), and finally calls z().
    */
   private final void initializeUploader() {
      k6_2 scheduler = (k6_2)this.first;
      l6_2 config = (l6_2)this.second;
      scheduler.c().g();
      yb.j_2 database = new yb.j_2(scheduler);
      database.j();
      scheduler.c = database;
      yb.f_2 settings = scheduler.F();
      b4_2 owner = scheduler.a;
      // The owner must be non-null. A null owner throws with "null reference" before settings.c is
      // changed.
      Objects.requireNonNull(owner, "null reference");
      settings.c = owner;
      v5_2 preferences = new v5_2(scheduler);
      preferences.j();
      scheduler.i = preferences;
      y6_2 uploadState = new y6_2(scheduler);
      uploadState.j();
      scheduler.f = uploadState;
      i5_2 sessionState = new i5_2(scheduler);
      sessionState.j();
      scheduler.h = sessionState;
      e6_2 uploader = new e6_2(scheduler);
      uploader.j();
      scheduler.e = uploader;
      scheduler.d = new o3_2(scheduler);
      // p and q are compared as with the measurement startup. A mismatch is logged with both
      // values, and startup continues.
      if (scheduler.p != scheduler.q) {
         scheduler.e().f.e("Not all upload components initialized", scheduler.p, scheduler.q);
      }

      scheduler.l = true;
      scheduler.c().g();
      yb.j_2 storage = scheduler.c;
      // E(storage) is called on the database before k() is called on it.
      k6_2.E(storage);
      storage.k();
      // The timestamp i.i is written only when it is still 0, so the first start records the time
      // and later starts keep it.
      if (scheduler.i.i.a() == 0L) {
         scheduler.i.i.b(scheduler.b().currentTimeMillis());
      }

      scheduler.z();
   }

   /**
    * Completes the continuation's result task d. It ends as cancelled (u()) when the source task's
    * n() is true, as a failure when the continuation throws, and otherwise with the value the
    * continuation returns.
    */
   private final void completeContinuation() {
      if (((dc.h_2)this.second).n()) {
         ((dc.l_2)this.first).d.u();
         return;
      }

      Object result;
      try {
         result = ((dc.l_2)this.first).c.c((dc.h_2)this.second);
      } catch (dc.f_2 e) {
         if (e.getCause() instanceof Exception) {
            ((dc.l_2)this.first).d.s((Exception)e.getCause());
            return;
         }

         ((dc.l_2)this.first).d.s(e);
         // Errors and other non-Exception throwables are not caught here and go up to whatever
         // runs this runnable.
         return;
      } catch (Exception e) {
         ((dc.l_2)this.first).d.s(e);
         return;
      }

      ((dc.l_2)this.first).d.t(result);
   }

   /**
    * Completes task q_2 with the callable's return value through t. Any Exception from call()
    * fails the task through s instead.
    */
   private final void runCallable() {
      try {
         ((q_2)this.second).t(((Callable)this.first).call());
      } catch (Exception e) {
         ((q_2)this.second).s(e);
      }
   }

   /**
    * Runs a success continuation that returns another task, then subscribes the same listener to
    * that task's outcomes. Thrown exceptions and a null task fail or cancel the result d directly.
    */
   private final void continueWithSuccess() {
      dc.h_2 next;
      try {
         next = ((dc.g_2)((m_2)this.first).c).d(((dc.h_2)this.second).l());
      } catch (dc.f_2 e) {
         if (e.getCause() instanceof Exception) {
            ((m_2)this.first).onFailure((Exception)e.getCause());
            return;
         }

         ((q_2)((m_2)this.first).d).s(e);
         return;
      } catch (CancellationException e) {
         ((q_2)((m_2)this.first).d).u();
         return;
      } catch (Exception e) {
         ((q_2)((m_2)this.first).d).s(e);
         return;
      }

      // A continuation that returns null fails the result with a NullPointerException carrying
      // "Continuation returned null".
      if (next == null) {
         m_2 listener = (m_2)this.first;
         NullPointerException error = new NullPointerException("Continuation returned null");
         ((q_2)listener.d).s(error);
         return;
      }

      // The listener is registered for three outcomes through g, e and a, all on executor
      // dc.j_2.b, so the next task's result reaches this listener on that executor.
      Executor executor = dc.j_2.b;
      next.g(executor, (m_2)this.first);
      next.e(executor, (m_2)this.first);
      next.a(executor, (m_2)this.first);
   }

   /**
    * Handles a preview request. It may defer by queuing itself, give up with a log, or reset the
    * service and mark loading. State is checked and changed under the manager's lock i, and
    * b(null) runs after the lock is released.
    */
   private final void loadPreview() {
      String uriText = String.valueOf((Uri)this.second);
      int length = uriText.length();
      // The capacity 25 is the length of the fixed prefix "Preview requested to uri ", so the
      // builder only grows for the URI text.
      s3_2.d((new StringBuilder(length + 25)).append("Preview requested to uri ").append(uriText).toString());
      r4_2 manager;
      synchronized(((r4_2)this.first).i) {
         manager = (r4_2)this.first;
         // While l is 2 this same runnable is added to m and the method returns. It can be run
         // again from there with the same URI.
         if (manager.l == 2) {
            s3_2.d("Still initializing. Defer preview container loading.");
            manager.m.add(this);
            return;
         }

         String containerId = (String)manager.c(null).first;
         if (containerId == null) {
            s3_2.e("Preview failed (no container found)");
            return;
         }

         // g.d decides whether this URI can preview the container. The capacity 73 is the 37
         // characters of the prefix plus the 36 of the suffix.
         if (!manager.g.d(containerId, (Uri)this.second)) {
            String previewUri = String.valueOf((Uri)this.second);
            int capacity = previewUri.length() + 73;
            s3_2.e((new StringBuilder(capacity)).append("Cannot preview the app with the uri: ").append(previewUri)
                  .append(". Launching current version instead.").toString());
            return;
         }

         // If n is false, loading is only logged as deferred and the request is not queued, unlike
         // the l == 2 case above.
         if (!manager.n) {
            String previewUri = String.valueOf((Uri)this.second);
            int capacity = previewUri.length() + 84;
            s3_2.d((new StringBuilder(capacity)).append("Deferring container loading for preview uri: ").append(previewUri)
                  .append("(Tag Manager has not been initialized).").toString());
            return;
         }

         String previewUri = String.valueOf((Uri)this.second);
         int capacity = previewUri.length() + 36;
         s3_2.c((new StringBuilder(capacity)).append("Starting to load preview container: ").append(previewUri).toString());
         y4_2 service = manager.d;
         boolean reset;
         // The reset counts as done only if service.b() is true and e.b() completes. A
         // RemoteException is logged and treated as a failed reset.
         if (service.b()) {
            try {
               if (false) {
                  throw (RemoteException)null;
               }

               service.e.b();
               reset = true;
            } catch (RemoteException e) {
               s3_2.f("Error in resetting service", e);
               reset = false;
            }
         } else {
            reset = false;
         }

         if (!reset) {
            s3_2.e("Failed to reset TagManager service for preview");
            return;
         }

         // n and l are changed only after a successful reset, and still inside the lock, so other
         // callers holding the lock see them together.
         manager.n = false;
         manager.l = 1;
      }

      // Called outside the synchronized block, so b(null) runs without holding lock i.
      manager.b(null);
   }

   /**
    * Passes the proxy from the dynamite service to a.s().o, which receives it.
    */
   private final void updateDynamiteService() {
      ((AppMeasurementDynamiteService)this.first).a.s().o((y3_2)this.second);
   }

   /**
    * Like completeContinuation, but the continuation returns a task and the result d is completed
    * from that task's outcomes. Here a CancellationException has no handler of its own and goes to
    * s like any other exception.
    */
   private final void completeContinuationWithTask() {
      dc.h_2 next;
      try {
         next = (dc.h_2)((dc.l_2)this.first).c.c((dc.h_2)this.second);
      } catch (dc.f_2 e) {
         if (e.getCause() instanceof Exception) {
            ((dc.l_2)this.first).d.s((Exception)e.getCause());
            return;
         }

         ((dc.l_2)this.first).d.s(e);
         return;
      } catch (Exception e) {
         ((dc.l_2)this.first).d.s(e);
         return;
      }

      if (next == null) {
         dc.l_2 continuation = (dc.l_2)this.first;
         NullPointerException error = new NullPointerException("Continuation returned null");
         continuation.d.s(error);
         return;
      }

      Executor executor = dc.j_2.b;
      next.g(executor, (dc.l_2)this.first);
      next.e(executor, (dc.l_2)this.first);
      next.a(executor, (dc.l_2)this.first);
   }

   /**
    * Under the listener's lock c, onComplete gets the finished task only if the listener d is
    * still set. A cleared listener means nothing is delivered.
    */
   private final void notifyComplete() {
      synchronized(((m_2)this.first).c) {
         m_2 listener = (m_2)this.first;
         if (listener.d != null) {
            ((dc.c_2)listener.d).onComplete((dc.h_2)this.second);
         }
      }
   }

   /**
    * Same lock-and-check pattern. Only the task's exception from k() is passed to onFailure.
    */
   private final void notifyFailure() {
      synchronized(((m_2)this.first).c) {
         m_2 listener = (m_2)this.first;
         if (listener.d != null) {
            ((dc.d_2)listener.d).onFailure(((dc.h_2)this.second).k());
         }
      }
   }

   /**
    * Same lock-and-check pattern. Only the task's result from l() is passed to onSuccess.
    */
   private final void notifySuccess() {
      synchronized(((m_2)this.first).c) {
         m_2 listener = (m_2)this.first;
         if (listener.d != null) {
            ((dc.e_2)listener.d).onSuccess(((dc.h_2)this.second).l());
         }
      }
   }

   @Override
   public void run() {
      // In Java, default catches every kind without its own case, wherever it appears in the
      // switch, so kinds 5 and 29 both run runCallable.
      switch(this.kind) {
         case 0: {
            JobService jobService = (JobInfoSchedulerService)this.second;
            JobParameters params = (JobParameters)this.first;
            int unused = JobInfoSchedulerService.a;
            // false is the JobService wantsReschedule flag, so the finished job is not
            // rescheduled.
            jobService.jobFinished(params, false);
            return;
         }
         case 1:
            this.deliverMeasurement();
            return;
         case 2:
            this.onServiceConnected();
            return;
         case 3:
            this.timeOutRequest();
            return;
         case 4:
            this.onSignInComplete();
            return;
         default:
            this.runCallable();
            return;
         // Delivers one analytics hit. It adds a sampled "_m" parameter when one is due, then
         // sends the hit to the device service or, failing that, writes it to the local hits2
         // table.
         case 6: {
            b0_2 tracker = (b0_2)((ub.q_2)this.first).f;
            h2_2 hit = (h2_2)this.second;
            Objects.requireNonNull(tracker);
            Objects.requireNonNull(hit, "null reference");
            r_2.b();
            tracker.H0();
            // When o is set the missing-permission message is only logged, and the hit is still
            // processed below.
            if (tracker.o) {
               tracker.f0("Hit delivery not possible. Missing network permissions. See http://goo.gl/8Rd3yj for instructions");
            } else {
               tracker.t0("Delivering hit", hit);
            }

            // A sample is attached only when the hit has no non-empty "_m". An existing value is
            // never replaced.
            if (TextUtils.isEmpty(hit.a("_m", ""))) {
               o2_2 sampleWindow = tracker.Z().h;
               long startTime = sampleWindow.c.e.getLong(sampleWindow.a.concat(":start"), 0L);
               long elapsed;
               // A start time of 0 means no window has started, so elapsed is 0 and no sample is
               // produced.
               if (startTime == 0L) {
                  elapsed = 0L;
               } else {
                  elapsed = Math.abs(startTime - sampleWindow.c.d0().currentTimeMillis());
               }

               long period = sampleWindow.b;
               Pair<String, Long> sample;
               // Example with a period of 1000 ms: an elapsed time of 500 gives no sample, 1500
               // reads the stored value and count and resets the window, and 2500 only resets it
               // because it exceeds two periods.
               if (elapsed >= period) {
                  if (elapsed > period + period) {
                     sampleWindow.d();
                     sample = null;
                  } else {
                     String value = sampleWindow.c.e.getString(sampleWindow.a(), null);
                     long count = sampleWindow.c.e.getLong(sampleWindow.c(), 0L);
                     sampleWindow.d();
                     // A sample needs a non-null value and a positive count. With count 3 and
                     // value "x", "_m" becomes "3:x".
                     if (value != null && count > 0L) {
                        sample = new Pair<>(value, count);
                     } else {
                        sample = null;
                     }
                  }
               } else {
                  sample = null;
               }

               if (sample != null) {
                  Long sampleCount = sample.second;
                  String sampleValue = sample.first;
                  String countText = String.valueOf(sampleCount);
                  int countLength = countText.length();
                  int valueLength = String.valueOf(sampleValue).length();
                  String param = (new StringBuilder(countLength + 1 + valueLength)).append(countText).append(":").append(sampleValue).toString();
                  // The parameters are copied into a new map and a new hit is built, so the
                  // original hit's map is not modified.
                  HashMap<String, String> params = new HashMap<>(hit.a);
                  params.put("_m", param);
                  hit = new h2_2(tracker, params, hit.d, hit.f, hit.c, hit.e, hit.b);
               }
            }

            tracker.T0();
            // If N0 accepts the hit, it is handed to the device service and nothing is stored
            // locally.
            if (tracker.i.N0(hit)) {
               tracker.f0("Hit sent to the device AnalyticsService for delivery");
            } else {
               tracker.F0();
               try {
                  z_2 store = tracker.f;
                  r_2.b();
                  store.H0();
                  Uri.Builder builder = new Uri.Builder();
                  for (Map.Entry<String, String> entry : hit.a.entrySet()) {
                     String key = entry.getKey();
                     // ht, qt and AppUID are left out of the stored query string. All other
                     // parameters are URL-encoded into it.
                     if (!"ht".equals(key) && !"qt".equals(key) && !"AppUID".equals(key)) {
                        builder.appendQueryParameter(key, entry.getValue());
                     }
                  }

                  String encodedQuery = builder.build().getEncodedQuery();
                  if (encodedQuery == null) {
                     encodedQuery = "";
                  }

                  // A query of more than 8192 characters is rejected and reported through G0().L0
                  // instead of being stored. Exactly 8192 is accepted.
                  if (encodedQuery.length() > 8192) {
                     store.G0().L0(hit, "Hit length exceeds the maximum allowed size");
                  } else {
                     store.F0();
                     int maxHits = (Integer)f2_2.d.y();
                     long hitCount = store.R0();
                     // The store is full when hitCount is at least maxHits. Example: maxHits 2000
                     // and hitCount 2000 give an excess of 1, so the oldest hit is deleted and the
                     // count stays 2000 after the insert.
                     if (hitCount > maxHits - 1) {
                        long excess = hitCount - maxHits + 1L;
                        r_2.b();
                        store.H0();
                        List<Long> hitIds;
                        if (excess <= 0L) {
                           hitIds = Collections.emptyList();
                        } else {
                           SQLiteDatabase database = store.T0();
                           ArrayList<Long> ids = new ArrayList<>();
                           Cursor cursor = null;
                           try {
                              // Oldest first: ids are sorted ascending and limited to the excess
                              // count, so only the lowest hit_ids are removed.
                              cursor = database.query("hits2", new String[]{"hit_id"}, null, null, null, null,
                                    String.format("%s ASC", "hit_id"), Long.toString(excess));
                              if (cursor.moveToFirst()) {
                                 do {
                                    ids.add(Long.valueOf(cursor.getLong(0)));
                                 } while (cursor.moveToNext());
                              }
                           } catch (SQLiteException e) {
                              store.v0("Error selecting hit ids", e);
                           } finally {
                              if (cursor != null) {
                                 cursor.close();
                              }
                           }

                           hitIds = ids;
                        }

                        store.v0("Store full, deleting hits to make room, count", hitIds.size());
                        store.L0(hitIds);
                     }

                     SQLiteDatabase database = store.T0();
                     ContentValues values = new ContentValues();
                     values.put("hit_string", encodedQuery);
                     values.put("hit_time", Long.valueOf(hit.d));
                     values.put("hit_app_id", Integer.valueOf(hit.e));
                     String hitUrl;
                     // The stored URL depends on hit.f and comes from h0_2.e() or h0_2.g().
                     if (hit.f) {
                        store.F0();
                        hitUrl = h0_2.e();
                     } else {
                        store.F0();
                        hitUrl = h0_2.g();
                     }

                     values.put("hit_url", hitUrl);
                     try {
                        long rowId = database.insert("hits2", null, values);
                        // insert returns -1 on failure instead of throwing. That case and a thrown
                        // SQLiteException are both only logged.
                        if (rowId == -1L) {
                           store.i0("Failed to insert a hit (got -1)");
                        } else {
                           store.h0("Hit saved to database. db-id, hit", rowId, hit);
                        }
                     } catch (SQLiteException e) {
                        store.j0("Error storing a hit", e);
                     }
                  }

                  tracker.M0();
               } catch (SQLiteException e) {
                  tracker.j0("Delivery failed to save hit to a database", e);
                  tracker.G0().L0(hit, "deliver: failed to insert hit to database");
               }
            }

            return;
         }
         case 7: {
            b0_2 tracker = (b0_2)((ub.q_2)this.first).f;
            // Passes the listener and the tracker's own n to S0.
            tracker.S0((pf.d_2)this.second, tracker.n);
            return;
         }
         case 8:
            // The binding is used only when M0() is false. If it is true, the late connection is
            // ignored.
            if (!((w_2)this.second).b.M0()) {
               ((w_2)this.second).b.f0("Connected to service after a timeout");
               x_2 connection = ((w_2)this.second).b;
               i2_2 service = (i2_2)this.first;
               r_2.b();
               connection.h = service;
               connection.O0();
               ub.q_2 client = connection.E0();
               Objects.requireNonNull(client);
               r_2.b();
               ((b0_2)client.f).U0();
            }
            return;
         case 9: {
            x_2 connection = ((w_2)this.first).b;
            ComponentName name = (ComponentName)this.second;
            r_2.b();
            // Runs only while a service is bound, so a second disconnect finds h null and does
            // nothing.
            if (connection.h != null) {
               connection.h = null;
               connection.t0("Disconnected from device AnalyticsService", name);
               ub.q_2 client = connection.E0();
               client.H0();
               r_2.b();
               b0_2 tracker = (b0_2)client.f;
               r_2.b();
               tracker.H0();
               tracker.s0("Service disconnected");
            }
            return;
         }
         case 10:
            // State m decides what happens. 2 evaluates the event now, 1 queues it until the
            // container loads, 3 forwards passthrough events or drops the rest, and any other
            // value does nothing.
            if (((c3_2)this.first).m == 2) {
               String eventName = String.valueOf(((g3_2)this.second).b);
               s3_2.d(eventName.length() != 0 ? "Evaluating tags for event ".concat(eventName)
                     : new String("Evaluating tags for event "));
               ((c3_2)this.first).l.c((g3_2)this.second);
            } else if (((c3_2)this.first).m == 1) {
               ((c3_2)this.first).n.add((g3_2)this.second);
               String eventName = ((g3_2)this.second).b;
               int length = String.valueOf(eventName).length();
               // The capacity 30 is the 12 characters of "Added event " plus the 18 of " to
               // pending queue.".
               s3_2.d((new StringBuilder(length + 30)).append("Added event ").append(eventName)
                     .append(" to pending queue.").toString());
            } else if (((c3_2)this.first).m == 3) {
               String eventName = ((g3_2)this.second).b;
               int length = String.valueOf(eventName).length();
               s3_2.d((new StringBuilder(length + 61)).append("Failed to evaluate tags for event ").append(eventName)
                     .append(" (container failed to load)").toString());
               g3_2 event = (g3_2)this.second;
               // Only events with f set are forwarded to the measurement proxy with origin "app".
               // A RemoteException there is only logged.
               if (event.f) {
                  try {
                     if (false) {
                        throw (RemoteException)null;
                     }

                     ((c3_2)this.first).i.U("app", event.b, event.a, event.currentTimeMillis());
                     String loggedName = ((g3_2)this.second).b;
                     int capacity = String.valueOf(loggedName).length() + 38;
                     s3_2.d((new StringBuilder(capacity)).append("Logged passthrough event ").append(loggedName)
                           .append(" to Firebase.").toString());
                  } catch (RemoteException e) {
                     androidx.media.e_2.F("Error logging event with measurement proxy:", e, ((c3_2)this.first).a);
                  }
               } else {
                  String discardedName = String.valueOf(event.b);
                  s3_2.d(discardedName.length() != 0 ? "Discarded non-passthrough event ".concat(discardedName)
                        : new String("Discarded non-passthrough event "));
               }
            }
            return;
         // Installs the newly loaded container. It builds a new evaluator, sets state 2, replays
         // queued events in arrival order, and schedules the next refresh.
         case 11: {
            k7_2 result = (k7_2)this.second;
            p7_2 resource = (p7_2)result.c.d;
            s7_2 supplemental = result.d;
            c3_2 runtime = (c3_2)this.first;
            ub.b4_2 previousEvaluator = runtime.l;
            c4_2 context = runtime.e;
            runtime.l = new ub.b4_2(context.a, context.b, resource, supplemental, context.c, context.d);
            runtime.m = 2;
            String containerId = runtime.b;
            int length = String.valueOf(containerId).length();
            s3_2.d((new StringBuilder(length + 48)).append("Container ").append(containerId)
                  .append(" loaded during runtime initialization.").toString());
            List<g3_2> pending = runtime.n;
            if (pending != null) {
               for (g3_2 event : pending) {
                  String eventName = String.valueOf(event.b);
                  s3_2.d(eventName.length() != 0 ? "Evaluating tags for pending event ".concat(eventName)
                        : new String("Evaluating tags for pending event "));
                  runtime.l.c(event);
               }

               // The pending queue is set to null after replay. Case 10 adds to it only while m is
               // 1, and m has just become 2.
               runtime.n = null;
            }

            runtime.l.b();
            String runtimeId = String.valueOf(runtime.b);
            s3_2.d(runtimeId.length() != 0 ? "Runtime initialized successfully for container ".concat(runtimeId)
                  : new String("Runtime initialized successfully for container "));
            long loadedTime = ((k7_2)this.second).c.e;
            // The refresh time is the load time plus 43200000 ms plus k.a(7200000, 259200000).
            long refreshTime = runtime.k.a(7200000L, 259200000L) + 43200000L + loadedTime;
            // The immediate-retry path applies only on the first load (no previous evaluator),
            // when p is set, b is 1 and the refresh time has already passed.
            if (previousEvaluator == null) {
               if (runtime.p && ((k7_2)this.second).b == 1 && refreshTime < runtime.j.currentTimeMillis()) {
                  d3_2 backoff = runtime.k;
                  // With a FORBIDDEN_COUNT of 0 the retry delay is 0. Otherwise it is k.a(10000,
                  // 600000) plus 10000 ms. Negative stored counts are clamped to 0.
                  c3_2.a(runtime,
                        Math.max(0L, backoff.b().getLong("FORBIDDEN_COUNT", 0L)) != 0L
                        ? backoff.a(10000L, 600000L) + 10000L : 0L);
                  return;
               }
            }

            // The delay is never below 900000 ms. Example: a refresh due in 300000 ms is scheduled
            // after 900000.
            c3_2.a(runtime, Math.max(900000L, refreshTime - runtime.j.currentTimeMillis()));
            return;
         }
         case 12:
            this.loadPreview();
            return;
         case 13:
            this.emitEvent();
            return;
         case 14:
            this.runScheduledTask();
            return;
         case 15:
            this.initializeMeasurement();
            return;
         case 16:
            this.processConditionalProperty();
            return;
         case 17:
            ((d5_2)this.first).u((Boolean)this.second, true);
            return;
         case 18:
            this.sendCurrentScreen();
            return;
         case 19:
            this.onComponentDisconnected();
            return;
         case 20: {
            ((k6_2)this.second).j();
            k6_2 scheduler = (k6_2)this.second;
            Runnable task = (Runnable)this.first;
            scheduler.c().g();
            // The pending list is created on first use, so null means nothing has been queued. The
            // task is appended after any earlier ones, and then g() is called.
            if (scheduler.o == null) {
               scheduler.o = new ArrayList<>();
            }

            scheduler.o.add(task);
            ((k6_2)this.second).g();
            return;
         }
         case 21:
            this.updateDynamiteService();
            return;
         case 22:
            this.initializeUploader();
            return;
         case 23:
            this.completeContinuation();
            return;
         case 24:
            this.completeContinuationWithTask();
            return;
         case 25:
            this.notifyComplete();
            return;
         case 26:
            this.notifyFailure();
            return;
         case 27:
            this.notifySuccess();
            return;
         case 28:
            this.continueWithSuccess();
            return;
      }
   }
}
