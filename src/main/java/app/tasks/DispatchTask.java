/*
 * One Runnable that can carry any of fourteen actions, numbered 0 to 13. Each constructor fixes
 * the action number from its parameter types and stores a target and an argument. run switches on
 * that number, casts both objects back to the types that constructor took and performs the action.
 * Some actions run inline; the rest hand the pair to a static method on the target's class. All
 * fields are final, so a task always runs the action chosen at construction.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.category.Category;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import io.sentry.IHub;
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryOptions;
import io.sentry.android.core.AppLifecycleIntegration;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

import events.Event;
import events.EventSubscriber;
import image.BitmapLoader;
import instances.InstanceProvider;
import profile.InstallerTask;
import providers.ComponentRegistry;
import providers.PendingSuppliers;
import providers.SingleProvider;

public final class DispatchTask implements Runnable {

    /**
     * Chooses the branch in run. Each constructor sets a fixed value from 0 to 13; value 13 has no
     * case label and reaches the default branch.
     */
    public final int kind;
    /**
     * Typed as Object; run casts target and argument according to kind, so they must hold the
     * types the matching constructor accepted.
     */
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) target;
                    FragmentViolation violation = (FragmentViolation) argument;
                    // Delivers the violation to the policy's listener synchronously on the thread
                    // running this task.
                    policy.listener.onViolation(violation);
                    return;
                }
            case 1:
                {
                    String name = (String) target;
                    FragmentViolation violation = (FragmentViolation) argument;
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name, violation);
                    // Logs, then throws the violation. Since run declares no checked exceptions,
                    // FragmentViolation must be unchecked, and the throw propagates out of run to
                    // the thread running the task.
                    throw violation;
                }
            case 2:
                {
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                    Context context = (Context) argument;
                    // Fails with NullPointerException before anything is scheduled if the
                    // initializer is null.
                    Objects.requireNonNull(initializer);
                    // On API 28 and above the handler comes from the Handler28Impl helper; older
                    // versions get a plain Handler. Both use the main looper.
                    Handler handler = Build.VERSION.SDK_INT >= 28
                            ? ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so the random value is 0 to 999. For example, a
                    // draw of 250 gives a delay of 5250 ms, and every delay falls between 5000 and
                    // 5999 ms.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new InstallerTask(context, 0), nextInt + 5000);
                    return;
                }
            case 3:
                {
                    BitmapLoader loader = (BitmapLoader) target;
                    Bitmap bitmap = (Bitmap) argument;
                    Handler handler = BitmapLoader.handler;
                    // The bitmap goes to the loader's callback on whatever thread runs this task.
                    loader.callback.onBitmapLoaded(bitmap);
                    return;
                }
            case 4:
                // Kinds 4 to 8, 12 and 13 cast target and argument and pass them, in that order,
                // to a static method on the target's class, then return.
                Amplify.a((Category) target, (Context) argument);
                return;
            case 5:
                AudioRendererEventListener.EventDispatcher.a(
                        (AudioRendererEventListener.EventDispatcher) target,
                        (Format) argument
                );
                return;
            case 6:
                SphericalGLSurfaceView.b(
                        (SphericalGLSurfaceView) target,
                        (SurfaceTexture) argument
                );
                return;
            case 7:
                VideoRendererEventListener.EventDispatcher.c(
                        (VideoRendererEventListener.EventDispatcher) target,
                        (Surface) argument
                );
                return;
            case 8:
                VideoRendererEventListener.EventDispatcher.a(
                        (VideoRendererEventListener.EventDispatcher) target,
                        (Format) argument
                );
                return;
            case 9:
                {
                    SingleProvider provider = (SingleProvider) target;
                    InstanceProvider instanceProvider = (InstanceProvider) argument;
                    int mode = ComponentRegistry.mode;
                    // A delegate other than EMPTY means provide already ran once, so a second task
                    // for the same provider throws IllegalStateException before touching any
                    // state.
                    if (provider.delegate != SingleProvider.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    com.google.android.exoplayer2.j_2 handler;
                    // Reading and clearing the handler and setting the delegate happen under the
                    // provider's lock. Other synchronized readers therefore see either the old
                    // pair or the new one, and the saved handler is taken out exactly once.
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = instanceProvider;
                    }
                    // Throws if the handler was already null at the time of the swap. The saved
                    // handler then hands the new instance on to the consumers that waited for it.
                    Objects.requireNonNull(handler);
                    handler.handle(instanceProvider);
                    return;
                }
            case 10:
                {
                    PendingSuppliers suppliers = (PendingSuppliers) target;
                    InstanceProvider instanceProvider = (InstanceProvider) argument;
                    int mode = ComponentRegistry.mode;
                    // The lock covers both the null test and the add, so a provider cannot be
                    // queued in pending after values has been filled. When values exists, get()
                    // runs while the lock is held.
                    synchronized (suppliers) {
                        // Keep the provider until values are available, then add its instance directly.
                        if (suppliers.values == null) {
                            suppliers.pending.add(instanceProvider);
                        } else {
                            suppliers.values.add(instanceProvider.get());
                        }
                    }
                    return;
                }
            case 11:
                {
                    Map.Entry entry = (Map.Entry) target;
                    Event event = (Event) argument;
                    ((EventSubscriber) entry.getKey()).onEvent(event);
                    return;
                }
            case 12:
                SendCachedEnvelopeFireAndForgetIntegration.a(
                        (SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget) target,
                        (SentryOptions) argument
                );
                return;
            default:
                AppLifecycleIntegration.a(
                        (AppLifecycleIntegration) target,
                        (IHub) argument
                );
                return;
        }
    }

    /**
     * Kind 2: the initializer and context are used to schedule the randomized delayed installer
     * task.
     */
    public DispatchTask(
            ProfileInstallerInitializer cls,
            Context ctx
    ) {
        this.kind = 2;
        this.target = cls;
        this.argument = ctx;
    }

    /**
     * Kind 4: the category and context go to a static method on Amplify.
     */
    public DispatchTask(
            Category category,
            Context ctx
    ) {
        this.kind = 4;
        this.target = category;
        this.argument = ctx;
    }

    public DispatchTask(
            AudioRendererEventListener.EventDispatcher eventDispatcher,
            Format format
    ) {
        this.kind = 5;
        this.target = eventDispatcher;
        this.argument = format;
    }

    public DispatchTask(
            SphericalGLSurfaceView gL,
            SurfaceTexture surfaceTexture
    ) {
        this.kind = 6;
        this.target = gL;
        this.argument = surfaceTexture;
    }

    /**
     * Two constructors take an EventDispatcher from VideoRendererEventListener. The argument type
     * chooses the kind: a Surface gives kind 7 and a Format gives kind 8.
     */
    public DispatchTask(
            VideoRendererEventListener.EventDispatcher eventDispatcher,
            Surface surface
    ) {
        this.kind = 7;
        this.target = eventDispatcher;
        this.argument = surface;
    }

    public DispatchTask(
            VideoRendererEventListener.EventDispatcher eventDispatcher,
            Format format
    ) {
        this.kind = 8;
        this.target = eventDispatcher;
        this.argument = format;
    }

    public DispatchTask(
            SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget sendFireAndForget,
            SentryOptions sentryOptions
    ) {
        this.kind = 12;
        this.target = sendFireAndForget;
        this.argument = sentryOptions;
    }

    /**
     * Kind 13 has no case label of its own and is handled by the default branch.
     */
    public DispatchTask(
            AppLifecycleIntegration appLifecycleIntegration,
            IHub iHub
    ) {
        this.kind = 13;
        this.target = appLifecycleIntegration;
        this.argument = iHub;
    }

    /**
     * Kind 1: the string, stored under the parameter name url, is the name shown in the log
     * message before the violation is thrown.
     */
    public DispatchTask(
            String url,
            FragmentViolation violation
    ) {
        this.kind = 1;
        this.target = url;
        this.argument = violation;
    }

    /**
     * Kind 11: the entry's key must be an EventSubscriber. The cast happens only in run, so a
     * wrong key fails when the task runs, not here.
     */
    public DispatchTask(
            Map.Entry entry,
            Event event
    ) {
        this.kind = 11;
        this.target = entry;
        this.argument = event;
    }

    /**
     * Kind 10 and kind 9 both take an InstanceProvider. The first parameter's type selects
     * queue-or-add (PendingSuppliers) or the one-time provide (SingleProvider).
     */
    public DispatchTask(
            PendingSuppliers pendingSuppliers,
            InstanceProvider instanceProvider
    ) {
        this.kind = 10;
        this.target = pendingSuppliers;
        this.argument = instanceProvider;
    }

    public DispatchTask(
            SingleProvider singleProvider,
            InstanceProvider instanceProvider
    ) {
        this.kind = 9;
        this.target = singleProvider;
        this.argument = instanceProvider;
    }

    public DispatchTask(
            BitmapLoader bl,
            Bitmap bitmap
    ) {
        this.kind = 3;
        this.target = bl;
        this.argument = bitmap;
    }

    /**
     * Kind 0 and kind 1 both take a FragmentViolation. A Policy forwards it to a listener, while a
     * String logs it and throws it.
     */
    public DispatchTask(
            FragmentStrictMode.Policy policy,
            FragmentViolation violation
    ) {
        this.kind = 0;
        this.target = policy;
        this.argument = violation;
    }
}
