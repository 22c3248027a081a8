package com.ralbevan.whatsappcompleteprofilepic.tools

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.github.dhaval2404.colorpicker.MaterialColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.github.dhaval2404.colorpicker.model.ColorSwatch
import com.ralbevan.whatsappcompleteprofilepic.R
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.UserPrefs

object BottomSheetColorPicker {

    /**
     * Preselected colour in the picker, matching the first swatch.
     */
    private const val defaultColor = "#000000"

    private val colors = arrayOf(
        "#000000",
        "#FFFFFF",
        "#82cb6c",
        "#a3befb",
        "#fa5179",
        "#4ca5c9",
        "#8bb613",
        "#4de765",
        "#3933a8",
        "#229fef",
        "#f66775",
        "#fae3df",
        "#9925ca",
        "#d77b3a",
        "#893923",
        "#432e27",
        "#2d6d94",
        "#0182e0",
        "#c385e0",
        "#2fcff4",
        "#e5bd05",
        "#a6dcbf",
        "#86d161",
        "#ffb06f",

    )

    private fun log(msg: () -> String){
        myDebugLog("bo_sh_d",msg)
    }

    /**
     * The chosen hex is saved to UserPrefs before customAction runs, so the callback can read the
     * new colour from there.
     */
    fun show(context: Context, fragmentManager: FragmentManager, customAction: () -> Unit) {

        val prefs = UserPrefs(context)

        val builder = MaterialColorPickerDialog.Builder(context)

        val title = context.getString(R.string.color_picker_dialog_title)

        val picker = builder.setTitle(title)
            .setColorShape(ColorShape.CIRCLE)
            .setColorSwatch(ColorSwatch._50)
            .setDefaultColor(defaultColor)
            .setColorListener { _, colorHex ->

                prefs.saveColor(colorHex)
                customAction()

            }
            .setColors(colors)
            .setTickColorPerCard(true)
            .build()

        // Shown as a bottom sheet through the given FragmentManager rather than as a dialog.
        picker.showBottomSheet(fragmentManager)

    }

}
