/*
 * Lets a log call through only when its level reaches SdkSettings.minLogLevel.
 */
package logging

import sdk.SdkSettings

object MinLevelPredicate : Function2<Int, Throwable?, Boolean> {

  override operator fun invoke(l: Int, t: Throwable?): Boolean {
    return l >= SdkSettings.minLogLevel
  }
}
