/*
 * Pairs an integer money amount with a points count and its currency.
 */
package app.points

import java.util.Currency

data class MoneyToPointsConversion(val amount: Int, val points: Int, val currency: Currency)
