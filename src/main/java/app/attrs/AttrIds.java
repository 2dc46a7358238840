/*
 * Fixed arrays of integer attribute identifiers, one array per named attribute group. Code that
 * reads values by position in one of these arrays depends on its element order, so reordering an
 * array changes what each index refers to.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] ColorStateListItem = {16843173, 16843551, 2130968625};
    public static final int[] FontFamily = {2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969044, 2130969053, 2130969054,
            2130969055, 2130969714};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = {16843173, 16844052};
}
