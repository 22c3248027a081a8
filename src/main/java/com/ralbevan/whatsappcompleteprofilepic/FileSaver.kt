package com.ralbevan.whatsappcompleteprofilepic

import android.content.Context
import android.net.Uri
import java.io.File

class FileSaver(private val context: Context) {

    private fun log(msg: () -> String) {
        myDebugLog("fil_s", msg)
    }

    companion object {
        const val FILE_NAME = "bg_image_file"
    }

    fun getFilesList() = context.filesDir.listFiles()

    /**
     * Same location as the file that copyFileFromUri writes, so both refer to one stored image.
     */
    fun getFilePath() = context.filesDir.toString() + File.separator + FILE_NAME

    /**
     * Every call writes to the same FILE_NAME, so a new copy replaces the previous image.
     */
    fun copyFileFromUri(uri: Uri): File {
        val inputStream = context.applicationContext.contentResolver.openInputStream(uri)

        log {
            "is input stream null? ${inputStream == null}"
        }

        val newFile = File(context.filesDir, FILE_NAME)

        log {
            "new file abs path: ${newFile.absolutePath}"
        }

        // If the resolver returns no stream, nothing is written and the returned File may not
        // exist or may still hold the old image.
        inputStream?.use { input ->
            newFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        log {
            "after copying, new file length: ${newFile.length()}"
        }

        return newFile
    }
}
