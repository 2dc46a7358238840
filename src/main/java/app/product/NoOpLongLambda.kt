package app.product

/** No-op callback for Long parameters */
@Suppress("FunctionName")
val NoOpLongLambda: (Long) -> Unit = {}
