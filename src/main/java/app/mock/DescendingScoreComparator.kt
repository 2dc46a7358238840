/*
 * Orders posts by their createdAt value, newest first, by passing the arguments to compareValues
 * in swapped order.
 */
package app.mock

import app.feed.Post
import java.util.Comparator

class DescendingScoreComparator<T> : Comparator<Post> {
    override fun compare(o1: Post, o2: Post): Int {
        return compareValues(o2.createdAt, o1.createdAt) // Descending order
    }
}
