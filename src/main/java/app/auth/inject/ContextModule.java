/*
 * Supplies the Context stored in a ContextHolder. When the holder's context is null, it throws
 * NullPointerException with the given message instead of returning null.
 */
package app.auth.inject;

import android.content.Context;

import java.util.Objects;

import appcontext.ContextHolder;
import inject.ProviderFactory;

public final class ContextModule implements ProviderFactory {

    public static Context provideContext(ContextHolder holder) {
        Context context = holder.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
