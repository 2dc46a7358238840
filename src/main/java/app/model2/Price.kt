/*
 * A decimal amount tied to a currency, with a display string built at creation and a subtraction
 * that refuses mixed currencies.
 */
package app.model2

import app.either2.EitherFailureException
import java.math.BigDecimal
import java.util.Currency

data class Price(
    val value: BigDecimal,
    val currency: Currency
) {

    /**
     * Computed once in the constructor: trailing zeros are stripped and printed without an
     * exponent, so 12.500 shows as 12.5 and 100 stays 100, followed by the currency symbol for the
     * default locale.
     */
    val display: String = "${value.stripTrailingZeros().toPlainString()} ${currency.symbol}"

    /**
     * Returns a new Price, and the result may be negative; the parameter shadows the value
     * property, hence the explicit this.value.
     */
    infix fun subtract(value: Price): Price {
        if (value.currency != currency) {
            throw EitherFailureException("Cannot subtract different currencies")
        }
        return Price(
            this.value.subtract(value.value),
            currency
        )
    }

}
