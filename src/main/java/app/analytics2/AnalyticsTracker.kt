/*
 * Routes analytics calls either to a list of other loggers or straight to Firebase Analytics,
 * depending on which constructor built the tracker. Each public method checks the delegate's
 * runtime type. For a list, it forwards the same call to every element in order. Otherwise it
 * casts the delegate to FirebaseAnalytics and turns the event into a Firebase event name and a
 * parameter bundle. Item lists become arrays of per-item bundles.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

internal class AnalyticsTracker : AnalyticsLogger {
    /**
     * Holds either a List of AnalyticsLogger or a FirebaseAnalytics instance. It is typed Any so
     * one field serves both constructors, which means every method must check its type before use.
     */
    private val delegate: Any

    constructor(loggers: List<AnalyticsLogger>) {
        delegate = loggers
    }

    constructor(context: Context) {
        delegate = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    override fun log(event: AnalyticsEvent2) {
        if (delegate is List<*>) {
            // Each element is cast when it is reached. An element that is not an AnalyticsLogger
            // throws ClassCastException, after the earlier elements have already logged the event.
            delegate.forEach { (it as AnalyticsLogger).log(event) }
        } else {
            // Each event type maps to one private helper that builds the Firebase event name and
            // bundle.
            when (event) {
                AnalyticsEvent2.LoginEvent -> logLogin()
                is AnalyticsEvent2.SignUpEvent -> logSignUp(event)
                is AnalyticsEvent2.ViewItemEvent -> logViewItem(event)
                is AnalyticsEvent2.PurchaseEvent -> logPurchase(event)
            }
        }
    }

    override fun setUserId(userId: String) {
        if (delegate is List<*>) {
            delegate.forEach { (it as AnalyticsLogger).setUserId(userId) }
        } else {
            (delegate as FirebaseAnalytics).setUserId(userId)
        }
    }

    /**
     * Firebase takes only string property values, so the value is sent through toString, for
     * example 42 becomes "42". List delegates receive the original object.
     */
    override fun setUserProperty(name: String, value: Any) {
        if (delegate is List<*>) {
            delegate.forEach { (it as AnalyticsLogger).setUserProperty(name, value) }
        } else {
            (delegate as FirebaseAnalytics).setUserProperty(name, value.toString())
        }
    }

    /**
     * Login carries no parameters, so a null bundle is passed.
     */
    private fun logLogin() {
        (delegate as FirebaseAnalytics).logEvent(FirebaseAnalytics.Event.LOGIN, null)
    }

    private fun logSignUp(event: AnalyticsEvent2.SignUpEvent) {
        (delegate as FirebaseAnalytics).logEvent(
            FirebaseAnalytics.Event.SIGN_UP,
            bundleOf(
                FirebaseAnalytics.Param.METHOD to event.method,
            )
        )
    }

    private fun logViewItem(event: AnalyticsEvent2.ViewItemEvent) {
        (delegate as FirebaseAnalytics).logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM,
            bundleOf(
                FirebaseAnalytics.Param.CURRENCY to event.currencyCode,
                FirebaseAnalytics.Param.VALUE to event.value,
            )
                .apply {
                    // Items go in as an ArrayList of bundles, one per EventItem, built by
                    // toBundle. The mapped list is copied into an ArrayList because
                    // putParcelableArrayList requires that type.
                    this.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, ArrayList(event.items.map { it.toBundle() }))
                }
        )
    }

    /**
     * Handles items the same way as view item, and adds transaction id, shipping and tax alongside
     * currency and value.
     */
    private fun logPurchase(event: AnalyticsEvent2.PurchaseEvent) {
        (delegate as FirebaseAnalytics).logEvent(
            FirebaseAnalytics.Event.PURCHASE,
            bundleOf(
                FirebaseAnalytics.Param.CURRENCY to event.currencyCode,
                FirebaseAnalytics.Param.VALUE to event.value,
                FirebaseAnalytics.Param.TRANSACTION_ID to event.transactionId,
                FirebaseAnalytics.Param.SHIPPING to event.shipping,
                FirebaseAnalytics.Param.TAX to event.tax,
            )
                .apply {
                    this.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, ArrayList(event.items.map { it.toBundle() }))
                }
        )
    }

    /**
     * Id and name are always put in the bundle. Category and variant keys are added only when they
     * are non-null, so a null variant leaves no ITEM_VARIANT key at all.
     */
    private fun AnalyticsEvent2.EventItem.toBundle(): Bundle {
        return bundleOf(
            FirebaseAnalytics.Param.ITEM_ID to id,
            FirebaseAnalytics.Param.ITEM_NAME to itemName,
        ).apply {
            itemCategory?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            itemVariant?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
        }
    }
}
