/*
 * Draws an edit text as a row of rounded boxes, one per allowed character, instead of the base
 * text rendering. The constructor reads styled attributes, computes the row width once and caps
 * input at the box count. onMeasure requests that width, and onSizeChanged builds one RectF per
 * box, centred horizontally. onDraw paints each box and its character, indexing rects, so it
 * relies on onSizeChanged having run first. Setting error or changing text calls invalidate to
 * repaint, and masked mode draws an asterisk for each character.
 */
package com.alrovex.client.base.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText

import com.alrovex.client.R

class PinEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    /**
     * Each paint starts as a copy of the base paint, so it shares its settings, and is then tuned
     * separately below.
     */
    private val textPaint = Paint(paint)
    private val fillPaint = Paint(paint)
    private val strokePaint = Paint(paint)
    private val rects = mutableListOf<RectF>()
    private val textBounds = Rect()
    private val displayBuilder = StringBuilder()

    private var pinLength: Int = 0
    private var masked: Boolean = false
    private var cornerRadius: Float = 0f
    private var charSpacing: Float = 0f
    private var strokeWidth: Float = 0f
    private var textSize: Float = 0f
    private var boxWidth: Float = 0f
    private var backgroundColor: Int = 0
    private var activeColor: Int = 0
    private var inactiveColor: Int = 0
    private var filledColor: Int = 0
    private var errorColor: Int = 0
    private var totalWidth: Int = 0
    /**
     * The setter repaints at once, so every box border switches to errorColor or back.
     */
    var error: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Parse custom attributes
        val resources = resources
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PinEditText, 0, 0)

        // Defaults to 6; this count caps input below and sets the box count in onSizeChanged and
        // onDraw.
        pinLength = array.getInteger(R.styleable.PinEditText_pin_length, 6)
        masked = array.getBoolean(R.styleable.PinEditText_masked, false)
        cornerRadius =
            array.getDimension(
                R.styleable.PinEditText_corner_radius,
                resources.getDimension(R.dimen.pin_edit_text_default_corner_radius),
            )
        charSpacing =
            array.getDimension(
                R.styleable.PinEditText_char_space,
                resources.getDimension(R.dimen.pin_edit_text_default_char_space),
            )
        strokeWidth =
            array.getDimension(
                R.styleable.PinEditText_line_stroke,
                resources.getDimension(R.dimen.pin_edit_text_default_line_stroke),
            )
        textSize =
            array.getDimension(
                R.styleable.PinEditText_text_size,
                resources.getDimension(R.dimen.pin_edit_text_default_text_size),
            )
        boxWidth =
            array.getDimension(
                R.styleable.PinEditText_rectangle_width,
                resources.getDimension(R.dimen.pin_edit_text_default_rectangle_width),
            )
        backgroundColor = array.getColor(R.styleable.PinEditText_background_color, Color.WHITE)
        activeColor = array.getColor(R.styleable.PinEditText_line_color, Color.BLUE)
        inactiveColor = array.getColor(R.styleable.PinEditText_inactive_line_color, Color.GRAY)
        filledColor = array.getColor(R.styleable.PinEditText_filled_color, Color.GRAY)
        errorColor = array.getColor(R.styleable.PinEditText_error_color, Color.RED)

        array.recycle()

        totalWidth = computeTotalWidth().toInt()

        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE

        textPaint.color = Color.BLACK
        textPaint.textSize = textSize

        fillPaint.color = backgroundColor
        fillPaint.style = Paint.Style.FILL

        // Keeps text no longer than pinLength, so charArray indexing in onDraw stays within the
        // boxes; this assignment replaces any earlier filters.
        filters = arrayOf(InputFilter.LengthFilter(pinLength))
        setOnClickListener {
            requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 1)
        }
        // Removes the default background drawable, so only the painted boxes show.
        setBackgroundResource(0)
    }

    private fun computeTotalWidth(): Float {
        // Each box spans boxWidth plus a stroke on both sides, and spacing falls only between
        // neighbours; e.g. 6 boxes of 40 with stroke 2 and spacing 8 give 6*44 + 5*8 = 304.
        return pinLength * (boxWidth + 2 * strokeWidth) + (pinLength - 1) * charSpacing
    }

    private fun isFilled(index: Int, displayString: CharSequence): Boolean {
        return index < displayString.length
    }

    private fun isCursorPosition(
        index: Int,
        displayString: CharSequence,
    ): Boolean {
        // The cursor box is the first empty one, or the last box once all are full; e.g. 6 of 6
        // typed marks index 5.
        return (index == displayString.length) ||
            (
                displayString.length ==
                    pinLength &&
                    index == displayString.length - 1
            )
    }

    override fun onDraw(canvas: Canvas) {
        // Reuses one builder across frames, so it must be emptied first.
        displayBuilder.setLength(0)
        if (masked) {
            val length = text?.length ?: 0
            for (k in 0 until length) {
                displayBuilder.append("*")
            }
        } else {
            displayBuilder.append(text)
        }
        val displayString = displayBuilder.toString()
        val charArray = displayString.toCharArray()
        for (i in 0 until pinLength) {
            // Box color
            if (error) {
                strokePaint.color = errorColor
            } else if (isFilled(i, displayString)) {
                strokePaint.color = filledColor
            } else if (isCursorPosition(i, displayString)) {
                strokePaint.color = activeColor
            } else {
                strokePaint.color = inactiveColor
            }
            // Alpha is set after the color because assigning a color also overwrites alpha; the
            // remaining empty boxes are dimmed to 178 of 255.
            if (isFilled(i, displayString) || isCursorPosition(i, displayString)) {
                strokePaint.alpha = 255
            } else {
                strokePaint.alpha = 178
            }

            // Filled background
            canvas.drawRoundRect(rects[i], cornerRadius, cornerRadius, fillPaint)
            // Stroke border
            canvas.drawRoundRect(rects[i], cornerRadius, cornerRadius, strokePaint)

            if (isFilled(i, displayString)) {
                // Centres the glyph: x is the box middle minus half the text width, and the
                // baseline is the vertical middle plus half the glyph-bounds height; e.g. a box
                // with top 2, bottom 42 and text height 20 gives baseline 32.
                textPaint.getTextBounds(charArray, i, 1, textBounds)
                val textHeight = textBounds.height()
                val textWidth = textPaint.measureText(charArray, i, 1)
                val rh = rects[i].bottom - rects[i].top
                val rw = rects[i].right - rects[i].left
                canvas.drawText(
                    displayString,
                    i,
                    i + 1,
                    rects[i].left + rw / 2 - textWidth / 2,
                    rects[i].bottom - rh / 2 + textHeight / 2,
                    textPaint,
                )
            }
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val desiredWidth = totalWidth
        // Adding the strokes to boxWidth gives rects whose height equals boxWidth when this height
        // is granted, i.e. square boxes.
        val desiredHeight = maxOf(suggestedMinimumHeight, (boxWidth + 2 * strokeWidth).toInt()) + paddingTop + paddingBottom

        val width = resolveSize(desiredWidth, widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Rebuilt on every size change, so the list always holds exactly pinLength rects.
        rects.clear()

        // Integer math centres the row; e.g. width 400, no padding, totalWidth 304 and stroke 2
        // give a first left edge of 0 + 2 + (200 - 152) = 50.
        var xCenter = (w - paddingLeft - paddingRight) / 2

        var xStart = paddingLeft + strokeWidth + (xCenter - totalWidth / 2)
        for (i in 0 until pinLength) {
            rects.add(
                RectF(
                    xStart,
                    paddingTop + strokeWidth,
                    xStart + boxWidth,
                    height - paddingBottom - strokeWidth,
                ),
            )
            // The step matches the per-box term in computeTotalWidth, so the row spans the
            // measured width.
            xStart = xStart + 2 * strokeWidth + boxWidth + charSpacing
        }
    }

    override fun onTextChanged(
        text: CharSequence,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int,
    ) {
        // Repaints on each edit, since onDraw never calls the base drawing.
        invalidate()
    }

    companion object {
        private const val ZERO = 0
    }
}
