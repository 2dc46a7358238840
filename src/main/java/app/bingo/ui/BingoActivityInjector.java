/*
 * Declares the hook that injects dependencies into a given BingoActivity.
 */
package app.bingo.ui;

import com.alrovex.client.bingo.BingoActivity;

public interface BingoActivityInjector {
    void injectBingoActivity(BingoActivity bingoActivity);
}
