package app.product

/** No-op callback */
@Suppress("FunctionName")
val NoOpAction2: () -> Unit = {}
