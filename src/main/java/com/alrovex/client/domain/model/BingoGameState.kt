/*
 * Three bingo game states; ordinals follow declaration order, Ready being 0.
 */
package com.alrovex.client.domain.model

enum class BingoGameState {
    Ready, Started, Completed
}
