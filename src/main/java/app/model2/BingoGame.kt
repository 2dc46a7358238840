/*
 * One game within a session: its sort position, its state and the numbers drawn so far.
 */
package app.model2

import com.alrovex.client.domain.model.BingoGameState

data class BingoGame(
    val gameId: String,
    val sortOrder: Int,
    val state: BingoGameState,
    val numbersDrawn: List<BingoNumber>
)
