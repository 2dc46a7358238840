package tv.garleren.livery.network;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import tv.garleren.livery.LiveryLog;
import tv.garleren.livery.LiveryPlayerView;

/**
 * Fullscreen button handler of a {@link LiveryPlayerView}. Entering moves the player view out of
 * its parent into a fullscreen dialog with the system bars hidden; leaving (the button again, the
 * back key or cancelling the dialog) puts it back at its old place with its old layout params.
 */
public class FullscreenController implements View.OnClickListener {

    private final LiveryPlayerView playerView;
    private Dialog dialog;
    private ViewGroup originalParent;
    private int originalIndex;
    private ViewGroup.LayoutParams originalLayoutParams;

    public FullscreenController(LiveryPlayerView playerView) {
        this.playerView = playerView;
    }

    public boolean isFullscreen() {
        return dialog != null;
    }

    @Override
    public void onClick(View view) {
        if (isFullscreen()) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    public void enterFullscreen() {
        if (isFullscreen() || !(playerView.getParent() instanceof ViewGroup)) {
            return;
        }
        LiveryLog.d("FullscreenHandler", "enterFullscreen");
        originalParent = (ViewGroup) playerView.getParent();
        originalIndex = originalParent.indexOfChild(playerView);
        originalLayoutParams = playerView.getLayoutParams();
        originalParent.removeView(playerView);

        dialog = new Dialog(playerView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(d -> exitFullscreen());
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (playerView.getController() != null) {
            playerView.getController().setFullscreen(true);
        }
    }

    public void exitFullscreen() {
        if (!isFullscreen()) {
            return;
        }
        LiveryLog.d("FullscreenHandler", "exitFullscreen");
        Dialog fullscreenDialog = dialog;
        dialog = null;
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        originalParent.addView(playerView, originalIndex, originalLayoutParams);
        originalParent = null;
        originalLayoutParams = null;
        fullscreenDialog.dismiss();
        if (playerView.getController() != null) {
            playerView.getController().setFullscreen(false);
        }
    }

    /** Handles the back key while fullscreen by leaving fullscreen. */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            exitFullscreen();
        }
        return true;
    }
}
