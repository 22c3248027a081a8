package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

/**
 * Small working replacement for the image cropper's CropImageView (not served here).
 * setImageUriAsync decodes the image through the ContentResolver off the main thread and shows it
 * fitted to the view. The crop window starts as the whole image; a drag across the view sets it,
 * drawn as an outline, and croppedImage is the shown bitmap cut to that window (null with no image).
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    private var bitmap: Bitmap? = null
    private val cropWindow = Rect()
    private var dragStart: PointF? = null
    private val outline = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    val croppedImage: Bitmap?
        get() = bitmap?.let {
            Bitmap.createBitmap(it, cropWindow.left, cropWindow.top, cropWindow.width(), cropWindow.height())
        }

    fun setImageUriAsync(uri: Uri) {
        val resolver = context.contentResolver
        Thread {
            // A failed decode silently leaves no image, where the library reports the error to its
            // set-image listener.
            val decoded = runCatching {
                resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
            Handler(Looper.getMainLooper()).post {
                bitmap = decoded
                decoded?.let { cropWindow.set(0, 0, it.width, it.height) }
                setImageBitmap(decoded)
            }
        }.start()
    }

    private fun toImagePoint(x: Float, y: Float): PointF {
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val point = floatArrayOf(x - paddingLeft, y - paddingTop)
        inverse.mapPoints(point)
        return PointF(point[0], point[1])
    }

    /**
     * A drag draws a fresh window, where the library moves or resizes the existing one.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = bitmap ?: return false
        val point = toImagePoint(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> dragStart = point
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> dragStart?.let { start ->
                val dragged = Rect(
                    minOf(start.x, point.x).toInt(), minOf(start.y, point.y).toInt(),
                    maxOf(start.x, point.x).toInt(), maxOf(start.y, point.y).toInt()
                )
                if (dragged.intersect(0, 0, image.width, image.height) && !dragged.isEmpty) {
                    cropWindow.set(dragged)
                    invalidate()
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap == null) return
        val shown = RectF(cropWindow)
        imageMatrix.mapRect(shown)
        shown.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.drawRect(shown, outline)
    }
}
