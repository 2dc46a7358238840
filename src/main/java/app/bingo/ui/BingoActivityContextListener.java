/*
 * Injects the bingo activity through its Hilt component when the activity first gets a context.
 */
package app.bingo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.alrovex.client.bingo.BingoActivity;

/**
 * Runs the bingo activity's injection once a context exists, during creation.
 */
public class BingoActivityContextListener implements OnContextAvailableListener {
    public final BingoBaseActivity<?> activity;

    public BingoActivityContextListener(BingoBaseActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The casts assume the activity is a BingoActivity and its component implements
        // BingoActivityInjector; anything else throws ClassCastException.
        if (!activity.injected) {
            activity.injected = true;
            ((BingoActivityInjector) activity.generatedComponent()).injectBingoActivity((BingoActivity) activity);
        }
    }
}
