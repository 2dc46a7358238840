package app.repository

import app.menu.model.Menu
import java.util.Optional

object OptionalUnwrapper : (Any?) -> Menu? {

    /**
     * An empty Optional yields null. A non-Optional argument throws ClassCastException.
     */
    override fun invoke(value: Any?): Menu? =
        (value as Optional<*>).orElse(null) as Menu?
}
