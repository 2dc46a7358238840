/*
 * Wraps the scope in a CompositionScopedCoroutineScopeCanceller and stores it with
 * updateRememberedValue, so the composer keeps that instance. It returns the same instance it
 * stored.
 */
package util.emit;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;

public final class NewInstanceAttacher {
    public static CompositionScopedCoroutineScopeCanceller newAndAttach(CoroutineScope scope, Composer composer) {
        CompositionScopedCoroutineScopeCanceller holder = new CompositionScopedCoroutineScopeCanceller(scope);
        composer.updateRememberedValue(holder);
        return holder;
    }
}
