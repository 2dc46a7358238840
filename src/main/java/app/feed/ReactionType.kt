/*
 * Fixed set of five reaction types that a reaction can carry.
 */
package app.feed

enum class ReactionType {
    Heart, InLove, Laughing, Shocked, Sad
}
