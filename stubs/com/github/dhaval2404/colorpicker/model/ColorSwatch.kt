package com.github.dhaval2404.colorpicker.model

/**
 * Part of the small working replacement for the colour picker library (not served here): the
 * shade of a built-in palette; with colours given through setColors it chooses nothing.
 */
enum class ColorSwatch {
    /**
     * Only one shade here, unlike the library.
     */
    _50
}
