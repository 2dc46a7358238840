package app.repository

/**
 * A type that holds the data and the information about the source of the data.
 * Every state, including Loading and Error, carries its origin. Only Data carries a value.
 */
sealed class StoreResult<out T> {

    /**
     * The origin of the data.
     */
    abstract val origin: StoreOrigin

    /**
     * Error, Loading and NoNewData carry no payload. Being StoreResult<Nothing>, they fit any
     * StoreResult<T> through the covariant out T.
     */
    data class Loading(
        override val origin: StoreOrigin,
    ) : StoreResult<Nothing>()

    data class Data<out T>(
        override val origin: StoreOrigin,
        val data: T,
    ) : StoreResult<T>()

    data class NoNewData(
        override val origin: StoreOrigin,
    ) : StoreResult<Nothing>()

    data class Error(
        override val origin: StoreOrigin,
        val error: Throwable
    ) : StoreResult<Nothing>()
}
