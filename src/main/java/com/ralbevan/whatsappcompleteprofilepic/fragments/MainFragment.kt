package com.ralbevan.whatsappcompleteprofilepic.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.ralbevan.whatsappcompleteprofilepic.databinding.LayoutButtonsBinding
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog
import com.ralbevan.whatsappcompleteprofilepic.permissions.PermissionsUtils
import com.ralbevan.whatsappcompleteprofilepic.utils.CameraIntentProvider
import com.ralbevan.whatsappcompleteprofilepic.utils.MAIN_FRAGMENT_RESULT_KEY
import com.ralbevan.whatsappcompleteprofilepic.utils.MAIN_FRAGMENT_RESULT_REQUEST_KEY
import java.io.File

class MainFragment : Fragment() {

    /**
     * Launchers are registered at construction time because registerForActivityResult must run
     * before the fragment reaches the created state; moving these into a callback would throw.
     */
    private val permissionsUtils = PermissionsUtils(this)
    private val cameraPermissionLauncher = permissionsUtils.getPermissionsLauncher { startCamera() }
    private val storagePermissionLauncher = permissionsUtils.getPermissionsLauncher { startChooseFromGallery() }

    private var filePath: String? = null

    private fun log(msg: () -> String) {
        myDebugLog("ma_fr", msg) //ma_fr-main-fr
    }

    private var _binding: LayoutButtonsBinding? = null
    private val binding get() = _binding!!//to avoid null checks throughout the function

    /**
     * The callback runs only on RESULT_OK (see getActivityResultLauncher), so a cancelled pick
     * never reaches onReceivingPhotoFromGallery.
     */
    private val pickPhotoLauncher: ActivityResultLauncher<Intent> = getActivityResultLauncher { result ->
        onReceivingPhotoFromGallery(result)
        log { "supposed photo received, is activity result " }
    }
    /**
     * The camera result carries no data here; the photo location comes from filePath, which is set
     * while the intent is built.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> = getActivityResultLauncher { _ ->
        onReceivingPhotoFromCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //to prevent memory leaks
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both storage permissions are requested together, and the picker starts either
        // immediately when already granted or from the launcher callback once granted.
        binding.openGalleyBtn.setOnClickListener {//open gallery
            permissionsUtils.checkPermissions(
                storagePermissionLauncher,
                arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) { startChooseFromGallery() }
        }
        binding.openCameraBtn.setOnClickListener {//open camera
            permissionsUtils.checkPermissions(cameraPermissionLauncher, arrayOf(android.Manifest.permission.CAMERA)) { startCamera() }
        }
    }

    // The registerForActivityResult must be initialized before activity finishes initializing
    private fun getActivityResultLauncher(
        action: (activityResult: ActivityResult) -> Unit
    ) = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { activityResult -> if (activityResult.resultCode == AppCompatActivity.RESULT_OK) action(activityResult) }

    internal fun startChooseFromGallery() {
        val intent = Intent().apply {
            action = Intent.ACTION_PICK
            type = "image/*"
        }
        pickPhotoLauncher.launch(intent)
    }

    internal fun startCamera() {
        // A null intent means no camera intent could be built, and then nothing is launched.
        getTakePictureIntent()?.let { cameraLauncher.launch(it) }
    }

    /**
     * The callback stores the target file path before the camera starts, so it must be set by the
     * time cameraLauncher returns.
     */
    private fun getTakePictureIntent() = CameraIntentProvider(activity as AppCompatActivity) { filePath = it }.getTakePictureIntent()

    private fun onReceivingPhotoFromCamera() {
        // photo taken with camera and its file path is stored in filePath variable
        filePath?.let {
            val uri = Uri.fromFile(File(it)) //proceed with uri
            startCroppingFragment(uri)
        }
    }

    private fun onReceivingPhotoFromGallery(activityResult: ActivityResult) {
        val data = activityResult.data
        // A result with no intent or no data URI is ignored.
        data?.data?.let { uri ->
            startCroppingFragment(uri)
        }
    }

    private fun startCroppingFragment(uri: Uri) {
        log { "send to activity" }
        // The receiver must read the URI string under this exact key, and the request key must
        // match the one it listens on.
        val bundle = Bundle().apply {
            putString(MAIN_FRAGMENT_RESULT_KEY, uri.toString())
        }
        setFragmentResult(MAIN_FRAGMENT_RESULT_REQUEST_KEY, bundle)
    }
}
