/*
 * Resize modes, each carrying a string value and mapped to a display string resource through
 * getTextId. DEFAULT names CONTAIN as the default mode.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

@Keep
public enum LiveryResizeMode {
    NONE(""),
    CONTAIN("CONTAIN"),
    COVER("COVER"),
    FILL("FILL");

    public static final LiveryResizeMode DEFAULT = LiveryResizeMode.CONTAIN;

    private final String value;

    LiveryResizeMode(final String newValue) {
        value = newValue;
    }

    /**
     * Each of the four constants has its own case and returns its own id from R.string.
     */
    public int getTextId()
    {
        switch (this) {
            case NONE: {
                return R.string.resize_mode_none;
            }
            case CONTAIN: {
                return R.string.resize_mode_contain;
            }
            case COVER: {
                return R.string.resize_mode_cover;
            }
            case FILL: {
                return R.string.resize_mode_fill;
            }
            default: {
                return DEFAULT.getTextId();
            }
        }
    }

    public String getValue() { return value; }
}
