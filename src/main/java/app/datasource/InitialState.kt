/*
 * The companion constant initialValue is computed once from beginInitialValue, which returns 0.
 */
package app.datasource

interface InitialState {

    companion object {
        @JvmField
        val initialValue: Int = beginInitialValue()

        @JvmStatic
        fun beginInitialValue(): Int = 0
    }
}
