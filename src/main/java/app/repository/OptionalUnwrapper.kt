package app.repository

import app.menu.model.Menu2
import java.util.Optional

object OptionalUnwrapper : (Any?) -> Menu2 {

    /**
     * An empty Optional yields the supplier's default. A non-Optional argument throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Menu2 =
        (value as Optional<*>).orElseGet(DefaultMenuSupplier.INSTANCE) as Menu2
}
