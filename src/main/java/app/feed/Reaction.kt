/*
 * Pairs the author who reacted with the reaction type they chose.
 */
package app.feed

data class Reaction(
    val author: PostAuthor,
    val emoji: ReactionType,
)
