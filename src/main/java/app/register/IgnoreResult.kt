package app.register

import app.register.RegisterLinkEvent

/**
 * Accepts any register link event and discards it without effect.
 */
internal object IgnoreResult : (RegisterLinkEvent) -> Unit {
    override fun invoke(event: RegisterLinkEvent) {
    }
}
