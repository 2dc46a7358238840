/*
 * Prepares the Paint objects and colors used to draw a soft shadow. The constructor creates the
 * spot and ambient paints, applies a default shadow color, hides the spot shadow, and sets up a
 * dithered fill paint plus a copy of it. setShadowColor derives three alpha steps from one color
 * and can be called again to recolor the ambient paint.
 */
package paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ShadowPaints {
    /**
     * The static color arrays are sized to match these position arrays: three stops for the
     * shadow, four for the spot.
     */
    public static final float[] SHADOW_POSITIONS = new float[] {0f, 0.5f, 1f};
    public static final float[] SPOT_POSITIONS = new float[] {0f, 0f, 0.5f, 1f};

    public static final int[] SHADOW_COLORS = new int[3];
    public static final int[] SPOT_COLORS = new int[4];

    public final Paint fillPaint;
    public final Paint ambientPaint;
    public Paint spotPaint;

    public final Paint copyPaint;

    public final Path path = new Path();

    public int startColor;
    public int midColor;
    public int endColor;

    public ShadowPaints() {
        spotPaint = new Paint();
        // ambientPaint must exist before setShadowColor runs, since that method sets its color.
        ambientPaint = new Paint();
        setShadowColor(-16777216);
        spotPaint.setColor(Color.TRANSPARENT);//color to make the spot shadow invisible

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The copy takes fillPaint's dither flag and fill style as they are at this moment.
        copyPaint = new Paint(fillPaint);
    }

    public void setShadowColor(int shadowColor) {
        // Each step keeps the RGB of shadowColor and replaces only its alpha: 68 of 255 is about
        // 27% opacity, 20 is about 8%, and 0 is fully transparent; only startColor is applied to a
        // paint here.
        startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 68);
        midColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 20);
        endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 0);
        ambientPaint.setColor(startColor);
    }
}
