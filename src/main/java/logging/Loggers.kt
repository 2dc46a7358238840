/*
 * Holds two shared loggers; the rum one filters tagged output through MinLevelPredicate.
 */
package logging

import handlers.BasicLogHandler
import handlers.ConditionalLogHandler
import handlers.TaggedLogHandler
import log.Logger

object Loggers {

  val sdkLogger: Logger = Logger(
    BasicLogHandler()
  )

  val rumLogger: Logger = Logger(
    ConditionalLogHandler(TaggedLogHandler("Datadog", false), MinLevelPredicate)
  )
}
