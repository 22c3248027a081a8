package com.ralbevan.whatsappcompleteprofilepic.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.ralbevan.whatsappcompleteprofilepic.extensions.toast
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.UserPrefs
import java.io.ByteArrayOutputStream

class ImageUtils(private val activity: AppCompatActivity) {

    private fun log(msg: () -> String) {
        myDebugLog("ima_ut", msg)
    }

    fun getImageViewAsUri(imageView: ImageView): Uri? {
        val bitmap = getBitmap(imageView)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Scoped storage in Android 10+
            getBitmapUriInQ(bitmap)
        } else {
            // Fallback for older versions (below 29)
            getBitmapUri(bitmap)
        }
    }

    /**
     * Width or height of 0, as before the view is laid out, makes createBitmap throw.
     */
    private fun getBitmap(imgView: ImageView): Bitmap {
        val bitmap = Bitmap.createBitmap(
            imgView.width,
            imgView.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // Re-lays the view at its current bounds so draw renders at the captured size.
        imgView.layout(
            imgView.left,
            imgView.top,
            imgView.right,
            imgView.bottom
        )
        imgView.draw(canvas)
        return bitmap
    }

    fun createSquaredBitmap(srcBmp: Bitmap?): Bitmap? {
        // Read before the null check, so prefs are touched even when null is returned.
        val usedBgColorHex = UserPrefs(activity).getSavedColor()
        if (srcBmp == null) return null
        // Pads to a square of the longer side; a 400x300 source gives a 400x400 bitmap with the
        // image at y offset 50.
        val dimension = maxOf(srcBmp.width, srcBmp.height)
        val dstBmp = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBmp)
        // Throws IllegalArgumentException if the saved hex is not a valid color.
        canvas.drawColor(Color.parseColor(usedBgColorHex))
        canvas.drawBitmap(srcBmp, (dimension - srcBmp.width) / 2f, (dimension - srcBmp.height) / 2f, null)
        return dstBmp
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getBitmapUriInQ(bitmap: Bitmap?): Uri? {
        // Every save uses the same display name; MediaStore decides how duplicates are named.
        val imgName = "WHATS_FIT_IMG_"

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imgName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            // IS_PENDING 1 hides the entry from other apps until it is reset to 0 after writing.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val resolver = activity.applicationContext.contentResolver
        // insert may return null; every later step is skipped then and null is returned.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val os = uri?.let { resolver.openOutputStream(it) }
        os?.use {
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // use already closed the stream; these calls act on a closed stream.
        os?.flush()
        os?.close()

        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        uri?.let { resolver.update(it, values, null, null) }
        return uri
    }

    private fun getBitmapUri(bitmap: Bitmap?): Uri? {
        if (bitmap != null) {
            val bytes = ByteArrayOutputStream()
            // These JPEG bytes are not used; insertImage compresses the bitmap itself.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            try {
                // insertImage can return null, which makes Uri.parse throw and lands in the catch.
                return Uri.parse(
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver,
                        bitmap,
                        "WHATS_FIT_IMG_",
                        null
                    )
                )
            } catch (e: Exception) {
                log { "Error getting image Uri: ${e.message}, cause ${e.cause}, stack trace ${e.stackTrace}, local message${e.localizedMessage}" }
                activity.toast(
                    msgBody = "Error getting image Uri: ${e.message}, cause ${e.cause}, stack trace ${e.stackTrace}, local message${e.localizedMessage}"
                )
            }
        }
        return null
    }
}
