package app.repository

enum class StoreOrigin {
    Cache,
    SourceOfTruth,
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
