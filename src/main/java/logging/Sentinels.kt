package logging

/**
 * A bare Any uses identity equality, so only this exact instance matches noValue.
 */
object Sentinels {

  /**
   * Shared marker object standing for a "no value" state.
   */
  val noValue: Any = Any()
}
