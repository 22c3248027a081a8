package com.ralbevan.whatsappcompleteprofilepic.fragmentsImplementations

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralbevan.whatsappcompleteprofilepic.MainActivity
import com.ralbevan.whatsappcompleteprofilepic.extensions.toast
import com.ralbevan.whatsappcompleteprofilepic.fragments.ContentsFragment
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog
import com.ralbevan.whatsappcompleteprofilepic.utils.CACHED_BITMAP_FILE_NAME
import com.ralbevan.whatsappcompleteprofilepic.utils.IMAGE_URI_INTENT_KEY
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActionCrop(private val fragment: ContentsFragment) {

    /**
     * This is read once, so it holds whatever binding the fragment had when this object was
     * created.
     */
    internal val binding = fragment.binding

    private fun log(msg: () -> String) {
        myDebugLog("act_cr", msg)//act_cr-Action Crop
    }

    fun setup() {
        // Without the URI argument, setup does nothing, including not wiring the next button.
        fragment.arguments?.getString(IMAGE_URI_INTENT_KEY)?.let {
            log { "start use uri string: $it" }
            binding.cropImageView.setImageUriAsync(Uri.parse(it))
            log { "done set image uri async" }
            binding.nextButton.setOnClickListener {
                binding.loadingProgressBar.visibility = View.VISIBLE
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // The crop and file write run on IO; the view updates switch back to Main,
                    // since views may only be touched on the main thread.
                    withContext(Dispatchers.IO) {
                        //all operation that need to be done in the background go here
                        binding.cropImageView.croppedImage.saveBitmapToCache()
                        withContext(Dispatchers.Main) {
                            binding.loadingProgressBar.visibility = View.GONE
                            createFragmentToUseImage()
                        }
                    }
                }
            }
        }
    }

    internal fun createFragmentToUseImage() {
        (fragment.activity as MainActivity).startFragmentToUseImage()
    }

    /**
     * Every call overwrites the same cache file. A null bitmap still creates or truncates the
     * file, leaving it empty.
     */
    private fun Bitmap?.saveBitmapToCache() {
        val context = fragment.context ?: throw RuntimeException("Fragment context is null")
        val outputFile = File(context.cacheDir, CACHED_BITMAP_FILE_NAME)
        try {
            FileOutputStream(outputFile).use {
                // A quality of 100 means maximum JPEG quality; use closes the stream even when
                // compress or flush throws.
                this@saveBitmapToCache?.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
        } catch (e: Exception) {
            // This runs on the IO dispatcher, and a toast can only be made on the main thread.
            fragment.activity?.runOnUiThread { context.toast(msgBody = "Cache Error: ${e.message}") }
        }
    }
}
