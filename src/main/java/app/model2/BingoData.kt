/*
 * Holds one published bingo session: its play state, its stream and the list of games it contains.
 */
package app.model2

import com.alrovex.client.domain.model.BingoPlayState
import java.time.LocalDateTime

data class BingoData(
    val id: String,
    val sessionId: String,
    val publishedAt: LocalDateTime,
    val state: BingoPlayState,
    val streamId: String,
    val games: List<BingoGame>
)
