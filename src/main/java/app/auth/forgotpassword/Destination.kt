/*
 * Lists the six fixed steps of the forgot password flow as singleton objects, so a when over them
 * can be exhaustive.
 */
package app.auth.forgotpassword

/** Destinations within the Forgot Password flow. */
internal sealed class Destination {
    object EmailDestination : Destination()

    object PhoneDestination : Destination()

    object SmsDestination : Destination()

    object CodeDestination : Destination()

    object PasswordDestination : Destination()

    object DoneDestination : Destination()
}
