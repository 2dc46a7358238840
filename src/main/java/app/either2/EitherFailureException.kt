/*
 * A RuntimeException that can be built with or without a message.
 */
package app.either2

class EitherFailureException: RuntimeException {
    constructor(message: String): super(message)
    constructor(): super()
}
