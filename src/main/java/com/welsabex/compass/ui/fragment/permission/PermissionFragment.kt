/*
 * Shows a full-screen explanation card chosen by the permission stored through setNeedPermission,
 * then asks for that permission, or a related group, through XXPermissions when the button is
 * pressed. A grant comes either from the request callback or from a re-check after the user
 * returns from the settings page. Either path reports through reCallback, and the location case
 * also sets up the Map provider. The caller must call setNeedPermission before the fragment is
 * created, because onCreate closes the dialog when no callback is set.
 */
package com.welsabex.compass.ui.fragment.permission

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.R
import com.welsabex.compass.controller.MapController
import com.welsabex.compass.databinding.FragmentPermissionBinding

/**
 * Full-screen dialog that explains one permission and requests it. setNeedPermission must be
 * called before the fragment is shown; without a callback the dialog closes at once.
 */
class PermissionFragment : DialogFragment() {

    // 当前需要的权限
    private var currentPermission: String = ""

    // 权限申请回调
    private lateinit var reCallback: (Boolean) -> Unit

    /**
     * Backing field for view binding. It is set in onCreateView and cleared in onDestroyView, so
     * the destroyed view tree is not held.
     */
    private var _binding: FragmentPermissionBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        // A dialog that the system restores (rotation, process restore) has lost its caller's
        // permission and callback, so it closes instead of showing an empty card.
        if (!::reCallback.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent, so the root is returned unattached and becomes the dialog's
        // content.
        _binding = FragmentPermissionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the cards for the stored permission are made visible, and CAMERA shows two. Any
        // other value, including the empty default, leaves every card as the layout defines it.
        when (currentPermission) {
            Permission.MANAGE_EXTERNAL_STORAGE -> {
                binding.card1.isVisible = true
            }
            Permission.CAMERA -> {
                binding.card1.isVisible = true
                binding.card3.isVisible = true
            }
            Permission.RECORD_AUDIO -> {
                binding.card6.isVisible = true
            }
            Permission.ACCESS_BACKGROUND_LOCATION -> {
                binding.card5.isVisible = true
            }
            Permission.ACCESS_FINE_LOCATION -> {
                binding.card2.isVisible = true
            }
        }

        // The requested group can be wider than the stored name. Fine location also asks for
        // coarse, and camera also asks for READ_MEDIA_IMAGES. Background location asks for fine
        // and coarse along with it. For an unlisted value the button does nothing.
        binding.btnToPermission.setOnClickListener {
            when(currentPermission) {
                Permission.ACCESS_FINE_LOCATION ->
                    openPermissionActivity(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                Permission.MANAGE_EXTERNAL_STORAGE ->
                    openPermissionActivity(Permission.MANAGE_EXTERNAL_STORAGE)
                Permission.CAMERA ->
                    openPermissionActivity(Permission.READ_MEDIA_IMAGES, Permission.CAMERA)
                Permission.RECORD_AUDIO ->
                    openPermissionActivity(Permission.RECORD_AUDIO)
                Permission.ACCESS_BACKGROUND_LOCATION ->
                    openPermissionActivity(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_BACKGROUND_LOCATION)
            }

        }

        binding.btnClose.setOnClickListener { dismiss() }

    }

    private fun openPermissionActivity(vararg arg: String) {
        XXPermissions.with(this)
            .permission(arg)
            .request(object : OnPermissionCallback {

                // all is false when only part of the group was granted. The dialog still closes
                // then, and reCallback reports false.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // Map setup runs only when both fine and coarse are in the granted list, so a
                    // background-location request that grants them also triggers it. An exception
                    // from the setup or from the callback leads to reCallback(false), and the
                    // dialog closes in every case.
                    try {
                        // 如果返回经纬定位权限,则初始化Map API
                        if (permissions.contains(Permission.ACCESS_FINE_LOCATION)
                            && permissions.contains(Permission.ACCESS_COARSE_LOCATION)
                        )
                            MapController.initProvider()
                        reCallback(all)
                    } catch (e: Exception) {
                        reCallback(false)
                    }
                    dismiss()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // A denial that can still be asked again leaves the dialog open and reCallback
                    // uncalled, so the button can be pressed again. A permanent denial sends the
                    // user to the app's settings page, and its return is handled in
                    // onActivityResult.
                    if (never) {
                        ToastUtils.showShort("请您手动打开相关权限!")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@PermissionFragment, permissions)
                    }
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1025: request code used by the permission settings page
        if (requestCode == 1025) {
            // Each branch re-checks the same group that the button requested for that permission.
            // On success the dialog closes and then reCallback(true) runs. On failure the dialog
            // stays open and reCallback(false) runs, so the callback can fire more than once for
            // one dialog.
            if (currentPermission == Permission.ACCESS_FINE_LOCATION) {
                if (XXPermissions.isGranted(
                        requireContext(),
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    this.dismiss()
                    // Of the branches here, only the fine-location one sets up the Map provider;
                    // the background-location branch does not.
                    MapController.initProvider()
                    reCallback(true)
                } else {
                    ToastUtils.showShort("授权失败!")
                    reCallback(false)
                }
            }
            else if (currentPermission == Permission.MANAGE_EXTERNAL_STORAGE) {
                if (XXPermissions.isGranted(
                        requireContext(), Permission.MANAGE_EXTERNAL_STORAGE
                    )
                ) {
                    this.dismiss()
                    reCallback(true)
                } else {
                    ToastUtils.showShort("授权失败!")
                    reCallback(false)
                }
            }
            else if(currentPermission == Permission.CAMERA) {
                if (XXPermissions.isGranted(
                        requireContext(), Permission.CAMERA, Permission.READ_MEDIA_IMAGES
                    )
                ) {
                    this.dismiss()
                    reCallback(true)
                } else {
                    ToastUtils.showShort("授权失败!")
                    reCallback(false)
                }
            }
            else if(currentPermission == Permission.ACCESS_BACKGROUND_LOCATION) {
                if (XXPermissions.isGranted(
                        requireContext(), Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_BACKGROUND_LOCATION
                    )
                ) {
                    this.dismiss()
                    reCallback(true)
                } else {
                    ToastUtils.showShort("授权失败!")
                    reCallback(false)
                }
            }
            else if(currentPermission == Permission.RECORD_AUDIO) {
                if (XXPermissions.isGranted(
                        requireContext(), Permission.RECORD_AUDIO
                    )
                ) {
                    this.dismiss()
                    reCallback(true)
                } else {
                    ToastUtils.showShort("授权失败!")
                    reCallback(false)
                }
            }
        }
    }

    /**
     * Stores the two values read by onViewCreated, the click handler and both result paths. A
     * second call replaces them.
     */
    fun setNeedPermission(permission: String, callback: (Boolean) -> Unit) {
        reCallback = callback
        currentPermission = permission
    }

}
