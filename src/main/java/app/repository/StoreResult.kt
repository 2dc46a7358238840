package app.repository

/**
 * Every state, including Loading and Error, carries its origin. Only Data carries a value.
 */
sealed class StoreResult<out T> {

    abstract val origin: StoreOrigin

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
