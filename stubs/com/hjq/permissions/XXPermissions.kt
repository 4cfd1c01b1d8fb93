// Replaces XXPermissions (com.hjq.permissions.XXPermissions): checks and requests runtime permissions
// through Android and opens the app's settings page.
package com.hjq.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class XXPermissions private constructor(private val fragment: Fragment) {

    private var permissions: Array<out String> = emptyArray()

    fun permission(permissions: Array<out String>): XXPermissions {
        this.permissions = permissions
        return this
    }

    /** Asks Android for the permissions not yet granted, then reports what was granted and denied. */
    fun request(callback: OnPermissionCallback) {
        val request = RequestFragment()
        request.permissions = permissions.toList()
        request.callback = callback
        fragment.childFragmentManager.beginTransaction().add(request, null).commitAllowingStateLoss()
    }

    /** A fragment without a view that makes the request and removes itself on the answer. */
    class RequestFragment : Fragment() {
        internal var permissions: List<String> = emptyList()
        internal var callback: OnPermissionCallback? = null
        private var asked = false

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { report() }

        override fun onStart() {
            super.onStart()
            if (asked) return
            asked = true
            // MANAGE_EXTERNAL_STORAGE is granted only on its settings page, so it is not asked here
            val runtime = permissions.filter { it != Permission.MANAGE_EXTERNAL_STORAGE && !isGranted(requireContext(), it) }
            if (runtime.isEmpty()) report() else launcher.launch(runtime.toTypedArray())
        }

        private fun report() {
            val granted = permissions.filter { isGranted(requireContext(), it) }
            val denied = permissions - granted.toSet()
            callback?.let {
                if (granted.isNotEmpty()) it.onGranted(granted, denied.isEmpty())
                if (denied.isNotEmpty()) it.onDenied(denied, denied.any { p -> !shouldShowRequestPermissionRationale(p) })
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {

        @JvmStatic
        fun with(fragment: Fragment): XXPermissions = XXPermissions(fragment)

        /** True when every one of [permissions] is granted. */
        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String): Boolean = permissions.all {
            if (it == Permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * Opens the app's settings page (the all-files-access page for MANAGE_EXTERNAL_STORAGE);
         * the fragment's onActivityResult gets request code 1025 on the way back.
         */
        @JvmStatic
        fun startPermissionActivity(fragment: Fragment, permissions: List<String>) {
            val context = fragment.requireContext()
            val action = if (Permission.MANAGE_EXTERNAL_STORAGE in permissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
            } else {
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            }
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(Intent(action, Uri.fromParts("package", context.packageName, null)), 1025)
        }
    }
}
