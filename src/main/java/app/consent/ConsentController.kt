/*
 * Picks, once at construction, the delegate that every later call is forwarded to, based on the
 * value returned by manager.c(). PENDING and GRANTED each build a v7.b_2 from the config,
 * combining the matching source with the data source; any other value gets v7.c_2.
 */
package app.consent

class ConsentController<T : Any>(
    manager: a8.a_2,
    private val config: ConsentFlowConfig<T>,
    private val flowFactory: HandlerFactory
) : ConsentSource<T>, p8.b_2 {
    private var delegate: v7.a_2<T>

    init {
        manager.b(this)

        val consentState = manager.c()

        // With a null previous value the factory returns u7.d_2 for PENDING and u7.c_2 for any
        // other state.
        flowFactory.createHandler(null, consentState).a()

        delegate = when (consentState) {
            p8.a_2.PENDING -> {
                // Only the PENDING branch calls reset, and it does so before the combiner receives
                // the source.
                config.pendingSource.reset()
                v7.b_2(
                    config.executor,
                    config.combiner(config.pendingSource, config.dataSource, config.separator),
                    config.mapper
                )
            }
            p8.a_2.GRANTED -> {
                v7.b_2(
                    config.executor,
                    config.combiner(config.grantedSource, config.dataSource, config.separator),
                    config.mapper
                )
            }
            else -> {
                v7.c_2()
            }
        }
    }

    override fun flow() = delegate.a()

    @Synchronized
    override fun e(items: List<T>) = delegate.c(items)

    @Synchronized
    override fun f(item: T) = delegate.b(item)
}
