/*
 * Immutable set of visibility flags for the player controls, built through Builder. Each flag is a
 * Boolean that stays null until its show method is called, so null means not specified while true
 * or false is an explicit choice. The @Keep annotation keeps the class and Builder from being
 * stripped or renamed by code shrinking.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

@Keep
public class LiveryControlsOptions {
    public final Boolean fullscreen;
    public final Boolean mute;
    public final Boolean quality;
    public final Boolean play;
    public final Boolean scrubber;
    public final Boolean error;
    public final Boolean cast;

    @Keep
    public static final class Builder {
        private Boolean fullscreen;
        private Boolean mute;
        private Boolean quality;
        private Boolean play;
        private Boolean scrubber;
        private Boolean error;
        private Boolean cast;

        /**
         * Copies the current flags into a new object; the builder stays usable, and later changes
         * do not affect options already built.
         */
        public LiveryControlsOptions build() {
            return new LiveryControlsOptions(
                fullscreen,
                mute,
                quality,
                play,
                scrubber,
                error,
                cast
            );
        }

        /**
         * The primitive argument is boxed, so once this is called the flag can no longer be null.
         */
        public Builder showCast(boolean cast) {
            this.cast = cast;
            return this;
        }

        public Builder showError(boolean error) {
            this.error = error;
            return this;
        }

        public Builder showFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public Builder showMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder showPlay(boolean play) {
            this.play = play;
            return this;
        }

        public Builder showQuality(boolean quality) {
            this.quality = quality;
            return this;
        }

        public Builder showScrubber(boolean scrubber) {
            this.scrubber = scrubber;
            return this;
        }
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private LiveryControlsOptions(Boolean fullscreen, Boolean mute, Boolean quality, Boolean play, Boolean scrubber, Boolean error, Boolean cast) {
        this.fullscreen = fullscreen;
        this.mute = mute;
        this.quality = quality;
        this.play = play;
        this.scrubber = scrubber;
        this.error = error;
        this.cast = cast;
    }
}
