package com.ralbevan.whatsappcompleteprofilepic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.ralbevan.whatsappcompleteprofilepic.fragments.ContentsFragment
import com.ralbevan.whatsappcompleteprofilepic.fragments.FragmentsReasons
import com.ralbevan.whatsappcompleteprofilepic.fragments.MainFragment
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.UserPrefs
import com.ralbevan.whatsappcompleteprofilepic.utils.CACHED_BITMAP_FILE_NAME
import com.ralbevan.whatsappcompleteprofilepic.utils.FRAGMENT_REASON_KEY
import com.ralbevan.whatsappcompleteprofilepic.utils.ImageUtils
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode gives bitmaps real pixels, so the tests can read colours and compressed
 * sizes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFlowTest {

    private val pictureUri = Uri.parse("content://pictures/photo.png")

    /**
     * A solid red PNG. 400 by 300 by default, so squaring has a shorter side to pad.
     */
    private fun picture(width: Int = 400, height: Int = 300): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun startApp(): MainActivity {
        val picture = picture()
        // The resolver has no content for this URI otherwise. The supplier gives a new stream on
        // each open, so the picture can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStreamSupplier(pictureUri) { picture.inputStream() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Loading, cropping and squaring finish off the main thread. Each pass idles the main
        // looper to run what they post back, and gives up after 20 seconds.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragmentFrame)

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Answers the next request made with startActivityForResult and returns its intent, so the
     * caller can check what was asked.
     */
    private fun MainActivity.answer(resultCode: Int, data: Intent?): Intent {
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, resultCode, data)
        shadowOf(Looper.getMainLooper()).idle()
        return request.intent
    }

    /**
     * Granted first, so the gallery button starts the pick at once instead of asking.
     */
    private fun MainActivity.grantStorage() =
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun MainActivity.cropScreen(): CropImageView {
        grantStorage()
        click(R.id.openGalleyBtn)
        answer(Activity.RESULT_OK, Intent().setData(pictureUri))
        // croppedImage stays null until the picture has loaded into the view.
        return findViewById<CropImageView>(R.id.cropImageView).also { view -> waitUntil { view.croppedImage != null } }
    }

    private fun MainActivity.next(): Bitmap {
        click(R.id.nextButton)
        // The crop screen and the square screen are one fragment class, and only the reason
        // argument tells them apart.
        waitUntil { (shown() as ContentsFragment).arguments?.getInt(FRAGMENT_REASON_KEY) == FragmentsReasons.REASON_USE_IMAGE }
        // Reads what Next cached. This is null if the file is missing or is not an image.
        return BitmapFactory.decodeFile(File(cacheDir, CACHED_BITMAP_FILE_NAME).path)
    }

    private fun MainActivity.squareScreen(): ImageView {
        cropScreen()
        next()
        return findViewById<ImageView>(R.id.imageView).also { view -> waitUntil { view.drawable != null } }
    }

    /** Saves through the host's MediaStore: the chooser that the button at id starts. */
    private fun chooserAfterSaving(id: Int): Intent {
        // Registered before the app starts, so saving has a MediaStore to insert into.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = startApp()
        activity.squareScreen()
        activity.click(id)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * x and y are fractions of the bitmap. On a 400 by 400 bitmap, 0.5f and 0.02f read pixel (200,
     * 8).
     */
    private fun ImageView.shownPixel(x: Float, y: Float) =
        (drawable as BitmapDrawable).bitmap.let { it.getPixel((it.width * x).toInt(), (it.height * y).toInt()) }

    @Test
    fun galleryPickOpensTheCropScreenAndACancelledPickNothing() {
        val activity = startApp()
        activity.grantStorage()
        activity.click(R.id.openGalleyBtn)
        val pick = activity.answer(Activity.RESULT_CANCELED, null)
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)
        assertTrue(activity.shown() is MainFragment)

        val cropped = activity.cropScreen().croppedImage!!
        assertEquals(FragmentsReasons.REASON_CROP, (activity.shown() as ContentsFragment).arguments!!.getInt(FRAGMENT_REASON_KEY))
        assertEquals(400 to 300, cropped.width to cropped.height)
    }

    @Test
    fun galleryAsksForStoragePermissionsAndOneDenialToasts() {
        val activity = startApp()
        activity.click(R.id.openGalleyBtn)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            request.requestedPermissions.toList()
        )
        // Read is granted and write denied. One denial is enough to toast and skip the pick.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, -1))
        assertEquals(activity.getString(R.string.permission_denied_toast_msg), ShadowToast.getTextOfLatestToast())
        // Drains the queue of started requests until it gives null. None of them may be a pick.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent?.action }
        assertTrue(started.none { it == Intent.ACTION_PICK })
    }

    @Test
    fun cameraAsksForItsPermissionThenItsPhotoOpensInTheCropScreen() {
        val activity = startApp()
        activity.click(R.id.openCameraBtn)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))

        // The app creates the photo file before the capture starts. The test then fills it as a
        // camera would.
        val photo = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        assertTrue(photo.name.endsWith(".jpg"))
        photo.writeBytes(picture(200, 100))
        val capture = activity.answer(Activity.RESULT_OK, null)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.ralbevan.whatsappcompleteprofilepic.provider", output.authority)

        val view = activity.findViewById<CropImageView>(R.id.cropImageView)
        waitUntil { view.croppedImage != null }
        assertEquals(200, view.croppedImage!!.width)
    }

    @Test
    fun nextCachesTheWholePictureOrTheDraggedWindow() {
        val whole = startApp().run { cropScreen(); next() }
        assertEquals(400 to 300, whole.width to whole.height)

        val activity = startApp()
        val view = activity.cropScreen()
        // Image points (100, 75) and (300, 225), the middle half of the 400 by 300 picture, mapped
        // to view coordinates.
        val corners = floatArrayOf(100f, 75f, 300f, 225f).also { view.imageMatrix.mapPoints(it) }
        // Presses at the first mapped point and releases at the second, offset by the view
        // padding.
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 2, MotionEvent.ACTION_UP to 2).forEach { (action, i) ->
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, corners[i] + view.paddingLeft, corners[i + 1] + view.paddingTop, 0))
        }
        val window = activity.next()
        // Two pixels of slack allow for rounding through the view matrix.
        assertEquals(200f, window.width.toFloat(), 2f)
        assertEquals(150f, window.height.toFloat(), 2f)
    }

    @Test
    fun squareShowsThePicturePaddedOnTheSavedColourAndAMissingCacheOnlyToasts() {
        val activity = startApp()
        val image = activity.squareScreen()
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        assertEquals(bitmap.width, bitmap.height)
        // The top strip is padding. With no colour saved it is black.
        assertEquals(Color.BLACK, image.shownPixel(0.5f, 0.02f))
        val centre = image.shownPixel(0.5f, 0.5f) // the picture went through JPEG
        assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16 && Color.blue(centre) < 16)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingProgressBar).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.useImageLayout).visibility)

        // With the cache gone, the next square screen has nothing to load.
        File(activity.cacheDir, CACHED_BITMAP_FILE_NAME).delete()
        activity.startFragmentToUseImage()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Error get bitmap from cache") == true }
        assertNull(activity.findViewById<ImageView>(R.id.imageView).drawable)

        activity.onBackPressedDispatcher.onBackPressed() // back to the first square screen, its view made anew
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.shareBtn).hasOnClickListeners())
    }

    @Test
    fun aPickedColourIsSavedAndTheSquareDrawnAgainOnIt() {
        val activity = startApp()
        val image = activity.squareScreen()
        activity.click(R.id.changeColorBtn)
        val sheet = (activity.shown() as ContentsFragment).childFragmentManager.fragments.single() as DialogFragment
        // Each swatch carries its hex as its content description, so this finds the swatch by
        // colour.
        val swatches = ArrayList<View>().also { sheet.requireView().findViewsWithText(it, "#fa5179", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        swatches.single().performClick()

        assertEquals("#fa5179", UserPrefs(activity).getSavedColor())
        // The square is redrawn off the main thread, so the test waits for the new padding colour.
        waitUntil { image.drawable != null && image.shownPixel(0.5f, 0.02f) == Color.parseColor("#fa5179") }
        assertFalse(sheet.isAdded)
    }

    @Test
    fun shareSavesTheShownImageAndOffersItToSend() {
        val app = RuntimeEnvironment.getApplication()
        val send = chooserAfterSaving(R.id.shareBtn).chosen(app.getString(R.string.share_by))
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val saved = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        val picture = app.contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(picture.width > 0)
        assertEquals(picture.width, picture.height)
    }

    @Test
    fun profilePictureAsksWhatsAppToUseTheSavedImage() {
        val attach = chooserAfterSaving(R.id.shareOnWhatsIcon).chosen("set as")
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals("com.whatsapp", attach.`package`)
        assertEquals("image/jpg", attach.type)
        assertEquals(MediaStore.AUTHORITY, attach.data!!.authority)
    }

    @Test
    fun fileSaverKeepsTheLatestPickedFile() {
        val activity = startApp()
        val second = Uri.parse("content://pictures/second.png")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(second) { "second".byteInputStream() }
        // Both copies write one fixed file, so the second replaces the first.
        FileSaver(activity).copyFileFromUri(pictureUri)
        val file = FileSaver(activity).copyFileFromUri(second)
        assertEquals(File(activity.filesDir, "bg_image_file"), file)
        assertEquals("second", file.readText())
    }

    @Test
    fun squaringPadsTheShorterSideEvenlyOnTheSavedColour() {
        val activity = startApp()
        UserPrefs(activity).saveColor("#0000FF")
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val square = ImageUtils(activity).createSquaredBitmap(source)!!
        assertEquals(400 to 400, square.width to square.height)
        // 400 by 300 padded to 400 by 400 leaves 50 rows above and below: rows 0-49 and 350-399
        // blue, rows 50-349 red.
        assertEquals(Color.BLUE, square.getPixel(200, 49))
        assertEquals(Color.RED, square.getPixel(200, 50))
        assertEquals(Color.RED, square.getPixel(200, 349))
        assertEquals(Color.BLUE, square.getPixel(200, 350))
    }
}
