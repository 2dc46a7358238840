/*
 * Collects the app's text styles in one shared object, which the typealias also makes available as
 * AppTextStyles. A few base TextStyle values set family, weight, size, line height and colour.
 * Most other members point at a base or copy it with one or two fields changed. Members initialise
 * in declaration order, so an alias or copy must come after the style it reads. TextStyle is
 * immutable, so sharing one instance under many names cannot leak a change from one screen to
 * another.
 */
package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * AppTextStyles is the same set of styles under a second name.
 */
typealias AppTextStyles = AppTypography

/**
 * Text styles of the app, all in the Poppins family. Colours come from AppColors3.Palette; a style
 * without a colour takes the one of its surroundings. Some styles are known under a second name
 * (for example Body and body); those names refer to the same style.
 */
object AppTypography {

    /**
     * These private colours are read only while the object initialises. Changing one here
     * recolours every style built from it, along with its copies and aliases.
     */
    private val Text = AppColors3.Palette.Black
    private val TextSecondary = AppColors3.Palette.Gray70
    private val TextHint = AppColors3.Palette.Gray96
    private val TextError = AppColors3.Palette.Red
    private val TextBrand = AppColors3.Palette.Primary
    private val TextOnColor = AppColors3.Palette.White

    // Headings

    val headline = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
        lineHeight = 32.sp,
        color = Text,
    )
    /**
     * heading is headline one step down: 20 sp on a 28 sp line instead of 24 on 32.
     */
    val heading = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 28.sp,
        color = Text,
    )
    @JvmField val Heading = heading
    val title = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        lineHeight = 26.sp,
        color = Text,
    )
    /**
     * Title and the three names after it are the same instance as title, so they can never look
     * different.
     */
    @JvmField val Title = title
    val titleStyle = title
    val toolbarTitle = title
    val sheetTitle = title
    val titleSmall = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = Text,
    )
    /**
     * subtitle matches titleSmall in size and line height and differs only in weight and colour.
     */
    val subtitle = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = TextSecondary,
    )
    /**
     * sectionTitle repeats titleSmall's values as a separate instance. The two compare equal, but
     * editing one leaves the other as it is.
     */
    val sectionTitle = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = Text,
    )
    val sectionHeader = sectionTitle
    val listTitle = sectionTitle
    val filterTitle = sectionTitle
    /**
     * copy returns a new style, so filterTitleSelected keeps sectionTitle's weight and size and
     * swaps only the colour to the brand colour.
     */
    val filterTitleSelected = sectionTitle.copy(color = TextBrand)
    val dialogTitle = title
    val itemTitle = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        color = Text,
    )
    /**
     * itemSubtitle has the same values as caption but is a separate instance.
     */
    val itemSubtitle = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        color = TextSecondary,
    )

    // Body

    val body = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        color = Text,
    )
    /**
     * Body is the same instance as body, so Java code and Kotlin code get the identical style.
     */
    @JvmField val Body = body
    val messageStyle = body
    val listItem = body
    val nameStyle = body
    val orderDetails = body
    /**
     * productDescription and Description further down hold equal values but are separate copies.
     */
    val productDescription = body.copy(color = TextSecondary)
    /**
     * bodyBold changes only the weight, so it stays at 14 sp on a 20 sp line.
     */
    val bodyBold = body.copy(fontWeight = FontWeight.SemiBold)
    @JvmField val BodyBold = bodyBold
    val bodyStrong = bodyBold
    @JvmField val BodyStrong = bodyBold
    val valueBold = bodyBold
    /**
     * bodySmall is caption's size in the main text colour rather than the secondary one.
     */
    val bodySmall = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        color = Text,
    )
    val smallText = bodySmall
    val caption = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        color = TextSecondary,
    )
    @JvmField val Caption = caption
    val orderDate = caption
    val filterResultsSelected = caption.copy(color = TextBrand)
    /**
     * Label is declared under a capital name. chipLabel, countdownStyle and the order status
     * styles are built from it, so it must stay above them.
     */
    @JvmField val Label = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        color = Text,
    )
    /**
     * Highlight, A, actionStyle, pointsValue and pointsAmountText are equal brand-coloured bold
     * copies, each one its own instance.
     */
    val Highlight = bodyBold.copy(color = TextBrand)
    val destructive = body.copy(color = TextError)
    /**
     * FormTextField shows its error text in this style: caption size in the error colour.
     */
    val errorLabel = caption.copy(color = TextError)

    // Short scale names used by the order preview: l large heading, M medium heading,
    // L list line, s standard running text, A accented run inside it.
    val l = heading
    val M = sectionTitle
    @JvmField val L = body
    val s = body
    val A = bodyBold.copy(color = TextBrand)

    // Buttons and actions

    val button = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )
    /**
     * button sets no colour, so Button and buttonText take it from where they are drawn.
     * actionLabel adds the brand colour.
     */
    @JvmField val Button = button
    val actionLabel = button.copy(color = TextBrand)
    val chipLabel = Label

    // Form fields

    val fieldLabel = caption
    val fieldValue = body
    val fieldPlaceholder = body.copy(color = TextHint)
    val Helper = caption
    val HelperError = errorLabel
    /**
     * Flag sets only size and line height. Family, weight and colour fall back to the defaults or
     * to whatever it is merged with.
     */
    @JvmField val Flag = TextStyle(
        fontSize = 20.sp,
        lineHeight = 24.sp,
    )
    val flag = Flag
    val PhoneCode = body
    val countryValueStyle = caption
    val countryPlaceholderStyle = body.copy(color = TextHint)
    val countryNameStyle = body

    // Products and prices

    val productName = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        color = Text,
    )
    val productBrand = caption
    val price = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = Text,
    )
    /**
     * priceLarge raises price from 16 sp on a 24 sp line to 22 on 30 and keeps its SemiBold weight
     * and colour.
     */
    val priceLarge = price.copy(fontSize = 22.sp, lineHeight = 30.sp)
    /**
     * priceCurrency drops to 14 sp on 20, two steps below price.
     */
    val priceCurrency = price.copy(fontSize = 14.sp, lineHeight = 20.sp)
    val priceSecondary = caption
    /**
     * priceDiscount is price in the error colour, and salePrice is that same instance.
     */
    val priceDiscount = price.copy(color = TextError)
    val salePrice = priceDiscount
    /**
     * originalPrice is caption with a strikethrough, and priceOriginal shares the instance.
     */
    val originalPrice = caption.copy(textDecoration = TextDecoration.LineThrough)
    val priceOriginal = originalPrice
    val badgeText = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 10.sp,
        lineHeight = 14.sp,
        color = TextOnColor,
    )
    /**
     * Badge and the three names after it share badgeText: 10 sp SemiBold in the on-colour white.
     */
    val Badge = badgeText
    val textBadge = badgeText
    val discountBadge = badgeText
    val newBadge = badgeText
    val stockLabel = caption
    val outOfStock = caption.copy(color = TextError)
    /**
     * StockIn and StockLow read the palette directly rather than a private colour above, so
     * changing those private colours leaves them as they are.
     */
    val StockIn = caption.copy(color = AppColors3.Palette.Green)
    val StockLow = caption.copy(color = AppColors3.Palette.Orange)
    val StockOut = outOfStock
    val variantLabel = body
    val variantLabelDisabled = body.copy(color = TextHint)
    val OptionName = bodyBold
    val OptionValue = body
    val OptionHint = caption
    val pointsEarnLabel = caption
    val pointsEarnValue = bodyBold.copy(color = TextBrand)
    val pointsUnit = caption.copy(color = TextBrand)
    val countdownStyle = Label
    val countdownIconStyle = Label

    // Orders

    val orderNumber = bodyBold
    /**
     * statusConfirmed takes Palette.Primary directly, the same colour TextBrand holds, but not
     * through it.
     */
    val statusConfirmed = Label.copy(color = AppColors3.Palette.Primary)
    val statusShipped = Label.copy(color = AppColors3.Palette.Orange)
    val statusReturned = Label.copy(color = AppColors3.Palette.Gray70)
    val statusCanceled = Label.copy(color = TextError)

    // Dialogs, inputs and options

    val dialogMessage = body
    val inputText = body
    val placeholderText = body.copy(color = TextHint)
    val fieldText = body
    val labelFilled = caption
    val labelEmpty = body.copy(color = TextHint)
    val option = body
    val optionSelected = bodyBold
    val buttonText = button
    val label = Label
    val item = body
    val regular = body
    val emphasized = bodyBold
    @JvmField val Subtitle = subtitle
    val Description = body.copy(color = TextSecondary)
    /**
     * Emoji, like Flag, sets no family, weight or colour.
     */
    val Emoji = TextStyle(
        fontSize = 48.sp,
        lineHeight = 56.sp,
    )
    /**
     * link is body in the brand colour, underlined. captionLink is the same treatment at 12 sp.
     */
    val link = body.copy(color = TextBrand, textDecoration = TextDecoration.Underline)
    @JvmField val Link = link
    val captionLink = caption.copy(color = TextBrand, textDecoration = TextDecoration.Underline)
    val Danger = bodyBold.copy(color = TextError)
    val bottomSheetAction = body
    val bottomSheetRemoveAction = body.copy(color = TextError)

    // Tables, summaries and points

    val Header = bodyBold
    val Cell = body
    val Percent = bodyBold.copy(color = TextBrand)
    val Tip = caption
    val priceTertiary = caption.copy(color = TextHint)
    val summaryText = body
    val summaryTaxText = caption
    val summaryTotalText = bodyBold
    val pointsLabel = caption
    val pointsValue = bodyBold.copy(color = TextBrand)
    val pointsLabelText = caption
    val pointsAmountText = bodyBold.copy(color = TextBrand)
    val SummaryLabel = caption
    /**
     * SummaryPoints is headline, 24 sp SemiBold on a 32 sp line, in the brand colour.
     */
    val SummaryPoints = headline.copy(color = TextBrand)

    // Small components

    val actionStyle = bodyBold.copy(color = TextBrand)
    /**
     * avatarInitials is titleSmall at 16 sp SemiBold, recoloured to the white used on coloured
     * backgrounds.
     */
    val avatarInitials = titleSmall.copy(color = TextOnColor)
    val checkBox = body
    /**
     * searchButton equals placeholderText, fieldPlaceholder, labelEmpty and
     * countryPlaceholderStyle: body in the hint colour, each one its own copy.
     */
    val searchButton = body.copy(color = TextHint)
}
