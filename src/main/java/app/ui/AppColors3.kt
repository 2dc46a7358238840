/*
 * Defines the app's colours in two layers: Palette holds the raw Compose Color values, and the
 * nested role objects (Sheet, Card, Field, Badge and the rest) plus a few top-level aliases point
 * at Palette entries instead of repeating hex values. Composables read a role such as
 * AppColors3.Search.Fill, so changing one Palette constant recolours every role that refers to it.
 * All members are vals or parameterless getters on Kotlin objects, created once on first access,
 * with no theme or mode switching here.
 */
package app.ui

import androidx.compose.ui.graphics.Color

/**
 * The top-level aliases below are plain references to Palette entries, so AppColors3.Cyan and
 * Palette.Cyan always hold the same colour.
 */
object AppColors3 {

    val Raspberry = Palette.Raspberry
    val PinkLight = Palette.PinkLight
    val Slate200 = Palette.Slate200
    val White = Palette.White
    val Cyan = Palette.Cyan
    val GrayF6 = Palette.GrayF6
    val GrayE6 = Palette.GrayE6
    val Petrol = Palette.Petrol

    /**
     * Color(Long) reads its argument as 0xAARRGGBB, so the first byte after 0x is alpha: 0xFF is
     * fully opaque, and any lower value lets the content behind show through.
     */
    object Palette {

        val Black = Color(0xFF141823)
        /**
         * Black with alpha 0x0D, so it only faintly darkens what lies under it; Overlay.Background
         * and Progress.Track.Alt use it.
         */
        val Scrim = Color(0x0D000000)

        // Neutral grays
        val GrayD1 = Color(0xFFD1D1D1)
        val GrayBE = Color(0xFFBEBEBE)
        val GrayAB = Color(0xFFABABAB)
        val Gray96 = Color(0xFF969696)
        val Gray82 = Color(0xFF828282)
        val Gray70 = Color(0xFF707070)
        val Gray5C = Color(0xFF5C5C5C)
        val Gray48 = Color(0xFF484848)
        val Gray35 = Color(0xFF353535)
        /**
         * Holds black at alpha 0x8C, a partly transparent dark tint rather than an opaque colour;
         * Background, Sheet.overlay, Divider.Dark and Hint all share it.
         */
        val Teal = Color(0x8C000000)

        val Raspberry = Color(0xFFEE276E)
        val Red = Color(0xFFFF0000)
        val Gray66 = Color(0xFF666666)
        val Gray93 = Color(0xFF939393)
        val GrayF6 = Color(0xFFF6F6F6)
        val GrayFC = Color(0xFFFCFCFC)
        val GrayE6 = Color(0xFFE6E6E6)

        // Blue grays
        val Slate100 = Color(0xFFD1DDE1)
        val Slate600 = Color(0xFF68737E)
        val Petrol = Color(0xFF285A6E)
        val Slate200 = Color(0xFFBECDD2)
        val Slate400 = Color(0xFF7D9BAA)
        val Slate50 = Color(0xFFE1E6EB)

        // Cyans
        val Cyan = Color(0xFF00B9CD)
        val CyanLight = Color(0xFF64D7DC)
        val CyanLighter = Color(0xFFB4EBF0)
        val CyanLightest = Color(0xFFD7F5FA)

        // Reds
        val RedLight = Color(0xFFFF8A8A)
        val RedLightest = Color(0xFFFFE6E6)

        // Greens
        val Green = Color(0xFF73BE46)
        val GreenLight = Color(0xFFAAD791)
        val GreenLighter = Color(0xFFD7EBC8)
        val GreenLightest = Color(0xFFEBF5E1)

        // Oranges
        val Orange = Color(0xFFF5911E)
        val OrangeLight = Color(0xFFFABE78)
        val OrangeLighter = Color(0xFFFADCBE)
        val OrangeLightest = Color(0xFFFFF0DC)

        // Pinks
        val Pink = Color(0xFFF06496)
        val PinkLight = Color(0xFFF5A0BE)
        val PinkLighter = Color(0xFFFAD2E1)
        val PinkLightest = Color(0xFFFFE6F0)

        // Purples
        val Purple = Color(0xFF8C6EBE)
        val PurpleLight = Color(0xFFB19ACA)
        val PurpleLighter = Color(0xFFD3C8E3)
        val PurpleLightest = Color(0xFFE5E0F0)

        // Yellows
        val Yellow = Color(0xFFFFD732)
        val YellowLight = Color(0xFFFFE682)
        val YellowLighter = Color(0xFFFFF5C3)
        val YellowLightest = Color(0xFFFFFAE1)

        val White = Color(0xFFFFFFFF)

        // Brand colours
        val Primary = Color(0xFF0E928C)
        val Secondary = Color(0xFF1BB7B1)

        // Named colours
        val Pure = White
        val Gray = Color(0xFF808080)
        val Silver = Color(0xFFC0C0C0)
        val Snow = Color(0xFFFFFAFA)
        val Ivory = Color(0xFFFFFFF0)
        val Linen = Color(0xFFFAF0E6)
        val Cream = Color(0xFFFFFDD0)
        val Blue = Color(0xFF2196F3)
        val Indigo = Color(0xFF3F51B5)
        val Lavender = Color(0xFFE6E6FA)
        val Emerald = Color(0xFF50C878)
        val Magenta = Color(0xFFFF00FF)
        val Rose = Color(0xFFFF007F)
        val Crimson = Color(0xFFDC143C)

        /**
         * Each getter from here down returns one fixed Palette constant without computing
         * anything, so its result changes only when that constant is edited; read the body to see
         * which colour each returns.
         */
        fun getEmpty(): Color {
            return Black
        }

        fun getPrimaryBlack(): Color {
            return Red
        }

        fun getPrimaryScrim(): Color {
            return Gray93
        }

        fun getPrimaryGray(): Color {
            return Slate600
        }

        fun getPrimaryPink(): Color {
            return Petrol
        }

        fun getPrimaryBlue(): Color {
            return Cyan
        }

        fun getPrimaryPlum(): Color {
            return Green
        }

        fun getPrimaryBrown(): Color {
            return Orange
        }

        fun getPrimarySand(): Color {
            return Pink
        }

        fun getPrimaryMist(): Color {
            return Purple
        }

        fun getPrimaryWhite(): Color {
            return Yellow
        }

        fun getPrimaryPure(): Color {
            return White
        }
    }

    /**
     * Roles with a single colour wrap it in an object with a Value property, read as
     * AppColors3.Background.Value.
     */
    object Background {
        val Value = Palette.Teal
    }

    /**
     * Top-level Error and Field.Error both resolve to Palette.Red, so they change together through
     * the palette.
     */
    val Error = Palette.Red

    object Sheet {
        val handle = Palette.GrayD1
        val background = Palette.White
        val overlay = Palette.Teal
    }

    object Secondary {
        val Value = Palette.Gray70
    }

    object Tint {
        val Value = Palette.GrayE6
    }

    /**
     * Light and Dark are two fixed colours; nothing here picks between them, so the caller chooses
     * which one to apply, as with Link.
     */
    object Divider {
        val Light = Palette.CyanLightest
        val Dark = Palette.Teal
    }

    object Hint {
        val Value = Palette.Teal
    }

    object Border {
        val Value = Palette.Cyan
    }

    object Link {
        val Light = Palette.GrayE6
        val Dark = Palette.Black
    }

    object Shadow {
        val Value = Palette.GrayE6
    }

    /**
     * Ripple.Pressed and Overlay.Selected hold the same Cyan and GrayBE pair, but each is a
     * separate reference, so editing one leaves the other unchanged.
     */
    object Ripple {
        val Base = Palette.Cyan
        val Hover = Palette.Gray93
        val Focus = Palette.Red

        object Pressed {
            val Base = Palette.Cyan
            val Alt = Palette.GrayBE
        }
    }

    object Overlay {
        val Value = Palette.Red
        val Background = Palette.Scrim

        object Selected {
            val Base = Palette.Cyan
            val Alt = Palette.GrayBE
        }
    }

    object Toolbar {
        val Value = Palette.Cyan

        object ToolbarText {
            val Title = Palette.White
            val Subtitle = Palette.GrayF6
            val Hint = Palette.Cyan
            /**
             * Alt is declared after Subtitle and copies it, so the two always match.
             */
            val Alt = Subtitle
        }
    }

    object Icon {
        val Value = Palette.GrayF6
    }

    object Accent {
        val Value = Palette.GrayF6
    }

    object Label {
        val Value = Palette.GrayF6
    }

    object Badge {
        val Fill = Palette.Cyan
        val Text = Palette.Yellow
        val DiscountFill = Palette.Red
        val NewFill = Palette.Primary
    }

    object Info {
        val Value = Palette.Gray66
        val Text = Palette.GrayBE
    }

    object Search {
        val Fill = Palette.GrayF6
        val Icon = Palette.Gray96
    }

    object Subtle {
        val Value = Palette.GrayF6
    }

    object Caption {
        val Value = Palette.White
    }

    /**
     * Inside Card, the nested Border and Highlight shadow the top-level AppColors3.Border and
     * AppColors3.Highlight, so code in this object must fully qualify the outer ones.
     */
    object Card {
        val Surface = Palette.Gray93
        val Text = Palette.GrayF6
        val Disabled = Palette.GrayE6

        object Border {
            val Value = Palette.White
        }

        object Highlight {
            val Value = Palette.CyanLighter
        }
    }

    object Input {
        val Fill = Palette.Black
        val Text = Palette.Cyan
        val Hint = Palette.Gray93
    }

    object Foreground {
        val Value = Palette.Slate50
        val Disabled = Palette.Yellow
    }

    object Scrim {
        val Light = Palette.Petrol
        val Medium = Palette.GrayE6
        val Heavy = Palette.Yellow
    }

    object Progress {
        val Indicator = Palette.White
        val Text = Palette.Petrol

        object Track {
            val Base = Palette.Cyan
            val Alt = Palette.Scrim
        }
    }

    /**
     * Here Border is a property rather than a nested object, so it is read directly as
     * Notice.Border, with no Value.
     */
    object Notice {
        val Value = Palette.White
        val Text = Palette.Slate100
        val Border = Palette.Cyan
    }

    object Highlight {
        val Value = Palette.Cyan
        val Background = Palette.CyanLightest
        val Foreground = Palette.Petrol
    }

    object Warning {
        val Value = Palette.Green
        val Text = Palette.RedLightest
        val Border = Palette.YellowLightest
        val Fill = Palette.GreenLightest
    }

    object Positive {
        val Value = Palette.GrayF6
        /**
         * Text reuses Value, declared just above, so changing Value recolours both.
         */
        val Text = Value
        val Border = Palette.YellowLightest
        val Fill = Palette.Slate200
    }

    object Muted {
        val Value = Palette.GrayE6
    }

    object Placeholder {
        val Value = Palette.Petrol
    }

    object Chip {
        val Value = Palette.Slate50
        val Text = Palette.Cyan
    }

    object Selection {
        val Value = Palette.GrayF6
    }

    object Divider2 {
        val Value = Palette.Gray70
    }

    object Tertiary {
        val Value = Palette.GrayBE
    }

    object Tag {
        val Value = Palette.Cyan
        val Text = Palette.CyanLightest
    }

    object Surface {
        val Value = Palette.White
    }

    object PagerIndicator {
        val active = Palette.Primary
        val inactive = Palette.GrayD1
    }

    /**
     * Outlined text fields: the border takes the brand colour while the field has focus.
     */
    object Field {
        val Cursor = Palette.Primary
        val Error = Palette.Red
        val Label = Palette.Gray70

        object Border {
            val Focused = Palette.Primary
            val Unfocused = Palette.GrayD1
        }
    }

    object WishlistButton {
        val Background = Palette.White
    }

    /**
     * Background of every points summary and header.
     */
    object Points {
        val Background = Palette.YellowLightest
    }

    /**
     * The default icon tint is Palette.Black, the same colour as Input.Fill and Link.Dark.
     */
    object IconTint {
        val Default = Palette.Black
    }
}
