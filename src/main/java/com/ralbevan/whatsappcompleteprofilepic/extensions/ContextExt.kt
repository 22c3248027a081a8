package com.ralbevan.whatsappcompleteprofilepic.extensions

import android.content.Context
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.StringRes

/**
 * A null context does nothing. msgBody wins over msgRes, and with neither the toast has no text.
 */
fun Context?.toast(@StringRes msgRes: Int? = null, msgBody: String? = null, length: Int = Toast.LENGTH_LONG) {

    if (this == null) return

    val msg = msgBody ?: msgRes?.let { this.getString(it) }

    Toast.makeText(this, msg, length).show()
}

/**
 * Takes the same arguments as toast but shows nothing.
 */
fun Context?.toastDebug(@StringRes msgRes: Int?= null, msgBody: String?= null, length: Int = Toast.LENGTH_LONG) {
}

/**
 * Returns the raw data of the theme attribute, which is a colour only if the attribute resolves to
 * one.
 */
fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}
