/*
 * Describes one playable quality whose identity is qualityId alone. equals and hashCode agree, so
 * two qualities with the same id but different bitrates compare equal.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class LiveryQuality {
    public String qualityId;
    public int width;
    public int height;
    public float frameRate;
    public String codecs;
    public int bitrate;
    public String track;
    public String label;

    @Override
    public boolean equals(Object obj) {
        // Needs an exact class match, so a subclass instance is never equal to a LiveryQuality.
        // Two null ids count as equal.
        if (obj != null && obj.getClass() == LiveryQuality.class) {
            return Objects.equals(this.qualityId, ((LiveryQuality) obj).qualityId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualityId);
    }
}
