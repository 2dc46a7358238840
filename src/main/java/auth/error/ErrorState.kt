/*
 * Screen states for the error view: Idle before any error is mapped, and three variants that carry
 * display text, of which only AuthError has no secondary header.
 */
package auth.error

sealed class ErrorState {
        object Idle : ErrorState()
        data class NetworkError(
            val header: String,
            val secondaryHeader: String,
            val description: String,
            val buttonText: String,
        ) : ErrorState()

        data class MediaError(
            val header: String,
            val secondaryHeader: String,
            val description: String,
            val buttonText: String,
        ) : ErrorState()

        data class AuthError(
            val header: String,
            val description: String,
            val buttonText: String,
        ) : ErrorState()
    }
