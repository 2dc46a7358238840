/*
 * Holds player settings, with a fluent Builder whose setters return the builder for chaining.
 * build copies the source list, so changing the builder later does not affect options already
 * built. The public constructor fills controls with default LiveryControlsOptions, while build
 * passes the builder's controls, which stay null if never set.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class LiveryPlayerOptions {

    @Keep
    public static final class Builder {

        /**
         * Boxed so that null can mean "not set", distinct from false.
         */
        private Boolean autoPlay;

        private LiveryControlsOptions controls;

        private LiveryResizeMode fit;

        private String poster;

        private final ArrayList<String> sources = new ArrayList<>();

        public Builder() {
        }

        public LiveryPlayerOptions build() {
            return new LiveryPlayerOptions(autoPlay, controls, fit, poster, sources);
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setControlsOptions(LiveryControlsOptions controls) {
            this.controls = controls;
            return this;
        }

        public Builder setPoster(String poster) {
            this.poster = poster;
            return this;
        }

        public Builder setResizeMode(LiveryResizeMode fit) {
            this.fit = fit;
            return this;
        }

        /**
         * Each source setter replaces the list rather than appending. Example: setSources(["a",
         * "b"]) then setSource("c") leaves only "c".
         */
        public Builder setSource(String source) {
            sources.clear();
            sources.add(source);
            return this;
        }

        public Builder setSources(String[] streams) {
            sources.clear();
            Collections.addAll(sources, streams);
            return this;
        }

        public Builder setSources(List<String> streams) {
            sources.clear();
            sources.addAll(streams);
            return this;
        }
    }

    public Boolean autoPlay;

    public LiveryControlsOptions controls;

    public LiveryResizeMode fit;

    public String poster;

    /**
     * The Builder never sets prePoster or postPoster; they stay null unless assigned directly.
     */
    public String prePoster;

    public String postPoster;

    public List<String> sources = new ArrayList<>();

    public LiveryPlayerOptions() {
        controls = new LiveryControlsOptions.Builder().build();
    }

    private LiveryPlayerOptions(Boolean autoPlay, LiveryControlsOptions controls, LiveryResizeMode fit, String poster, ArrayList<String> sources) {
        this.autoPlay = autoPlay;
        this.controls = controls;
        this.fit = fit;
        this.poster = poster;
        // Copies the list so that built options and builder do not share one list.
        this.sources = new ArrayList<>(sources);
    }
}
