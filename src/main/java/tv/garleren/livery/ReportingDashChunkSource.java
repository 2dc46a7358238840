/*
 * Builds a DASH chunk source for video tracks that reports its current DASH representations to the
 * bitrate adapter. It reports once when constructed and again after every manifest update. The
 * factory gives each source a data source for its track type and attaches the transfer listener.
 * Video tracks get this reporting source; other tracks get a plain DefaultDashChunkSource with the
 * same arguments.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.List;

/**
 * Keeps the adapter's view of the available representations in step with the manifest.
 */
class ReportingDashChunkSource extends DefaultDashChunkSource {

    /**
     * Receives every report; it must be assigned before the first reportRepresentations call.
     */
    private final LiveryBitrateAdapter representationListener;

    private void reportRepresentations() {
        // A new array is built on each call, one entry per holder and in holder order.
        Representation[] reps = new Representation[representationHolders.length];
        for (int i = 0; i < representationHolders.length; i++) {
            reps[i] = representationHolders[i].representation;
        }
        representationListener.setRepresentations(reps);
    }

    @Override
    public void updateManifest(DashManifest newManifest, int periodIndex) {
        // The superclass call must come first so the holders already hold the new manifest's
        // representations.
        super.updateManifest(newManifest, periodIndex);
        reportRepresentations();
    }
    /**
     * Chooses the chunk source per track type and passes chunkCount as the maximum segments per
     * load.
     */
    public static class ReportingChunkSourceFactory implements DashChunkSource.Factory {

        private final LiveryBitrateAdapter controller;
        private final LiveryHttpDataSourceFactory sourceFactory;
        private final int chunkCount;

        public ReportingChunkSourceFactory(LiveryBitrateAdapter controller, LiveryHttpDataSourceFactory sourceFactory) {
            // Defaults to loading one segment per request.
            this(controller, sourceFactory, 1);
        }

        public ReportingChunkSourceFactory(LiveryBitrateAdapter controller, LiveryHttpDataSourceFactory sourceFactory, int chunkCount) {
            this.controller = controller;
            this.sourceFactory = sourceFactory;
            this.chunkCount = chunkCount;
        }

        @Override
        public DashChunkSource createDashChunkSource(LoaderErrorThrower loaderErrorThrower, DashManifest manifest, int periodIndex, int[] adaptationSetIndices, ExoTrackSelection trackSelection, int type, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgHandler, TransferListener transferListener) {
            // The data source is created per track type; attaching the transfer listener lets the
            // player measure transfers on it.
            DataSource dataSource = sourceFactory.createDataSource(type);
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            if(type == C.TRACK_TYPE_VIDEO) {
                return new ReportingDashChunkSource(loaderErrorThrower,
                        manifest,
                        periodIndex,
                        adaptationSetIndices,
                        trackSelection,
                        type,
                        dataSource,
                        elapsedRealtimeOffsetMs,
                        chunkCount,
                        enableEventMessageTrack,
                        closedCaptionFormats,
                        playerEmsgHandler,
                        controller);
            } else {
                // Non-video tracks get no reporting.
                return new DefaultDashChunkSource(BundledChunkExtractor.FACTORY,
                        loaderErrorThrower,
                        manifest,
                        periodIndex,
                        adaptationSetIndices,
                        trackSelection,
                        type,
                        dataSource,
                        elapsedRealtimeOffsetMs,
                        chunkCount,
                        enableEventMessageTrack,
                        closedCaptionFormats,
                        playerEmsgHandler);
            }
        }
    }

    public ReportingDashChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, DashManifest manifest, int periodIndex, int[] adaptationSetIndices, ExoTrackSelection trackSelection, int type, DataSource dataSource, long elapsedRealtimeOffsetMs, int maxSegmentsPerLoad, boolean enableEventMessageTrack, List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgHandler, LiveryBitrateAdapter representationListener) {
        // The superclass constructor fills representationHolders, which reportRepresentations
        // reads.
        super(BundledChunkExtractor.FACTORY, manifestLoaderErrorThrower, manifest, periodIndex, adaptationSetIndices, trackSelection, type, dataSource, elapsedRealtimeOffsetMs, maxSegmentsPerLoad, enableEventMessageTrack, closedCaptionFormats, playerEmsgHandler);

        this.representationListener = representationListener;

        // Runs after the field is set, so the adapter knows the initial representations before any
        // manifest update.
        reportRepresentations();
    }


}
