/*
 * Bundles many unrelated helpers in one class, whose two untyped slots, primary and extra, get
 * their meaning from the constructor that ran, and that constructor records a matching kind code.
 * Each method casts the slots to the types it expects, so it only works on a holder built by the
 * constructor that fills those slots. Some kinds chain holders through primary, such as the symbol
 * scopes searched from child to parent and the key lookup that wraps the shared instance. Other
 * kinds keep state between calls: openStream stores the connection and stream that close later
 * releases, and the static singleton lives until clearInstance. The handler table filled in the
 * kind-22 constructor is what evaluateCall dispatches through.
 */
package app.config;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.CharConversionException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import tv.garleren.livery.R;

import app.config.a0_2;
import app.config.b0_2;
import app.config.b_2;
import app.config.f_2;
import app.config.l_2;
import app.config.m4_2;
import app.config.m_2;
import app.config.n_2;
import app.config.o3_2;
import app.config.p3_2;
import app.config.p6_2;
import app.config.s_2;
import app.config.t_2;
import app.config.u0_2;
import app.config.u_2;
import app.config.v3_2;
import app.config.v_2;
import app.config.w3_2;
import app.config.w_2;
import app.config.x3_2;
import app.config.z_2;

/**
 * Multi-purpose holder; what {@code primary} and {@code extra} contain depends on {@code kind}.
 */
public class SettingsHolder implements w3_2, t4.d_2, n6.g_2, oa.b_2.a_2, dc.a_2, v3_2, yb.k3_2, yb.r4_2 {
   /**
    * Selects the meaning of primary and extra; only the close method reads it, and only to skip
    * all cleanup for kind 18.
    */
   public int kind;
   /**
    * First slot; its type depends on kind, e.g. a map of handlers, a parent scope, a connection, a
    * context or a flow.
    */
   public Object primary;
   /**
    * Second slot; its type also depends on kind, and methods such as putValue and updateSymbol
    * treat null as "no local entries".
    */
   public Object extra;
   /**
    * Shared instance built by getInstance and dropped by clearInstance; both touch it only while
    * holding the class lock.
    */
   public static SettingsHolder sInstance = null;

   /**
    * Builds the kinds whose slots need no outside arguments; the marker parameter only tells this
    * overload apart from the single-int one.
    */
   public SettingsHolder(int kind, pb.k4_2 marker) {
      this.kind = kind;
      switch (kind) {
         case 2: {
            // Kind 2 keeps a per-thread value map inside an atomic reference, with a separate lock
            // object in extra that setThreadValue synchronizes on.
            t0.c_2 emptyMap = t0.d_2.a;
            this.primary = new AtomicReference<>(emptyMap);
            this.extra = new Object();
            return;
         }
         case 4: {
            // Kind 4 pairs a reference collection, starting with 16 slots and size 0, with the
            // queue that drainReferenceQueue polls.
            Reference[] references = new Reference[16];
            this.primary = new androidx.compose.runtime.collection.b_2<>(references, 0);
            this.extra = new ReferenceQueue<>();
            return;
         }
         case 5: {
            // Kind 5 starts with an empty text and a zero range; the edit buffer in extra is
            // seeded with the same text and selection, so the two agree before any edits.
            w1.a_2 emptyText = w1.b_2.a;
            long zeroRange = w1.s_2.c;
            b2.w_2 value = new b2.w_2(emptyText, zeroRange, null, null);
            this.primary = value;
            long selection = value.b_4;
            this.extra = new b2.e_2(emptyText, selection, null);
            return;
         }
         case 10:
            this.primary = new AtomicReference<>();
            this.extra = new androidx.collection.a_2<>();
            return;
         case 19:
            // Kind 19 with no parent is a root scope: hasSymbol ends there, and getSymbol or
            // updateSymbol throw there for an unknown name.
            this.kind = 19;
            this.extra = null;
            this.primary = null;
            return;
         case 20:
            this.extra = null;
            return;
         case 21:
            // Kind 21 leaves extra null; putValue creates the local map on first use.
            this.primary = new HashMap<>();
            return;
         case 22:
            // Kind 22 maps command names to handlers; a name no handler claims falls back to the
            // handler in extra.
            this.primary = new HashMap<>();
            this.extra = new b0_2();
            registerHandler(new s_2(0));
            registerHandler(new u_2());
            registerHandler(new v_2());
            registerHandler(new w_2());
            registerHandler(new z_2());
            registerHandler(new a0_2());
            // For a name that two handlers both list, the later registration replaces the earlier
            // one in the map, so this order decides which handler wins.
            registerHandler(new s_2(1));
            return;
         case 24:
            // Kind 24 keeps two function tables keyed by Integer; the TreeMaps make applyConfigs
            // visit them in ascending key order.
            this.primary = new TreeMap<>();
            this.extra = new TreeMap<>();
            return;
         default:
            this.primary = null;
            this.extra = null;
      }
   }

   /**
    * Kind 12 pairs a store with the key that i() looks up in it.
    */
   public SettingsHolder(ma.f_2 primary, ia.i_2 secondary) {
      this.kind = 12;
      this.primary = primary;
      this.extra = secondary;
   }

   /**
    * Calls the function with the single parameter and converts the result to an int; any result
    * that is not an f_2 gives -1, which applyConfigs treats as a rollback.
    */
   public static final int getFunctionResultInt(i5.g_2 globalContext, l_2 function, m_2 parameter) {
      m_2 value = function.b(globalContext, Collections.singletonList(parameter));
      return value instanceof f_2 ? androidx.lifecycle.s0_2.C(value.zzd()) : -1;
   }

   /**
    * Unregisters the content observer that the plain context constructor registered, then forgets
    * the instance, so the next getInstance builds a fresh one.
    */
   public static synchronized void clearInstance() {
      if (sInstance != null) {
         Object context = sInstance.primary;
         // Kinds 15 and 17 never reach here through getInstance; for the kind-0 context path,
         // extra is the observer and primary the context.
         if (context != null && sInstance.extra != null) {
             ((Context)context).getContentResolver().unregisterContentObserver((ContentObserver)sInstance.extra);
         }
      }

      sInstance = null;
   }

   /**
    * Returns the shared holder and creates it lazily under the class lock, so concurrent callers
    * get the same instance.
    */
   public static SettingsHolder getInstance(Context context) {
      synchronized(SettingsHolder.class) {
         if (sInstance == null) {
            // When the check returns 0 the holder keeps the context and registers an observer;
            // otherwise it is built with null slots, and b() then answers null for every key.
            if (g.a_2.l(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0) {
               sInstance = new SettingsHolder(context, 0);
            } else {
               sInstance = new SettingsHolder(0, (pb.k4_2)null);
            }
         }

         return sInstance;
      }
   }

   @Override
   public Object i() {
      // Kind 12 only: delegates the lookup of the key in extra to the store's c member.
      ma.f_2 store = (ma.f_2)this.primary;
      ia.i_2 key = (ia.i_2)this.extra;
      return store.c.X(key);
   }

   /**
    * Kind 24: runs every function in primary on one shared event wrapper, then every function in
    * extra with their results ignored.
    */
   public void applyConfigs(i5.g_2 globalContext, k4.b_2 parameterTrackLayouts) {
      p6_2 eventValue = new p6_2(parameterTrackLayouts);
      Iterator iterator = ((TreeMap)this.primary).keySet().iterator();

      while(iterator.hasNext()) {
         Integer key = (Integer)iterator.next();
         // A clone is taken before each call so a rejected call can be undone without affecting
         // the changes that earlier calls kept.
         b_2 snapshot = ((b_2)parameterTrackLayouts.c).clone();
         l_2 function = (l_2)((TreeMap)this.primary).get(key);
         int result = getFunctionResultInt(globalContext, function, eventValue);
         // results 2 and -1 roll the event back to its state before the call
         if (result == 2 || result == -1) {
            parameterTrackLayouts.c = snapshot;
         }
      }

      iterator = ((TreeMap)this.extra).keySet().iterator();

      while(iterator.hasNext()) {
         Integer key = (Integer)iterator.next();
         l_2 function = (l_2)((TreeMap)this.extra).get(key);
         getFunctionResultInt(globalContext, function, eventValue);
      }

   }

   /**
    * Kind 9: takes the bitmap out of the drawable resource, wraps it with the pool from primary
    * and hands it to the encoder in extra.
    */
   @Override
   public boolean a(Object resource, File file, n6.e_2 options) {
      w6.d_2 resourceEncoder = new w6.d_2(((BitmapDrawable)((p6.v_2)resource).get()).getBitmap(), (q6.d_2)this.primary);
      return ((n6.g_2)this.extra).a(resourceEncoder, file, options);
   }

   /**
    * Stores into this scope only, creating the local map on first use; an existing entry with the
    * same name is replaced.
    */
   public void putValue(String name, ub.v7_2<?> value) {
      if (this.extra == null) {
         this.extra = new HashMap();
      }

      ((Map)this.extra).put(name, value);
   }

   /**
    * Kind 8: holds an identifier returned by o() and the arguments that f() binds to a statement;
    * null arguments bind nothing.
    */
   public SettingsHolder(String clientId, Object[] hits) {
      this.kind = 8;
      this.primary = clientId;
      this.extra = hits;
   }

   @Override
   public Object c(dc.h_2 result) {
      xa.c_2 messageSenderClient = (xa.c_2)this.primary;
      Bundle request = (Bundle)this.extra;
      Objects.requireNonNull(messageSenderClient);
      if (result.p()) {
         Bundle response = (Bundle)result.l();
         boolean hasMessenger;
         if (response != null && response.containsKey("google.messenger")) {
            hasMessenger = true;
         } else {
            hasMessenger = false;
         }

         if (hasMessenger) {
            result = messageSenderClient.b(request).r(Runnable::run, xa.r_2.a);
         }
      }

      return result;
   }

   /**
    * Kind 18: only "ga_dryRun" is known, stored as 1 for true and 0 for false; any other name is
    * reported through the error log of primary and dropped.
    */
   public void setBoolConfig(String name, boolean value) {
      if ("ga_dryRun".equals(name)) {
         ((ub.g2_2)this.extra).e = value ? 1 : 0;
      } else {
         ((ub.u_2)this.primary).e().v0("Bool xml configuration name not recognized", name);
      }

   }

   /**
    * Removes the name from the nearest scope that holds it, walking up through primary when this
    * scope lacks it; the hasSymbol result is passed to a check first.
    */
   public void removeGlobal(String name) {
      com.google.android.gms.common.internal.a_2.j(this.hasSymbol(name));
      if (this.extra != null && ((Map)this.extra).containsKey(name)) {
         ((Map)this.extra).remove(name);
      } else {
         ((SettingsHolder)this.primary).removeGlobal(name);
      }
   }

   @Override
   public void d(String refString, String channelID, Bundle namespace, long id) {
      try {
         ((u0_2)this.primary).A(refString, channelID, namespace, id);
      } catch (RemoteException cause) {
         com.google.android.gms.measurement.internal.d_2 delegate = ((AppMeasurementDynamiteService)this.extra).a;
         if (delegate != null) {
            delegate.e().i.d("Event interceptor threw exception", cause);
         }
      }
   }

   @Override
   public String o() {
      return (String)this.primary;
   }

   /**
    * Kind 18: only "ga_dispatchPeriod" is stored; other names go to the error log.
    */
   public void setIntConfig(String name, int value) {
      if ("ga_dispatchPeriod".equals(name)) {
         ((ub.g2_2)this.extra).d = value;
      } else {
         ((ub.u_2)this.primary).e().v0("Int xml configuration name not recognized", name);
      }

   }

   /**
    * Kind 18: the three known names fill separate fields of the config object in extra; anything
    * else is logged and ignored.
    */
   public void setStringConfig(String name, String value) {
      if ("ga_appName".equals(name)) {
         ((ub.g2_2)this.extra).a = value;
      } else if ("ga_appVersion".equals(name)) {
         ((ub.g2_2)this.extra).b = value;
      } else if ("ga_logLevel".equals(name)) {
         ((ub.g2_2)this.extra).c = value;
      } else {
         ((ub.u_2)this.primary).e().v0("String xml configuration name not recognized", name);
      }

   }

   /**
    * Kind 6: publishes the data paired with a counter one higher than the current one, so equal
    * data still gives a new value. Starting from Integer.MIN_VALUE, the first call gives MIN_VALUE
    * + 1.
    */
   public void setSymbolValue(Object data) {
      ro.k_2.e(data, "data");
      fp.a1_2 flow = (fp.a1_2)this.primary;
      int version = ((Number)((fo.h_2)flow.getValue()).a).intValue() + 1;
      flow.setValue(new fo.h_2<>(version, data));
   }

   /**
    * Kind 18: keeps the target used for logging unknown names, plus a fresh config object that the
    * set*Config methods fill.
    */
   public SettingsHolder(ub.u_2 firebaseAnalytics) {
      this.kind = 18;
      this.primary = firebaseAnalytics;
      this.extra = new ub.g2_2();
   }

   /**
    * Replaces the value in the nearest scope that already defines the name, never creating it;
    * when no scope up the chain has it, an IllegalStateException is thrown.
    */
   public void updateSymbol(String name, ub.v7_2<?> value) {
      if (this.extra != null && ((Map)this.extra).containsKey(name)) {
         ((Map)this.extra).put(name, value);
      } else if (this.primary != null) {
         ((SettingsHolder)this.primary).updateSymbol(name, value);
      } else {
         String symbolName = String.valueOf(name);
         String message;
         if (symbolName.length() != 0) {
            message = "Trying to modify a non existent symbol: ".concat(symbolName);
         } else {
            message = new String("Trying to modify a non existent symbol: ");
         }

         throw new IllegalStateException(message);
      }
   }

   /**
    * Searches this scope and then each parent in turn; false only when the chain ends without a
    * match.
    */
   public boolean hasSymbol(String name) {
      if (this.extra != null && ((Map)this.extra).containsKey(name)) {
         return true;
      }
      if (this.primary != null) {
         return ((SettingsHolder)this.primary).hasSymbol(name);
      }
      return false;
   }

   /**
    * Kind 1: uses extra when it is set; otherwise asks the text view's context for the classifier
    * service and falls back to NO_OP when that service is absent. Extra is never written here, so
    * the lookup repeats on each call.
    */
   public TextClassifier getTextClassifier() {
      Object current = this.extra;
      Object classifier;
      if ((TextClassifier) current == null) {
         TextClassificationManager manager = ((TextView) this.primary).getContext().getSystemService(TextClassificationManager.class);
         if (manager != null) {
            classifier = manager.getTextClassifier();
         } else {
            classifier = TextClassifier.NO_OP;
         }
      } else {
         classifier = (TextClassifier) current;
      }

      return (TextClassifier) classifier;
   }

   /**
    * Kind 23: carries the holder whose context is used and the key that zza looks up.
    */
   public SettingsHolder(SettingsHolder config, String location) {
      this.kind = 23;
      this.primary = config;
      this.extra = location;
   }

   /**
    * Maps each command name listed by the handler to that handler, replacing any earlier mapping
    * for the same name.
    */
   public void registerHandler(t_2 handler) {
      Iterator iterator = handler.a.iterator();

      while(iterator.hasNext()) {
         com.google.android.gms.internal.measurement.b_2 command = (com.google.android.gms.internal.measurement.b_2)iterator.next();
         String name = command.zzb().toString();
         ((Map)this.primary).put(name, handler);
      }

   }

   /**
    * Kind 14: keeps the client and the request that c() may resend.
    */
   public SettingsHolder(xa.c_2 messageSenderClient, Bundle request) {
      this.kind = 14;
      this.primary = messageSenderClient;
      this.extra = request;
   }

   @Override
   public com.bumptech.glide.load.c_2 v(n6.e_2 options) {
      return ((n6.g_2)this.extra).v(options);
   }

   /**
    * Kind 29: reads the string stored under the preference key held in extra. A missing value
    * gives FileNotFoundException; a value of another type or one the decoder rejects gives
    * CharConversionException.
    */
   public byte[] readKeyset() throws CharConversionException, FileNotFoundException {
      try {
         String keyset = ((SharedPreferences)this.primary).getString((String)this.extra, (String)null);
         if (keyset == null) {
            String prefName = (String)this.extra;
            String message = String.format("can't read keyset; the pref value %s does not exist", prefName);
            throw new FileNotFoundException(message);
         }
         return k4.q1_2.h(keyset);
      } catch (ClassCastException | IllegalArgumentException e) {
         String prefName = (String)this.extra;
         String message = String.format("can't read keyset; the pref value %s is not a valid hex string", prefName);
         throw new CharConversionException(message);
      }
   }

   /**
    * Returns the value from the nearest scope that defines the name; a name absent from the whole
    * chain throws IllegalStateException, not null.
    */
   public ub.v7_2<?> getSymbol(String name) {
      if (this.extra != null && ((Map)this.extra).containsKey(name)) {
         return (ub.v7_2<?>) ((Map)this.extra).get(name);
      } else if (this.primary != null) {
         return ((SettingsHolder)this.primary).getSymbol(name);
      } else {
         String symbolName = String.valueOf(name);
         String message;
         if (symbolName.length() != 0) {
            message = "Trying to get a non existent symbol: ".concat(symbolName);
         } else {
            message = new String("Trying to get a non existent symbol: ");
         }

         throw new IllegalStateException(message);
      }
   }

   /**
    * Kind 22: anything that is not a call expression evaluates to itself; a call is dispatched by
    * name with its argument list.
    */
   public m_2 evaluateCall(i5.g_2 execContext, m_2 expression) {
      androidx.lifecycle.s0_2.G(execContext);
      if (!(expression instanceof n_2)) {
         return expression;
      } else {
         n_2 call = (n_2)expression;
         ArrayList<m_2> arguments = call.b;
         String name = call.a;
         // unregistered names fall back to the default handler
         t_2 handler = ((Map)this.primary).containsKey(name)
                 ? (t_2)((Map)this.primary).get(name)
                 : (b0_2)this.extra;
         return handler.a(name, execContext, arguments);
      }
   }

   /**
    * Kind 2: for the calling thread, adds a new entry by swapping in the map that b returns, or
    * overwrites the existing slot in place. The lock on extra stops two writers from replacing the
    * map at once and losing an entry.
    */
   public void setThreadValue(Object value) {
      long threadId = Thread.currentThread().getId();
      synchronized(this.extra) {
         t0.c_2 map = (t0.c_2)((AtomicReference)this.primary).get();
         int index = map.a(threadId);
         if (index < 0) {
            ((AtomicReference)this.primary).set(map.b(threadId, value));
         } else {
            map.c[index] = value;
         }
      }
   }

   /**
    * Kind 26: calls g() on the scheduler, removes the pending callback from its handler if one is
    * stored, then clears a flag when the config check passes.
    */
   public void cancelPending() {
      ((yb.d6_2)this.extra).g();
      yb.z5_2 pending = (yb.z5_2)this.primary;
      if (pending != null) {
         ((yb.d6_2)this.extra).c.removeCallbacks(pending);
      }

      if (((yb.d6_2)this.extra).a.g.r(null, yb.z2_2.s0)) {
         ((yb.d6_2)this.extra).a.q().q.b(false);
      }

   }

   /**
    * Opens a connection with 20-second read and connect timeouts. Only status 200 yields a stream;
    * 404 maps to FileNotFoundException, 503 to its own exception and any other code, 204 included,
    * to IOException. The connection and stream are kept so close can release them.
    */
   public InputStream openStream(String urlStr) throws IOException {
      URL uri = new URL(urlStr);
      this.primary = (HttpURLConnection)(uri).openConnection();
      ((HttpURLConnection)this.primary).setReadTimeout(20000);
      ((HttpURLConnection)this.primary).setConnectTimeout(20000);
      HttpURLConnection connection = (HttpURLConnection)this.primary;
      int code = connection.getResponseCode();
      if (code == 200) {
         this.extra = connection.getInputStream();
         return (InputStream)this.extra;
      } else {
         String msg = androidx.lifecycle.p0_2.a(25, "Bad response: ", code);
         if (code == 404) {
            throw new FileNotFoundException(msg);
         } else if (code == 503) {
            throw new ub.o7_2(msg);
         } else {
            throw new IOException(msg);
         }
      }
   }

   /**
    * Kind 18 owns no connection, so it returns at once. Otherwise the stream is closed first, with
    * a failure logged rather than thrown, and then the connection is disconnected.
    */
   public void close() {
      if (this.kind == 18) {
         return;
      }
      HttpURLConnection connection = (HttpURLConnection)this.primary;
      try {
         InputStream stream = (InputStream)this.extra;
         if (stream != null) {
            stream.close();
         }
      } catch (IOException e) {
         String message = String.valueOf(e.getMessage());
         ub.s3_2.b(message.length() != 0
                 ? "HttpUrlConnectionNetworkClient: Error when closing http input stream: ".concat(message)
                 : new String("HttpUrlConnectionNetworkClient: Error when closing http input stream: "),
                 e);
      }
      if (connection != null) {
         connection.disconnect();
      }
   }

   @Override
   public String b(String key) {
      if ((Context)this.primary == null) {
         return null;
      }
      try {
         return (String)m4_2.a(new SettingsHolder(this, key));
      } catch (IllegalStateException | SecurityException e) {
         String name = String.valueOf(key);
         Log.e("GservicesLoader",
                 name.length() != 0 ? "Unable to read GServices for: ".concat(name)
                 : new String("Unable to read GServices for: "), e);
         return null;
      }
   }

   @Override
   public Object zza() {
      SettingsHolder holder = (SettingsHolder)this.primary;
      String key = (String)this.extra;
      ContentResolver resolver = ((Context)holder.primary).getContentResolver();
      Object version;
      String value;
      synchronized(p3_2.class) {
         // The first call creates the cache and registers an observer. Later calls empty all five
         // caches and issue a new version token when the flag was raised, so stale values are
         // dropped before the lookup.
         if (p3_2.e == null) {
            p3_2.d.set(false);
            p3_2.e = new HashMap<>();
            p3_2.j = new Object();
            resolver.registerContentObserver(p3_2.a, true, new o3_2());
         } else if (p3_2.d.getAndSet(false)) {
            p3_2.e.clear();
            p3_2.f.clear();
            p3_2.g.clear();
            p3_2.h.clear();
            p3_2.i.clear();
            p3_2.j = new Object();
         }

         // The token is read under the lock, so an answer that arrives after a later reset is
         // stored against an older token than the current one.
         version = p3_2.j;
         value = null;
         // a cached entry, even a null one, answers without a query
         if (p3_2.e.containsKey(key)) {
            String cached = p3_2.e.get(key);
            if (cached != null) {
               value = cached;
            }
            return value;
         }
      }

      // The query runs outside the lock so a slow provider does not block other lookups; the value
      // comes from column 1 of the first row.
      Cursor cursor = resolver.query(p3_2.a, null, null, new String[]{key}, null);
      if (cursor != null) {
         try {
            if (!cursor.moveToFirst()) {
               // An empty result is recorded as null, so later lookups of the key find a cached
               // null and skip the query.
               p3_2.a(version, key, null);
            } else {
               String string = cursor.getString(1);
               if (string != null && string.equals(null)) {
                  string = null;
               }
               p3_2.a(version, key, string);
               if (string != null) {
                  value = string;
               }
            }
         } finally {
            cursor.close();
         }
      }

      return value;
   }

   @Override
   public void e(String appId, int status, Throwable error, byte[] response, Map<String, List<String>> headers) {
      yb.k6_2 service = (yb.k6_2)this.extra;
      service.c().g();
      service.L();
      try {
         if (response == null) {
            // A null body is replaced by an empty array so its length can be logged as 0.
            response = new byte[0];
         }
         List<Long> rowIds = service.w;
         Objects.requireNonNull(rowIds, "null reference");
         // The ids are taken and the field cleared before any work, so a failure below cannot
         // leave them queued for this outcome again.
         service.w = null;
         // Success needs status 200 or 204 and no error; anything else is recorded as a failed
         // attempt and the ids are returned to the store through l().
         if ((status == 200 || status == 204) && error == null) {
            try {
               service.i.i.b(service.b().currentTimeMillis());
               service.i.j.b(0L);
               service.z();
               service.e().n.e("Successful upload. Got network response. code, size", status, response.length);
               yb.j_2 database = service.c;
               yb.k6_2.E(database);
               database.w();
               try {
                  // The deletions run after database.w(), x() is reached only when every deletion
                  // succeeds, and y() runs in every case.
                  for (Long rowId : rowIds) {
                     try {
                        yb.j_2 queue = service.c;
                        yb.k6_2.E(queue);
                        long id = rowId;
                        queue.g();
                        queue.h();
                        SQLiteDatabase db = queue.z();
                        String[] args = {String.valueOf(id)};
                        try {
                           // Each id must remove exactly one row; zero rows raises an exception
                           // that is fatal unless that id is also listed in service.x.
                           if (db.delete("queue", "rowid=?", args) != 1) {
                              throw new SQLiteException("Deleted fewer rows from queue than expected");
                           }
                        } catch (SQLiteException e) {
                           queue.a.e().f.d("Failed to delete a bundle in a queue table", e);
                           throw e;
                        }
                     } catch (SQLiteException e) {
                        // rows that were already retried may be gone
                        List<Long> retriedIds = service.x;
                        if (retriedIds == null || !retriedIds.contains(rowId)) {
                           throw e;
                        }
                     }
                  }
                  yb.j_2 queue = service.c;
                  yb.k6_2.E(queue);
                  queue.x();
               } finally {
                  yb.j_2 queue = service.c;
                  yb.k6_2.E(queue);
                  queue.y();
               }
               service.x = null;
               yb.m3_2 network = service.b;
               yb.k6_2.E(network);
               // Another upload starts right away when the network check and y() both pass;
               // otherwise y is reset to -1 and the schedule is recomputed.
               if (network.k() && service.y()) {
                  service.g();
               } else {
                  service.y = -1L;
                  service.z();
               }
               service.n = 0L;
               return;
            } catch (SQLiteException e) {
               service.e().f.d("Database error while trying to delete uploaded bundles", e);
               // A database error stores the current elapsed time in n, which is logged as the
               // time uploads are disabled.
               service.n = service.b().elapsedRealtime();
               service.e().n.d("Disable upload, time", service.n);
               return;
            }
         }
         service.e().n.e("Network upload failed. Will retry later. code, error", status, error);
         service.i.j.b(service.b().currentTimeMillis());
         // Statuses 503 and 429 also store the failure time in a separate field h.
         if (status == 503 || status == 429) {
            service.i.h.b(service.b().currentTimeMillis());
         }
         yb.j_2 database = service.c;
         yb.k6_2.E(database);
         database.l(rowIds);
         service.z();
      } finally {
         service.s = false;
         service.A();
      }
   }

   @Override
   public void f(t4.c_2 program) {
      Object[] args = (Object[])this.extra;
      if (args != null) {
         u4.e_2 statement = (u4.e_2)program;
         int length = args.length;
         int index = 0;
         while (index < length) {
            Object arg = args[index];
            // bind indices are 1-based
            index++;
            if (arg == null) {
               statement.a.bindNull(index);
            } else if (arg instanceof byte[]) {
               statement.a.bindBlob(index, (byte[])arg);
            } else if (arg instanceof Float) {
               statement.a.bindDouble(index, ((Float)arg).floatValue());
            } else if (arg instanceof Double) {
               statement.a.bindDouble(index, (Double)arg);
            } else if (arg instanceof Long) {
               statement.a.bindLong(index, (Long)arg);
            } else if (arg instanceof Integer) {
               statement.a.bindLong(index, ((Integer)arg).intValue());
            } else if (arg instanceof Short) {
               statement.a.bindLong(index, ((Short)arg).shortValue());
            } else if (arg instanceof Byte) {
               statement.a.bindLong(index, ((Byte)arg).byteValue());
            } else if (arg instanceof String) {
               statement.a.bindString(index, (String)arg);
            } else if (arg instanceof Boolean) {
               statement.a.bindLong(index, ((Boolean)arg).booleanValue() ? 1L : 0L);
            } else {
               throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                       + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
         }
      }
   }

   /**
    * Kind 5: applies the commands to the buffer in list order, then builds a new value from the
    * buffer text, its selection and, when the buffer reports a composition, that range. The value
    * is kept in primary and returned.
    */
   public b2.w_2 applyEditCommands(List<? extends b2.d_2> editCommands) {
      ro.k_2.e(editCommands, "editCommands");
      int size = editCommands.size();
      for (int i = 0; i < size; i++) {
         editCommands.get(i).a((b2.e_2)this.extra);
      }
      b2.e_2 buffer = (b2.e_2)this.extra;
      String text = buffer.toString();
      w1.s_2 composition = null;
      w1.a_2 annotatedText = new w1.a_2(text, null, null, 6);
      long selection = g.d_2.f(buffer.b, buffer.c);
      if (buffer.e()) {
         long compositionRange = g.d_2.f(buffer.d, buffer.e);
         composition = new w1.s_2(compositionRange);
      }
      b2.w_2 value = new b2.w_2(annotatedText, selection, composition, null);
      this.primary = value;
      return value;
   }

   /**
    * Kind 15: resolves a string resource by name in the package stored in extra; getIdentifier
    * returns 0 for an unknown name, which becomes null here.
    */
   public String getString(String name) {
      int identifier = ((Resources)this.primary).getIdentifier(name, "string", (String)this.extra);
      if (identifier == 0) {
         return null;
      }
      return ((Resources)this.primary).getString(identifier);
   }

   public SettingsHolder(Object obj, int ix) {
      // Delegates to the single-object constructor, giving a kind-6 flow with a null initial
      // value.
      this((Object)null);
   }

   /**
    * Kind 16: the wrapper in primary is given the same array as extra, so writes through one are
    * visible through the other.
    */
   public SettingsHolder(int length) {
      this.kind = 16;
      byte[] buffer = new byte[length];
      this.extra = buffer;
      this.primary = new pb.r4_2.b_2(buffer, length);
   }

   public SettingsHolder(int length, com.google.android.gms.internal.cast.z2_2 marker) {
      this(length);
   }

   /**
    * Kind 11: keeps the listener and a gesture detector built from the context and the same
    * listener.
    */
   public SettingsHolder(Context context, x8.b_2 telemetryClient) {
      this.kind = 11;
      j3.e_2 detector = new j3.e_2(context, telemetryClient);
      this.kind = 11;
      this.primary = telemetryClient;
      this.extra = detector;
   }

   /**
    * Kind 11: feeds every event to the detector. On ACTION_UP (masked action 1) a recorded action
    * is reported with the target's class name, resource id and swipe direction, and the listener's
    * gesture state is always reset afterwards.
    */
   public void onTouchEvent(MotionEvent motionEvent) {
      ((j3.e_2.b_2)((j3.e_2)this.extra).a).a.onTouchEvent(motionEvent);
      if (motionEvent.getActionMasked() == 1) {
         x8.b_2 listener = (x8.b_2)this.primary;
         Objects.requireNonNull(listener);
         Window window = listener.f.get();
         View decorView;
         if (window != null) {
            decorView = window.getDecorView();
         } else {
            decorView = null;
         }
         q8.c_2 actionType = listener.b;
         if (actionType != null) {
            q8.e_2 monitor = q8.a_2.c;
            View target = listener.c.get();
            // A report needs a live window, a monitor of the y8.b_2 type and a target view that is
            // still referenced; if any is missing the action is dropped, but the state is still
            // reset.
            if (decorView != null && monitor instanceof y8.b_2 && target != null) {
               String resourceId = g.a_2.A(target.getId());
               String className = target.getClass().getCanonicalName();
               fo.h_2[] attributes = new fo.h_2[2];
               attributes[0] = new fo.h_2<>("action.target.classname", className);
               attributes[1] = new fo.h_2<>("action.target.resource_id", resourceId);
               Map map = go.x_2.p(attributes);
               float deltaX = motionEvent.getX() - listener.d;
               float deltaY = motionEvent.getY() - listener.e;
               String direction;
               // equal deltas count as vertical: deltaX 5 and deltaY 5 gives "down", while deltaX
               // -10 and deltaY 4 gives "left"
               if (Math.abs(deltaX) > Math.abs(deltaY)) {
                  if (deltaX > 0) {
                     direction = "right";
                  } else {
                     direction = "left";
                  }
               } else if (deltaY > 0) {
                  direction = "down";
               } else {
                  direction = "up";
               }

               map.put("action.gesture.direction", direction);
               // Each provider may add attributes to the map before the monitor receives it.
               d9.m_2[] providers = listener.g_4;
               for (d9.m_2 provider : providers) {
                  provider.a(target, map);
               }

               monitor.b(actionType, g.a_2.B(target, resourceId), map);
            }
         }

         listener.c.clear();
         listener.b = null;
         listener.e = 0.0F;
         listener.d = 0.0F;
      }

   }

   /**
    * Kind 25: keeps the application object and the package name.
    */
   public SettingsHolder(yb.b4_2 application, String packageName) {
      this.kind = 25;
      this.extra = application;
      this.primary = packageName;
   }

    /**
     * Kind 29: extra holds the preference key read by readKeyset; a null alias selects the default
     * preferences, otherwise a private file with that name.
     */
    public SettingsHolder(Context context, String prefs, String keysetAlias) {
      this.kind = 29;
      this.extra = prefs;
      Context appContext = context.getApplicationContext();
      if (keysetAlias == null) {
         this.primary = PreferenceManager.getDefaultSharedPreferences(appContext);
      } else {
         this.primary = appContext.getSharedPreferences(keysetAlias, 0);
      }

   }

   /**
    * Kind 2: reads the current map without the lock and returns the calling thread's value, or
    * null when this thread has none.
    */
   public Object getCurrentValue() {
      t0.c_2 map = (t0.c_2)((AtomicReference)this.primary).get();
      int i = map.a(Thread.currentThread().getId());
      return i >= 0 ? map.c[i] : null;
   }

   /**
    * Kind 15 keeps resources and their package name, and kind 17 keeps the application context in
    * both slots. Every other kind keeps the context and registers a new observer, which
    * clearInstance later unregisters.
    */
   public SettingsHolder(Context context, int kind) {
      this.kind = kind;
      if (kind == 15) {
         Objects.requireNonNull(context, "null reference");
         Resources resources = context.getResources();
         this.primary = resources;
         this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
      } else if (kind == 17) {
         Objects.requireNonNull(context, "null reference");
         Context applicationContext = context.getApplicationContext();
         com.google.android.gms.common.internal.a_2.i(applicationContext, "Application context can't be null");
         this.primary = applicationContext;
         this.extra = applicationContext;
      } else {
         this.primary = context;
         this.extra = new x3_2();
         context.getContentResolver().registerContentObserver(p3_2.a, true, (ContentObserver)this.extra);
      }
   }

   /**
    * Kind 4: removes from the collection each reference the queue has collected, until poll
    * returns null.
    */
   public void drainReferenceQueue() {
      while(true) {
         Reference reference = ((ReferenceQueue)this.extra).poll();
         if (reference != null) {
            ((androidx.compose.runtime.collection.b_2)this.primary).n(reference);
            continue;
         }

         return;
      }
   }

   /**
    * Kind 28: keeps the service for error logging and the listener that d() forwards to.
    */
   public SettingsHolder(AppMeasurementDynamiteService service, u0_2 listener) {
      this.kind = 28;
      this.extra = service;
      this.primary = listener;
   }

   /**
    * Kind 3: keeps the root coordinates, rejecting null through the check, with a fresh m1.j_2 in
    * extra.
    */
   public SettingsHolder(o1.m_2 rootCoordinates) {
      this.kind = 3;
      ro.k_2.e(rootCoordinates, "rootCoordinates");
      this.primary = rootCoordinates;
      this.extra = new m1.j_2();
   }

   /**
    * Kind 19: a new empty scope whose lookups fall back to the parent; the local map is created by
    * the first putValue.
    */
   public SettingsHolder(SettingsHolder parent) {
      this.kind = 19;
      this.extra = null;
      this.primary = parent;
   }

   /**
    * Kind 26: extra is the scheduler, and primary stays null until a pending callback is stored.
    */
   public SettingsHolder(yb.d6_2 scheduler) {
      this.kind = 26;
      this.extra = scheduler;
   }

   /**
    * Kind 27: keeps the service whose upload state e() updates, and a package name.
    */
   public SettingsHolder(yb.k6_2 service, String packageName) {
      this.kind = 27;
      this.extra = service;
      this.primary = packageName;
   }

   /**
    * Kind 13: a plain messenger binder fills primary and a compat binder fills extra, so exactly
    * one slot is non-null; any other descriptor is logged and rejected with RemoteException.
    */
   public SettingsHolder(IBinder binder) throws RemoteException {
      this.kind = 13;
      String descriptor = binder.getInterfaceDescriptor();
      if ("android.os.IMessenger".equals(descriptor)) {
         this.primary = new Messenger(binder);
         this.extra = null;
      } else if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
         this.extra = new xa.d_2(binder);
         this.primary = null;
      } else {
         String name = String.valueOf(descriptor);
         Log.w("MessengerIpcClient",
                 name.length() != 0 ? "Invalid interface descriptor: ".concat(name)
                 : new String("Invalid interface descriptor: "));
         throw new RemoteException();
      }
   }

   /**
    * Kind 9: keeps the bitmap pool and the encoder that a() and v() delegate to.
    */
   public SettingsHolder(q6.d_2 bitmapPool, n6.g_2 encoder) {
      this.kind = 9;
      this.primary = bitmapPool;
      this.extra = encoder;
   }

   /**
    * Kind 6: the flow starts at counter Integer.MIN_VALUE, so every later value from
    * setSymbolValue has a higher counter until it wraps; extra wraps the same flow.
    */
   public SettingsHolder(Object initial) {
      this.kind = 6;
      fp.a1_2 flow = fp.p1_2.a(new fo.h_2<>(Integer.MIN_VALUE, initial));
      this.primary = flow;
      this.extra = new k4.o_2(flow);
   }

   /**
    * Kind 1: keeps the text view whose context supplies the classifier.
    */
   public SettingsHolder(TextView textView) {
      this.kind = 1;
      this.primary = textView;
   }

   /**
    * Kind 7: primary is a set that compares by identity, so equal but distinct objects are kept
    * apart.
    */
   public SettingsHolder(androidx.room.b_2 database) {
      this.kind = 7;
      this.primary = Collections.newSetFromMap(new IdentityHashMap<>());
      this.extra = database;
   }

   public SettingsHolder(String sql) {
      // Resolves to the identifier-and-arguments constructor, giving kind 8 with null arguments,
      // so f() binds nothing.
      this(sql, null);
   }
}
