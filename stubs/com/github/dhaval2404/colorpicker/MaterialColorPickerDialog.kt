package com.github.dhaval2404.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.github.dhaval2404.colorpicker.model.ColorSwatch

/**
 * Small working replacement for the colour picker library's MaterialColorPickerDialog (not served
 * here). showBottomSheet shows a sheet at the bottom of the screen with the title and one swatch a
 * colour, in the given shape, the default colour ticked; a tap on a swatch calls the listener with
 * the colour and its hex and closes the sheet.
 */
class MaterialColorPickerDialog private constructor(private val builder: Builder) {

    class Builder(internal val context: Context) {
        internal var title = ""
        internal var colorShape = ColorShape.CIRCLE
        internal var defaultColor: String? = null
        internal var colorListener: ((color: Int, colorHex: String) -> Unit)? = null
        internal var colors = emptyArray<String>()
        internal var tickColorPerCard = false

        fun setTitle(title: String) = apply { this.title = title }

        fun setColorShape(colorShape: ColorShape) = apply { this.colorShape = colorShape }

        // The colours always come from setColors, so the swatch of a built-in palette chooses nothing.
        fun setColorSwatch(colorSwatch: ColorSwatch) = this

        fun setDefaultColor(color: String) = apply { defaultColor = color }

        fun setColorListener(listener: (color: Int, colorHex: String) -> Unit) = apply { colorListener = listener }

        fun setColors(colors: Array<String>) = apply { this.colors = colors }

        fun setTickColorPerCard(tickColorPerCard: Boolean) = apply { this.tickColorPerCard = tickColorPerCard }

        fun build() = MaterialColorPickerDialog(this)
    }

    fun showBottomSheet(fragmentManager: FragmentManager) {
        Sheet().also { it.picker = this }.show(fragmentManager, Sheet.TAG)
    }

    /**
     * A plain dialog pinned to the bottom in onStart, where the library uses a bottom sheet.
     */
    class Sheet : DialogFragment() {
        internal var picker: MaterialColorPickerDialog? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // A sheet restored by the system has lost its picker, so it closes.
            val builder = picker?.builder ?: return null.also { dismissAllowingStateLoss() }
            val grid = GridLayout(builder.context).apply { columnCount = 4 }
            builder.colors.forEach { hex -> grid.addView(swatch(builder, hex)) }
            return LinearLayout(builder.context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                setPadding(dp(16), dp(16), dp(16), dp(16))
                addView(TextView(builder.context).apply { text = builder.title; textSize = 18f })
                addView(grid)
            }
        }

        private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

        private fun swatch(builder: Builder, hex: String): TextView {
            val color = Color.parseColor(hex)
            val light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000
            return TextView(builder.context).apply {
                contentDescription = hex
                gravity = Gravity.CENTER
                text = if (hex.equals(builder.defaultColor, ignoreCase = true)) "\u2713" else ""
                setTextColor(if (builder.tickColorPerCard && light) Color.BLACK else Color.WHITE)
                background = GradientDrawable().apply {
                    shape = when (builder.colorShape) {
                        ColorShape.CIRCLE -> GradientDrawable.OVAL
                    }
                    setColor(color)
                    setStroke(1, Color.GRAY)
                }
                layoutParams = GridLayout.LayoutParams().apply {
                    width = dp(40)
                    height = dp(40)
                    setMargins(dp(6), dp(6), dp(6), dp(6))
                }
                setOnClickListener {
                    builder.colorListener?.invoke(color, hex)
                    dismiss()
                }
            }
        }

        override fun onStart() {
            super.onStart()
            dialog?.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        companion object {
            const val TAG = "color_picker_sheet"
        }
    }
}
