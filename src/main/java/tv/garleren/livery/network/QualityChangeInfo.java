package tv.garleren.livery.network;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * One quality decision of the bitrate adapter: how it was made (automatic or manual), how it was
 * applied (smooth, on the next segment, or hard, dropping loaded segments), the formats before and
 * after, and why. A null new format means audio only. {@link #type} is the ExoPlayer selection
 * reason reported for the decision.
 */
public final class QualityChangeInfo {

    /** No decision yet. */
    public static final QualityChangeInfo UNSPECIFIED =
            new QualityChangeInfo(C.SELECTION_REASON_UNKNOWN, "NONE", "NONE", null, null, null);

    /** The initial automatic selection of the lowest quality; not a switch. */
    public static final QualityChangeInfo AUTO_SELECT =
            new QualityChangeInfo(C.SELECTION_REASON_INITIAL, "AUTO", "NONE", null, null, null);

    public final int type;
    private final String mode;
    private final String switchMode;
    private final Format previousFormat;
    private final Format newFormat;
    private final String reason;

    private QualityChangeInfo(int type, String mode, String switchMode, Format previousFormat, Format newFormat, String reason) {
        this.type = type;
        this.mode = mode;
        this.switchMode = switchMode;
        this.previousFormat = previousFormat;
        this.newFormat = newFormat;
        this.reason = reason;
    }

    /** Automatic upgrade, applied from the next segment. */
    public static QualityChangeInfo autoSwitch(Format previousFormat, Format newFormat) {
        return new QualityChangeInfo(C.SELECTION_REASON_ADAPTIVE, "AUTO", "SMOOTH", previousFormat, newFormat, null);
    }

    /** Automatic downgrade, applied from the next segment. */
    public static QualityChangeInfo smoothSwitch(Format previousFormat, Format newFormat, String reason) {
        return new QualityChangeInfo(C.SELECTION_REASON_ADAPTIVE, "AUTO", "SMOOTH", previousFormat, newFormat, reason);
    }

    /** Automatic downgrade that cancels the segments being loaded. */
    public static QualityChangeInfo hardSwitch(Format previousFormat, Format newFormat, String reason) {
        return new QualityChangeInfo(C.SELECTION_REASON_ADAPTIVE, "AUTO", "HARD", previousFormat, newFormat, reason);
    }

    /** Quality chosen by the user. */
    public static QualityChangeInfo manualSwitch(Format previousFormat, Format newFormat) {
        return new QualityChangeInfo(C.SELECTION_REASON_MANUAL, "MANUAL", "HARD", previousFormat, newFormat, null);
    }

    /** AUTO or MANUAL. */
    public String getMode() {
        return mode;
    }

    /** SMOOTH or HARD. */
    public String getStreamingType() {
        return switchMode;
    }

    /** UP, DOWN or NONE, by bitrate; audio only counts as the lowest quality. */
    public String getDirection() {
        long previousBitrate = bitrateOf(previousFormat);
        long newBitrate = bitrateOf(newFormat);
        if (newBitrate > previousBitrate) {
            return "UP";
        } else if (newBitrate < previousBitrate) {
            return "DOWN";
        }
        return "NONE";
    }

    /** The new quality, e.g. "720P", or "AUDIO ONLY". */
    public String describeFormat() {
        return describe(newFormat);
    }

    /** From and to qualities, with the reason when there is one. */
    public String describe() {
        String text = describe(previousFormat) + " -> " + describe(newFormat);
        return reason != null ? text + " (" + reason + ")" : text;
    }

    private static long bitrateOf(Format format) {
        return format == null ? 0 : format.bitrate;
    }

    private static String describe(Format format) {
        if (format == null) {
            return "AUDIO ONLY";
        }
        if (format.height != Format.NO_VALUE) {
            return format.height + "P";
        }
        return (format.bitrate / 1000) + "K";
    }

    @Override
    public String toString() {
        return "QualityChangeInfo{" + mode + " " + switchMode + " " + getDirection() + ": " + describe() + "}";
    }
}
