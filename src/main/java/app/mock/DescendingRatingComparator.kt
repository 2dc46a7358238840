/*
 * Orders comments by their createdAt value, newest first, by passing the arguments to
 * compareValues in swapped order.
 */
package app.mock

import app.feed.Comment
import java.util.Comparator

class DescendingRatingComparator<T>: Comparator<Comment> {
    override fun compare(o1: Comment, o2: Comment): Int {
        return compareValues(o2.createdAt, o1.createdAt) // Descending order
    }

}
