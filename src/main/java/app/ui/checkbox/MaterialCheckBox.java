/*
 * A check box that can take its button tint from the theme. The constructor applies an explicit
 * buttonTint when the layout sets one and records useMaterialThemeColors. When that flag is on and
 * no tint is set, attaching to a window installs a tint list built from the theme's activated,
 * surface and on-surface colors, built once and cached in themeTintList.
 * setUseMaterialThemeColors(false) sets the tint to null.
 */
package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import com.google.android.material.color.MaterialColors;

import tv.garleren.livery.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Rows line up with the color array by index, so row 0 takes array[0] and so on; a negative id
     * requires that state to be absent, and ColorStateList uses the first row that matches.
     */
    public static final int[][] stateSets;
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    static {
        // enabled/disabled combined with checked/unchecked
        stateSets = new int[][] { { 16842910, 16842912 }, { 16842910, -16842912 }, { -16842910, 16842912 }, { -16842910, -16842912 } };
    }

    public MaterialCheckBox(final Context context, final AttributeSet set) {
        super(MaterialThemeOverlay.wrap(context, set, R.attr.checkboxStyle,
                com.alrovex.client.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), set, R.attr.checkboxStyle);
        final Context context2 = this.getContext();
        // Indexes 0 and 1 in the returned TypedArray follow the order of this int array:
        // buttonTint, then useMaterialThemeColors.
        final TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, set, new int[] {R.attr.buttonTint, R.attr.useMaterialThemeColors}, R.attr.checkboxStyle,
                com.alrovex.client.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        if (attributes.hasValue(0)) {
            this.setButtonTintList(MaterialResources.getColorStateList(context2, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // The TypedArray must be recycled once read; no attribute is read after this.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.themeTintList == null) {
            final int[][] stateSets = MaterialCheckBox.stateSets;
            final int[] array = new int[stateSets.length];
            final int activated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            final int surface = MaterialColors.getColor(this, com.alrovex.client.R.attr.colorSurface);
            final int onSurface = MaterialColors.getColor(this, com.alrovex.client.R.attr.colorOnSurface);
            // layer draws the second color over surface at the given alpha: 0.54f blends
            // on-surface at 54 percent, and both disabled rows use 38 percent.
            array[0] = MaterialColors.layer(surface, activated, 1.0f);
            array[1] = MaterialColors.layer(surface, onSurface, 0.54f);
            array[2] = MaterialColors.layer(surface, onSurface, 0.38f);
            array[3] = MaterialColors.layer(surface, onSurface, 0.38f);
            this.themeTintList = new ColorStateList(stateSets, array);
        }

        return this.themeTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a tint is already set, so a buttonTint from the layout is not replaced.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(final boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        }
        else {
            this.setButtonTintList((ColorStateList)null);
        }
    }
}
