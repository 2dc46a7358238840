/*
 * Builds random mock comments, posts and reactions for display or testing, using the shared
 * default Random, so each call gives different data. Every item gets a random id, a fresh author
 * whose name comes from NameGenerator and whose avatar address is derived from that name, and a
 * time within the last few months. Comment and post bodies come from the two lorem lists held by
 * this object. Each item also gets a random leading slice of a newly built reaction list. Both
 * generated lists are then sorted newest first by createdAt through the two comparators.
 */
package app.mock

import app.feed.Comment
import app.feed.Post
import app.feed.PostAuthor
import app.feed.Reaction
import app.feed.ReactionType
import app.util.names.NameGenerator
import java.net.URL
import java.time.ZonedDateTime
import kotlin.random.Random

object MockCommentFactory {

    /**
     * A count of zero or below makes the range empty, so an empty list comes back. Each comment
     * has no nested comments, and its text is one of the ten snippets, so repeats are likely once
     * count passes ten.
     */
    fun generateComments(count:  Int = 10): List<Comment> {
        return (0 until count).map {
            Comment(
                Random.nextLong(), // random id
                createAuthor(),
                loremSnippets.random(Random),
                Random.nextBoolean(),
                randomPastTime(),
                comments = emptyList(),
                reactions = pickRandom(createReactions())
            )
        }.sortedWith(DescendingRatingComparator<Comment>())
    }
    /**
     * Posts for mock data, built like the comments from the paragraphs below; ordered by
     * createdAt, newest first.
     */
    fun generatePosts(count: Int = 10): List<Post> {
        // commentsCount is drawn from 1 to 19, since the upper bound of nextInt is exclusive, and
        // it is set apart from the comment list passed in, which is always empty.
        return (0 until count).map {
            Post(Random.nextLong(), createAuthor(), loremParagraphs.random(Random), emptyList(), randomPastTime(),
                Random.nextBoolean(), commentsCount = Random.nextInt(1, 20), reactions = pickRandom(createReactions()))
        }.sortedWith(DescendingScoreComparator<Post>())
    }

    /**
     * Default arguments are evaluated on each call, so the avatar is built from the name generated
     * in the same call, and two authors with the same name get the same avatar address.
     */
    private fun createAuthor(
        name: String = NameGenerator.generateName(),
        avatar: URL? = URL("https://i.pravatar.cc/300?=${name}")
    ) = PostAuthor(
        name,
        avatar
    )
    /**
     * Each reaction gets its own new author and a type picked uniformly from all ReactionType
     * values; with the default count of 30, pickRandom later keeps between 0 and 29 of them.
     */
    fun createReactions(count: Int = 30) = (0 until count).map {
        Reaction(
            createAuthor(),
            ReactionType.values().random()
        )
    }
    /**
     * Each nextLong upper bound is exclusive, so at most 2 months, 6 days, 22 hours and 58 minutes
     * are subtracted, and at least none. The result is therefore never later than the moment of
     * the call.
     */
    private fun randomPastTime(): ZonedDateTime {
        return ZonedDateTime.now()
            .minusMonths(Random.nextLong(0,3))
            .minusDays(Random.nextLong(0,7))
            .minusHours(Random.nextLong(0,23))
            .minusMinutes(Random.nextLong(0,59))
    }
    /**
     * Ten longer texts; generatePosts picks one at random for each post body.
     */
    private val loremParagraphs: List<String> =
        listOf("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Sit amet massa vitae tortor condimentum lacinia. Ut tortor pretium viverra suspendisse potenti nullam. Nibh sit amet commodo nulla facilisi nullam. Consectetur purus ut faucibus pulvinar.",
            "Erat velit scelerisque in dictum non consectetur a erat nam. Risus nullam eget felis eget nunc lobortis mattis aliquam faucibus. Nisi est sit amet facilisis magna etiam tempor." ,
            "Suspendisse sed nisi lacus sed. Venenatis a condimentum vitae sapien pellentesque habitant.",
            "Elit duis tristique sollicitudin nibh sit amet commodo nulla. Rhoncus urna neque viverra justo. Non curabitur gravida arcu ac. Iaculis nunc sed augue lacus viverra vitae. In dictum non consectetur a erat nam at.",
            "Malesuada fames ac turpis egestas integer eget aliquet nibh." ,
            "Volutpat sed cras ornare arcu. Id aliquet risus feugiat in ante metus dictum at tempor. In est ante in nibh. Mauris vitae ultricies leo integer malesuada nunc vel risus commodo. In iaculis nunc sed augue lacus viverra vitae congue.",
            "Orci phasellus egestas tellus rutrum tellus pellentesque eu tincidunt tortor. Euismod quis viverra nibh cras pulvinar mattis nunc sed blandit.",
            "Lacinia at quis risus sed vulputate odio ut enim blandit. Sit amet mauris commodo quis imperdiet massa tincidunt nunc pulvinar.",
            "Dolor magna eget est lorem ipsum dolor sit. Scelerisque in dictum non consectetur a erat nam at lectus. Mauris vitae ultricies leo integer. Id donec ultrices tincidunt arcu. Et netus et malesuada fames ac turpis. Ut aliquam purus sit amet luctus venenatis lectus magna. Sodales ut etiam sit amet. Dolor sit amet consectetur adipiscing elit pellentesque habitant morbi. Arcu bibendum at varius vel pharetra. In nibh mauris cursus mattis molestie a iaculis. Ut sem nulla pharetra diam sit. Quam id leo in vitae.",
            "Libero id faucibus nisl tincidunt eget nullam non. Vitae semper quis lectus nulla at volutpat diam ut. In nisl nisi scelerisque eu ultrices.")

    /**
     * Ten shorter texts; generateComments picks one at random for each comment body.
     */
    private val loremSnippets: List<String> = listOf(
        "Quam id leo in vitae. Pellentesque habitant morbi tristique senectus et netus et malesuada fames. Ut tristique et egestas quis.",
        "A diam sollicitudin tempor id eu nisl nunc mi ipsum.",
        "Libero id faucibus nisl tincidunt eget nullam non. Vitae semper quis lectus nulla at volutpat diam ut. In nisl nisi scelerisque eu ultrices.",
        "Integer quis auctor elit sed vulputate mi sit amet mauris. Adipiscing elit duis tristique sollicitudin nibh. Vitae ultricies leo integer malesuada nunc vel risus commodo viverra. Justo eget magna fermentum iaculis eu non diam.",
        "Diam phasellus vestibulum lorem sed." ,
        "Mauris rhoncus aenean vel elit scelerisque. Cursus in hac habitasse platea dictumst quisque sagittis.",
        "Fames ac turpis egestas integer eget aliquet nibh praesent. Vulputate eu scelerisque felis imperdiet. Malesuada fames ac turpis egestas sed tempus urna.",
        "Quis commodo odio aenean sed adipiscing diam.",
        "Leo a diam sollicitudin tempor id eu. Rhoncus mattis rhoncus urna neque.",
        "Laoreet non curabitur gravida arcu. Et tortor at risus viverra. Leo integer malesuada nunc vel risus commodo viverra.")

    /**
     * Keeps the first n items, with n drawn from 0 to size minus 1, so the whole list is never
     * returned. For example, a list of 30 yields 0 to 29 items. An empty list makes nextInt throw
     * IllegalArgumentException.
     */
    private fun <T> pickRandom(list: List<T>): List<T>{
        return list.take(Random.nextInt(list.size))
    }
}
