package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.s0_2;

import tv.garleren.livery.R;

import vc.k_2;

import xc.c_2;

/**
 * A check box that can tint its button from theme colors instead of a supplied tint list.
 */
public class MaterialCheckBox extends AppCompatCheckBox {
    public static final int[][] stateSets;
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    static {
        // enabled/disabled combined with checked/unchecked
        stateSets = new int[][] { { 16842910, 16842912 }, { 16842910, -16842912 }, { -16842910, 16842912 }, { -16842910, -16842912 } };
    }

    public MaterialCheckBox(final Context context, final AttributeSet set) {
        super(ed.a_2.a(context, set, R.attr.checkboxStyle,
                com.alrovex.client.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), set, R.attr.checkboxStyle);
        final Context context2 = this.getContext();
        final TypedArray attributes = k_2.d(context2, set, ec.a_2.p, R.attr.checkboxStyle,
                com.alrovex.client.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // An explicit tint from attribute 0 is applied at once. Attribute 1 only records the flag;
        // the theme tint waits until the view is attached.
        if (attributes.hasValue(0)) {
            this.setButtonTintList(c_2.a(context2, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.themeTintList == null) {
            // Built once, then cached. Each color in array pairs with the state set at the same
            // index, so both lists must keep the same order.
            final int[][] stateSets = MaterialCheckBox.stateSets;
            final int[] array = new int[stateSets.length];
            final int activated = s0_2.e(this, R.attr.colorControlActivated);
            final int surface = s0_2.e(this, com.alrovex.client.R.attr.colorSurface);
            final int onSurface = s0_2.e(this, com.alrovex.client.R.attr.colorOnSurface);
            // Only entry 0 uses colorControlActivated. Entries 2 and 3 get the same blend, so
            // those two states look alike.
            array[0] = s0_2.k(surface, activated, 1.0f);
            array[1] = s0_2.k(surface, onSurface, 0.54f);
            array[2] = s0_2.k(surface, onSurface, 0.38f);
            array[3] = s0_2.k(surface, onSurface, 0.38f);
            this.themeTintList = new ColorStateList(stateSets, array);
        }

        return this.themeTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a tint list is already set, so a tint from attribute 0 survives attach.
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
            // Turning the flag off clears any tint, including one applied from attributes.
            this.setButtonTintList((ColorStateList)null);
        }
    }
}
