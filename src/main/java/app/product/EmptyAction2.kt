package app.product

/** Empty callback */
@Suppress("FunctionName")
val EmptyAction2: () -> Unit = {}
