/*
 * Bundles many unrelated callbacks into one class: each constructor stores a collaborator in
 * target and records in kind which one it is, and the instance methods that use target cast it
 * back to the one type they need, so calling a method meant for another kind fails at that cast
 * with ClassCastException. Methods with a switch pick a branch by kind, and their default branch
 * serves every kind not listed. Analytics events reach Crashlytics as breadcrumbs in two steps:
 * registerBreadcrumbHandler stores a MultiTask built for kind 2 as target, then each onEvent turns
 * the event into JSON through toJsonEvent and hands it to that core's controller. Both fields are
 * public and mutable, so any caller can change the routing.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriberAccess;

import app.cart2.ShoppingCart;
import app.datasource.AppConfig;
import app.datasource.CacheConfig;
import app.datasource.LocaleProvider;
import app.datasource.PreferenceStore;
import app.loadmode.LoadMode;
import app.product.usecase.FetchCategoryProductsUseCase;
import app.repository.CategoryRepository;
import app.repository.NotificationRepository;
import app.repository.PointsHistoryRepository;
import app.repository.StoreResult;
import app.repository.RepositoryDataKt;
import app.repository.ShoppingCartRepository;
import app.repository.StoreRepository;
import app.repository.WishlistRepository;

import cart.CartItemsCountFlow;
import cart.CartItemsFilterFlow;
import cart.GetShoppingCartUseCase;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import stubs.iid.GmsRpc;

import kotlin.Unit;

import stubs.crashlytics.CrashlyticsController;
import stubs.crashlytics.CrashlyticsCore;
import stubs.crashlytics.CrashlyticsReportWithSessionId;
import stubs.crashlytics.CurrentTimeProvider;
import stubs.crashlytics.DefaultSettingsJsonTransform;
import stubs.crashlytics.SessionReportingCoordinator;
import stubs.crashlytics.SettingsData;
import stubs.crashlytics.SettingsV3JsonTransform;
import stubs.crashlytics.WriteToLogTask;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import breadcrumbs.BreadcrumbRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import kotlin.jvm.internal.Intrinsics;

import app.files.EventFiles;

import com.dropbox.android.external.store4.StoreRequest;

/**
 * Multi-purpose implementation whose behaviour is selected by {@link #kind}.
 */
public class MultiTask implements AnalyticsEventListener, AnalyticsEventLogger, OnSuccessListener, SuccessContinuation, Continuation, BreadcrumbRegistrar {

    /**
     * Set by each constructor (1 to 21, or any value the int constructor is given) and read by
     * then(Task), dispatchSuspend and getCartFlow to choose a branch.
     */
    public int kind;
    /**
     * Collaborator for the current kind, typed as Object; its real type must match what the called
     * method casts it to, and registerBreadcrumbHandler overwrites it.
     */
    public Object target;

    public MultiTask(com.google.firebase.analytics.connector.AnalyticsConnector analytics) {
        kind = 1;
        target = analytics;
    }

    public MultiTask(CrashlyticsCore crashlytics) {
        kind = 2;
        target = crashlytics;
    }

    public MultiTask(SessionReportingCoordinator reporter) {
        kind = 3;
        target = reporter;
    }

    public MultiTask(CurrentTimeProvider settingsRequest) {
        kind = 4;
        target = settingsRequest;
    }

    public MultiTask(GmsRpc client) {
        kind = 5;
        target = client;
    }

    public MultiTask(FirebaseMessaging messaging) {
        kind = 6;
        target = messaging;
    }

    public MultiTask(com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse configStore) {
        kind = 7;
        target = configStore;
    }

    /**
     * Only kinds 8 and 21 get a target built here: a RegexCache created with size 100, or an
     * OkHttp pool keeping at most 5 idle connections for 5 minutes. Any other kind leaves target
     * null.
     */
    public MultiTask(int kind) {
        this.kind = kind;
        if (kind == 8) {
            this.target = new com.google.i18n.phonenumbers.internal.RegexCache(100);
        } else if (kind == 21) {
            this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
        }
    }

    public MultiTask(FetchCategoryProductsUseCase fetchCategoryProducts) {
        kind = 9;
        target = fetchCategoryProducts;
    }

    public MultiTask(LocaleProvider localeProvider) {
        kind = 10;
        // Kinds 10 to 20 reject a null argument at once through checkNotNullParameter, which names
        // the parameter in the exception, instead of failing later when target is used.
        Intrinsics.checkNotNullParameter(localeProvider, "localeService");
        target = localeProvider;
    }

    public MultiTask(PreferenceStore settings) {
        kind = 11;
        Intrinsics.checkNotNullParameter(settings, "settings");
        target = settings;
    }

    public MultiTask(CacheConfig config) {
        kind = 12;
        Intrinsics.checkNotNullParameter(config, "config");
        target = config;
    }

    public MultiTask(AppConfig appConfig) {
        kind = 13;
        Intrinsics.checkNotNullParameter(appConfig, "configurationService");
        target = appConfig;
    }

    public MultiTask(CategoryRepository categoryRepository) {
        kind = 14;
        Intrinsics.checkNotNullParameter(categoryRepository, "categoryRepository");
        target = categoryRepository;
    }

    public MultiTask(NotificationRepository notificationRepository) {
        kind = 15;
        Intrinsics.checkNotNullParameter(notificationRepository, "notificationRepository");
        target = notificationRepository;
    }

    public MultiTask(PointsHistoryRepository pointsHistoryRepository) {
        kind = 16;
        Intrinsics.checkNotNullParameter(pointsHistoryRepository, "pointsHistoryRepository");
        target = pointsHistoryRepository;
    }

    public MultiTask(ShoppingCartRepository shoppingCartRepository) {
        kind = 17;
        Intrinsics.checkNotNullParameter(shoppingCartRepository, "shoppingCartRepository");
        target = shoppingCartRepository;
    }

    public MultiTask(GetShoppingCartUseCase useCase) {
        kind = 18;
        Intrinsics.checkNotNullParameter(useCase, "getShoppingCartUseCase");
        target = useCase;
    }

    public MultiTask(StoreRepository storeRepository) {
        kind = 19;
        Intrinsics.checkNotNullParameter(storeRepository, "storeRepository");
        target = storeRepository;
    }

    public MultiTask(WishlistRepository wishlistRepository) {
        kind = 20;
        Intrinsics.checkNotNullParameter(wishlistRepository, "wishlistRepository");
        target = wishlistRepository;
    }

    public MultiTask(RealConnectionPool scheduler) {
        kind = 21;
        target = scheduler;
    }

    /**
     * Shares kind 21 with the RealConnectionPool constructor, but takes the limits from the caller.
     */
    public MultiTask(int timeout, long duration, TimeUnit unit) {
        kind = 21;
        Intrinsics.checkNotNullParameter(unit, "timeUnit");
        // The caller's values go straight to the pool, so (5, 5L, MINUTES) builds the same pool as
        // new MultiTask(21).
        this.target = new RealConnectionPool(TaskRunner.INSTANCE, timeout, duration, unit);
    }

    /**
     * Builds an object holding the event name under "name" and every Bundle entry under
     * "parameters"; for name "purchase" and a Bundle with value = 5 the string holds "purchase"
     * and {"value":5}. A null Bundle throws NullPointerException.
     */
    public static String toJsonEvent(final String s, final Bundle bundle) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        for (final String next : bundle.keySet()) {
            // A null value leaves the key out, and a NaN or infinite double makes put throw
            // JSONException, which onEvent catches.
            jsonObject2.put(next, bundle.get(next));
        }
        jsonObject.put("name", (Object)s);
        jsonObject.put("parameters", (Object)jsonObject2);
        return jsonObject.toString();
    }

    /**
     * Requires kind 1: forwards name and params unchanged to the AnalyticsConnector, with "clx" as
     * the origin argument.
     */
    @Override
    public void logEvent(final String s, final Bundle bundle) {
        ((com.google.firebase.analytics.connector.AnalyticsConnector)this.target).logEvent("clx", s, bundle);
    }

    /**
     * Replaces target with the handler. From then on, onEvent expects target to be a MultiTask
     * whose own target is a CrashlyticsCore (kind 2).
     */
    @Override
    public void registerBreadcrumbHandler(final MultiTask target) {
        this.target = target;
        // Level 3 is Log.DEBUG, so the confirmation appears only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
        }
    }

    /**
     * Two branches: kind 3 turns a report enqueue result into true or false, and every other kind
     * reads the task result as a response Bundle for the GmsRpc target, returning a string from it
     * or throwing IOException.
     */
    @Override
    public Object then(final Task task) {
        try {
            switch (this.kind) {
                case 3: {
                    final SessionReportingCoordinator reporter = (SessionReportingCoordinator) this.target;
                    Objects.requireNonNull(reporter);
                    // Only a successful enqueue deletes the local report files; on failure they
                    // stay and false is returned after a warning.
                    if (task.isSuccessful()) {
                        final CrashlyticsReportWithSessionId response = (CrashlyticsReportWithSessionId)task.getResult();
                        final String string = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                                .append(response.getSessionId()).toString();
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", string, (Throwable)null);
                        }
                        final EventFiles files = reporter.reportPersistence;
                        final String reportId = response.getSessionId();
                        // Prefix match on the file name: session id "abc" selects "abc_1" and also
                        // "abcd".
                        final FilenameFilter filter = (dir, name) -> name.startsWith(reportId);
                        // Gathers matches from the priority, native and regular report directories
                        // into one list, then deletes each file in turn.
                        final Iterator iterator = ((ArrayList)EventFiles.combineLists(EventFiles.getFilesInDirectory(files.priorityReportsDirectory, filter), EventFiles.getFilesInDirectory(files.nativeReportsDirectory, filter), EventFiles.getFilesInDirectory(files.reportsDirectory, filter))).iterator();
                        while (iterator.hasNext()) {
                            ((File)iterator.next()).delete();
                        }
                        return true;
                    }
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return false;
                }
                default: {
                    Objects.requireNonNull((GmsRpc) this.target);
                    // getResult(IOException.class) rethrows the task's IOException as is when it
                    // failed with one; other failures come out as the task library's runtime
                    // exception.
                    final Bundle bundle = (Bundle)task.getResult((Class)IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // Keys are checked in order: registration_id wins over unregistered, and
                    // either wins over an error key in the same Bundle. For example, error "RST"
                    // throws IOException("INSTANCE_ID_RESET") and error "X" throws
                    // IOException("X").
                    final String string2 = bundle.getString("registration_id");
                    if (string2 != null) {
                        return string2;
                    }
                    final String string3 = bundle.getString("unregistered");
                    if (string3 != null) {
                        return string3;
                    }
                    final String string4 = bundle.getString("error");
                    if ("RST".equals(string4)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string4 != null) {
                        throw new IOException(string4);
                    }
                    // Reached only when none of the three keys is present.
                    final String value = String.valueOf(bundle);
                    // 21 is the length of "Unexpected response: ", so the builder is presized for
                    // the prefix plus the Bundle text.
                    final int length2 = String.valueOf(value).length();
                    final StringBuilder sb2 = new StringBuilder(length2 + 21);
                    sb2.append("Unexpected response: ");
                    sb2.append(value);
                    // The new Throwable only attaches a stack trace to the warning; it is not
                    // thrown.
                    Log.w("FirebaseInstanceId", sb2.toString(), (Throwable)new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
        } catch (Throwable thrown) {
            // IOException and every other throwable leave unchanged, not wrapped, although this
            // method declares no checked exception.
            throw rethrow(thrown);
        }
    }

    /**
     * Used for kind 7: returns an already completed Task holding the FetchResponse given to the
     * constructor. The argument must be a ConfigContainer, or the cast throws ClassCastException.
     */
    @Override
    public Task then(Object putContinuation) {
        final com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) target;
        final com.google.firebase.remoteconfig.internal.ConfigContainer container = (com.google.firebase.remoteconfig.internal.ConfigContainer) putContinuation;
        return Tasks.forResult(response);
    }

    /**
     * Starts the suspend call for kinds 11, 14, 15 and 19, and through default for kind 20, since
     * any other kind casts target to WishlistRepository. The result is either the call's value or
     * COROUTINE_SUSPENDED, in which case the value arrives later through continuation.
     */
    public Object dispatchSuspend(final kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            default: {
                return ((WishlistRepository) this.target).refreshWishlist(continuation);
            }
            case 19: {
                return ((StoreRepository) this.target).fetchStore(continuation);
            }
            case 15: {
                return ((NotificationRepository) this.target).refreshNotificationConfig(continuation);
            }
            case 14: {
                return ((CategoryRepository) this.target).refreshCategories(continuation);
            }
            case 11: {
                final Object flag = ((PreferenceStore) this.target).setFlag("shouldShowIntroDialog", false, continuation);
                // Passes the suspension marker back unchanged when setFlag suspended; otherwise
                // returns Unit.
                if (flag != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return flag;
            }
        }
    }

    /**
     * Kind 16 streams points history; default serves kind 18's shopping cart.
     */
    public kotlinx.coroutines.flow.Flow getCartFlow() {
        switch (this.kind) {
            default: {
                // Asks for the cart with LoadMode.Refresh and wraps the flow first in
                // CartItemsFilterFlow, then in CartItemsCountFlow; distinctUntilChanged drops a
                // value equal to the one just emitted, so 2, 2, 3 reaches the collector as 2, 3.
                final kotlinx.coroutines.flow.Flow<StoreResult<ShoppingCart>> cartFlow = ((GetShoppingCartUseCase) this.target)
                        .invoke(new GetShoppingCartUseCase.Params(LoadMode.Refresh));
                final CartItemsFilterFlow filterFlow = new CartItemsFilterFlow(cartFlow);
                return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(new CartItemsCountFlow(filterFlow));
            }
            case 16: {
                final PointsHistoryRepository pointsHistoryRepository = (PointsHistoryRepository) this.target;
                // StoreRequest.cached for the single Unit key with its refresh flag set; equal
                // consecutive emissions are dropped before mapToRepositoryData converts them.
                return RepositoryDataKt.mapToRepositoryData(kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(pointsHistoryRepository.getPointsHistory().stream(StoreRequest.Companion.cached(Unit.INSTANCE, true))));
            }
        }
    }

    /**
     * Kind 13 only: returns the API key held by the AppConfig target.
     */
    public String getConfigurationString() {
        return ((AppConfig) target).getApiKey();
    }

    /**
     * Turns an analytics event into a Crashlytics breadcrumb once registerBreadcrumbHandler has
     * stored a handler; does nothing while target is null.
     */
    @Override
    public void onEvent(final String s, final Bundle bundle) {
        final MultiTask crashlyticsNativeComponent = (MultiTask) this.target;
        if (crashlyticsNativeComponent == null) {
            return;
        }
        try {
            // The breadcrumb text is "$A$:" directly followed by the JSON from toJsonEvent.
            final String concat = "$A$:".concat(String.valueOf(toJsonEvent(s, bundle)));
            final CrashlyticsCore crashlyticsCore = (CrashlyticsCore) crashlyticsNativeComponent.target;
            Objects.requireNonNull(crashlyticsCore);
            // For example, startTime = 1000 and a current time of 6000 give 5000.
            final long n = System.currentTimeMillis() - crashlyticsCore.startTime;
            final CrashlyticsController controller = crashlyticsCore.controller;
            // The write is handed to the controller's backgroundWorker as a WriteToLogTask rather
            // than done in this method.
            controller.backgroundWorker.submit(new WriteToLogTask(controller, n, concat));
        }
        catch (JSONException ex) {
            // A value that JSONObject cannot hold drops the whole event, and only this warning is
            // logged.
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", (Throwable)null);
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // Kind 6: the topics sync starts only while FirebaseMessaging auto-init is enabled;
        // otherwise the callback does nothing.
        final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        // o is the library's TopicsSubscriber, which is package-private there.
        if (firebaseMessaging.isAutoInitEnabled()) {
            TopicsSubscriberAccess.startTopicsSyncIfNecessary(o);
        }
    }

    public boolean matchesPattern(final CharSequence input, final com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc desc, final boolean defaultValue) {
        final String pattern = desc.getNationalNumberPattern();
        // An empty pattern returns false before any regex work, whatever defaultValue is.
        if (pattern.length() == 0) {
            return false;
        }
        final Matcher matcher = ((com.google.i18n.phonenumbers.internal.RegexCache)this.target).getPatternForRegex(pattern).matcher(input);
        // Pattern "\d{3}" with input "123" matches fully and gives true; with "12345" only the
        // start matches, so defaultValue decides; with "12" lookingAt fails and gives false.
        return matcher.lookingAt() && (matcher.matches() || defaultValue);
    }

    /**
     * Kind 12: exact, case-insensitive comparison of obj against each blocked host, not a
     * substring test; "Api.Host" matches "API.HOST" but "api.host.x" does not. A null obj throws
     * NullPointerException.
     */
    public Boolean containsIgnoreCase(final String obj) {
        final Iterable<String> blockedHosts = ((CacheConfig)this.target).getBlockedHosts();
        // collectionSizeOrDefault presizes with the real size when blockedHosts is a Collection,
        // and with 10 otherwise.
        final Collection<String> collection = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(blockedHosts, 10));
        for (final String s : blockedHosts) {
            final String upperHost = s.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperHost, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            collection.add(upperHost);
        }
        // Locale.ROOT keeps upper-casing independent of the device locale, so both sides map the
        // same way.
        final String upperCase = obj.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return collection.contains(upperCase);
    }

    /**
     * Kind 4: the CurrentTimeProvider target is passed to the chosen transform together with the
     * JSON.
     */
    public SettingsData parseSettings(final JSONObject jsonObject) throws JSONException {
        // settings_version 3 selects SettingsV3JsonTransform, and any other version uses
        // DefaultSettingsJsonTransform. A missing key throws JSONException.
        return (jsonObject.getInt("settings_version") != 3 ? new DefaultSettingsJsonTransform() : new SettingsV3JsonTransform()).buildFromJson((CurrentTimeProvider) this.target, jsonObject);
    }

    /** Throws {@code thrown} unchanged, even when it is a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime; the RuntimeException return type
        // lets callers write throw rethrow(x) so the compiler treats that path as ending.
        throw (T) thrown;
    }

}
