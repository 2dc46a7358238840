/*
 * Four skill levels in declaration order, so ordinal runs from Novice 0 to Expert 3.
 */
package personal

enum class SkillLevel {
    Novice,
    Intermediate,
    Advanced,
    Expert,
}
