package com.ralbevan.whatsappcompleteprofilepic.permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralbevan.whatsappcompleteprofilepic.R
import com.ralbevan.whatsappcompleteprofilepic.extensions.toast

/**
 * Wraps permission requests for one fragment; the toast is skipped when the fragment has no
 * context.
 */
class PermissionsUtils(
    private val fragment: Fragment
) {

    private val onErrorToast: () -> Unit = {
        fragment.context.toast(R.string.permission_denied_toast_msg)
    }

    /**
     * Must be called before the fragment is started, since registerForActivityResult registers the
     * callback then.
     */
    fun getPermissionsLauncher(actionOnGranted: () -> Unit)
            : ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val granted = permissions.all {
                // A single denial fails the whole set; an empty result map counts as granted.
                it.value
            }
            if (granted) {
                actionOnGranted()
            } else {
                onErrorToast()
            }
        }


    fun checkPermissions(
        launcher: ActivityResultLauncher<Array<String>>?,
        permissions: Array<String>,
        actionOnGranted: () -> Unit
    ) {

        // Without an attached context nothing is checked and neither callback runs.
        val context = fragment.context ?: return

        val areGranted = permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        if (areGranted) {
            actionOnGranted()
        } else {
            // A null launcher means ungranted permissions are silently not requested.
            launcher?.launch(permissions)
        }

    }


}
