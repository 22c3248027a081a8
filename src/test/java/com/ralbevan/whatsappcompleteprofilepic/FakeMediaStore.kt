package com.ralbevan.whatsappcompleteprofilepic

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * The host's MediaStore, which Robolectric lacks: each insert gets a file in the cache dir and
 * keeps its MIME type.
 */
class FakeMediaStore : ContentProvider() {
    private val types = mutableMapOf<Uri, String>()

    override fun onCreate() = true

    /**
     * Ids count up from 1 by the number of inserts so far, so each insert gets a new id. values
     * must not be null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, types.size + 1L).also {
            types[it] = values!!.getAsString(MediaStore.MediaColumns.MIME_TYPE)
        }

    /**
     * The file name comes from the id, so no two inserts share a file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
        File(context!!.cacheDir, "media_" + uri.lastPathSegment), ParcelFileDescriptor.parseMode(mode)
    )

    override fun getType(uri: Uri) = types[uri]

    /**
     * Reports one row changed but stores nothing, so only the MIME type from insert is kept.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
