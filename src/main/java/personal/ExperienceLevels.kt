/*
 * Pairs an optional knit skill level with an optional crochet skill level.
 */
package personal

data class ExperienceLevels(
    val knit: SkillLevel?,
    val crochet: SkillLevel?,
) {
    override fun toString(): String = "ExperienceLevel(knit=$knit, crochet=$crochet)"
}
