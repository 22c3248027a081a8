package com.ralbevan.whatsappcompleteprofilepic.utils

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.ralbevan.whatsappcompleteprofilepic.extensions.toast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class CameraIntentProvider(
    private val activity: AppCompatActivity,
    private val onFilePathUpdated: (String) -> Unit
) {
    /**
     * Holds the path of the latest temp file; each call to createImageFile overwrites it.
     */
    private var currentPhotoPath: String? = null

    /**
     * Returns null, after showing a toast, when the temp file or content Uri cannot be made.
     */
    fun getTakePictureIntent(): Intent? {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            try {
                val photoFile: File? = createImageFile()
                photoFile?.also {
                    // The authority string must match the FileProvider declared for the app, or
                    // getUriForFile throws and the catch returns null.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        activity,
                        "com.ralbevan.whatsappcompleteprofilepic.provider",
                        it
                    )
                    putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                }
            } catch (e: Exception) {
                activity.toast(msgBody = "Camera Error ${e.message}")
                // This return leaves getTakePictureIntent itself, not just the apply block.
                return null
            }
        }
    }

    private fun createImageFile(): File {
        // Second-level stamp only for readability; createTempFile adds its own suffix, so two
        // calls in one second still get distinct files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            currentPhotoPath = absolutePath
            // Callers learn the path before the camera writes to it; the file exists but is empty
            // at this point.
            onFilePathUpdated(absolutePath)
        }
    }
}
