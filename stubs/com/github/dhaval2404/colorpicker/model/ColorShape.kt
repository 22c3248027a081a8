package com.github.dhaval2404.colorpicker.model

/**
 * Part of the small working replacement for the colour picker library (not served here): the
 * shape of each swatch.
 */
enum class ColorShape {
    /**
     * Only one shape here. The library also has a square one.
     */
    CIRCLE
}
