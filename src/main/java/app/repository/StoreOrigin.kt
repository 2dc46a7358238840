package app.repository

/**
 * The origin of the data. Represents where the data came from.
 */
enum class StoreOrigin {

    /**
     * The data is from local cache.
     */
    Cache,

    /**
     * The data is from local source of truth.
     */
    SourceOfTruth,

    /**
     * The data is being fetched from the remote.
     */
    Fetcher;

    /**
     * The when has no else branch, so any new constant must be classified here.
     */
    val isLocal: Boolean
        get() = when (this) {
            Cache, SourceOfTruth -> true
            Fetcher -> false
        }
}
