package com.ralbevan.whatsappcompleteprofilepic.fragmentsImplementations

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ralbevan.whatsappcompleteprofilepic.R
import com.ralbevan.whatsappcompleteprofilepic.databinding.FragmentsContentsBinding
import com.ralbevan.whatsappcompleteprofilepic.extensions.toast
import com.ralbevan.whatsappcompleteprofilepic.fragments.ContentsFragment
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog
import com.ralbevan.whatsappcompleteprofilepic.tools.BottomSheetColorPicker
import com.ralbevan.whatsappcompleteprofilepic.utils.CACHED_BITMAP_FILE_NAME
import com.ralbevan.whatsappcompleteprofilepic.utils.ImageUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActionUseImage(
    private val fragment: ContentsFragment,
    private val binding: FragmentsContentsBinding
) {

    private val imageUtils = ImageUtils(fragment.activity as AppCompatActivity)

    fun log(msg: () -> String) {
        myDebugLog("ac_us_im", msg)
    }

    fun setup() {
        setViewsGone(binding.cropImageView, binding.nextButton)
        setBitmap()
        setClickListeners()
    }

    /**
     * Hides the result layout and shows the progress bar until the squared bitmap reaches the
     * image view; it is called again after a color is picked.
     */
    fun setBitmap() {
        binding.useImageLayout.visibility = View.GONE
        binding.loadingProgressBar.visibility = View.VISIBLE

        // Work runs in the view lifecycle scope, so it is cancelled when the fragment's view is
        // destroyed and never writes into a dead binding.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val originalBitmap = getBitmapFromCache()
                log { "got bitmap from cache, is null ? ${originalBitmap == null}" }

                val squared = imageUtils.createSquaredBitmap(originalBitmap)
                log { "created the squared, is null? ${squared == null}" }

                // When the cached file is missing or unreadable, squared is null and nothing is
                // shown, so the progress bar stays visible and the image layout stays hidden.
                squared?.let {
                    log { "setting it" }
                    log { "done setting it" }
                    val requestBuilder =
                        Glide.with(fragment.requireContext()).load(it)

                    // Views may only be touched on the main thread
                    withContext(Dispatchers.Main) {
                        requestBuilder.into(binding.imageView)
                        binding.loadingProgressBar.visibility = View.GONE
                        binding.useImageLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    private fun setClickListeners() {
        binding.shareOnWhatsIcon.setOnClickListener {
            shareOnWhatsApp()
        }

        binding.changeColorBtn.setOnClickListener {

            fragment.context?.let { ctx ->
                BottomSheetColorPicker.show(
                    ctx,
                    fragment.childFragmentManager
                ) {
                    log { "custom action received" }
                    // Rebuilding from the cached file picks up whatever the color picker changed,
                    // instead of editing the displayed bitmap.
                    setBitmap()
                }
            }
        }

        binding.shareBtn.setOnClickListener {
            shareFile()

        }
    }

    private fun shareFile() {
        val share = Intent(Intent.ACTION_SEND)
        // The shared image is taken from what the image view currently shows, not from the cache
        // file.
        val uri = imageUtils.getImageViewAsUri(binding.imageView)

        if (uri != null) {
            val type = fragment.context?.contentResolver?.getType(uri)
            log { "fuck image type is: $type" }

            // Without a MIME type from the content resolver the chooser is never opened, so the
            // tap does nothing.
            type?.let { type ->
                share.type = type
                share.putExtra(Intent.EXTRA_STREAM, uri)
                fragment.startActivity(
                    Intent.createChooser(
                        share,
                        fragment.requireContext().getString(R.string.share_by)
                    )
                )
            }

        }
    }

    private fun shareOnWhatsApp() {


        val uri = imageUtils.getImageViewAsUri(binding.imageView)
        log { "uri: $uri" }

        uri?.let { uriLet ->
            val share = Intent()
            // ACTION_ATTACH_DATA with the package fixed to com.whatsapp asks that app to use the
            // image as a picture; if it is not installed the intent has no target.
            share.action = Intent.ACTION_ATTACH_DATA

            share.setDataAndType(uriLet, "image/jpg")
            share.putExtra("mimeType", "image/jpg")
            share.setPackage("com.whatsapp")

            fragment.startActivity(Intent.createChooser(share, "set as"))


        }

    }


    private fun setImageViewDimensionsAsInt(dimen: Int) {
        binding.imageView.layoutParams.run {
            width = dimen
            height = dimen
        }
    }

    /**
     * Throws when the fragment is detached; a missing or unreadable file only shows a toast and
     * returns null.
     */
    fun getBitmapFromCache(): Bitmap? {
        val context = fragment.context
        val finalBitmap = if (context == null) {
            throw RuntimeException("Fragment context can not be null")
        } else {
            context.run {

                var fileBitmap: Bitmap? = null
                val file = File(cacheDir, CACHED_BITMAP_FILE_NAME)

                try {
                    // decodeStream also returns null, without throwing, when the file is not a
                    // decodable image.
                    fileBitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    // This runs on the IO dispatcher, and a toast can only be made on the main thread.
                    fragment.activity?.runOnUiThread { toast(msgBody = "Error get bitmap from cache: ${e.message}") }
                }

                fileBitmap

            }

        }

        return finalBitmap

    }

    /**
     * Used at setup so these views start out hidden whatever the layout declares.
     */
    private fun setViewsGone(vararg views: View) {
        views.forEach {
            it.visibility = View.GONE
        }
    }
}
