/*
 * Shows the saved luopans from CacheUtil as a bottom-sheet grid. Tapping a normal entry publishes
 * it on eventViewModel.changeLuopanEvent and closes the sheet. A delete event asks for
 * confirmation and then calls requestMapViewModel.deleteLuopan. The id-0 tile starts the add flow:
 * a permission check, the image picker (request code 3333), a name dialog, an OSS upload, and
 * finally requestMapViewModel.addLuopan. Add and delete results overwrite CacheUtil.luopanData,
 * then refill the adapter and re-register the item click handler.
 */
package com.welsabex.compass.ui.popup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.checkUser
import com.welsabex.compass.core.ext.dismissLoadingExt
import com.welsabex.compass.core.ext.hideAlertDailogSoftKeyboard
import com.welsabex.compass.core.ext.showLoadingExt
import com.welsabex.compass.core.ext.showMessage
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.OssUtil
import com.welsabex.compass.core.util.PhotoUtil
import com.welsabex.compass.data.model.bean.map.LuopanBean
import com.welsabex.compass.databinding.AlertChangeNickNameBinding
import com.welsabex.compass.databinding.PopLuopanSelectBinding
import com.welsabex.compass.ui.adapter.LuopanListAdapter
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import com.welsabex.compass.viewmodel.RequestMapViewModel
import com.yuyh.library.imgsel.ISNav
import me.hgj.jetpackmvvm.base.appContext
import java.io.File

class ChangeLuopan : BottomSheetDialogFragment() {
    private var _binding: PopLuopanSelectBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable from onCreateView onward.
     */
    private val binding get() = _binding!!
    /**
     * Stays null when the cache holds no list, so every use goes through a safe call.
     */
    private var luopanListAdapter: LuopanListAdapter? = null
    internal val requestMapViewModel: RequestMapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container passed in.
        _binding = PopLuopanSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is the parent of this fragment's root view, which is why
        // BottomSheetBehavior is looked up there.
        val parent: View = requireView().parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // Forcing EXPANDED on each start shows the whole grid instead of the default peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
    }

    private fun createObserver() {
        // The payload of the delete event is handed unchanged to deleteLuopan, but only after the
        // user confirms the prompt.
        eventViewModel.deleteLuopanEvent.observeInFragment(this) {
            showMessage("确定删除该罗盘吗？",
                positiveText = "确认", positive = {
                    requestMapViewModel.deleteLuopan(it)
                }, negativeText = "取消")
        }

        // Either branch hides the loading indicator that uploadLuopanImg showed before uploading.
        requestMapViewModel.addLuopanData.observe(viewLifecycleOwner) { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    dismissLoadingExt()
                    ToastUtils.showShort("添加成功")
                    // The server's returned list replaces the cache, so later openings of this
                    // sheet start from it.
                    CacheUtil.luopanData = resultState.data
                    CacheUtil.luopanData?.let { luopanData ->
                        luopanListAdapter?.setNewInstance(luopanData)
                        luopanListAdapter?.notifyDataSetChanged()
                        // The click handler captured the old list, so it must be registered again
                        // with the new one. Otherwise positions would index stale data.
                        addLuopanListClick(luopanData)
                    }
                }
                else -> {
                    dismissLoadingExt()
                    ToastUtils.showShort("添加失败")
                }
            }
        }
        // Runs the same refresh as the add path, but shows no loading indicator to dismiss.
        requestMapViewModel.deleteLuopanData.observe(viewLifecycleOwner) { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    ToastUtils.showShort("删除成功")
                    CacheUtil.luopanData = resultState.data
                    CacheUtil.luopanData?.let { luopanData ->
                        luopanListAdapter?.setNewInstance(luopanData)
                        luopanListAdapter?.notifyDataSetChanged()
                        addLuopanListClick(luopanData)
                    }
                }
                else -> {
                    ToastUtils.showShort("删除失败")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapter is built. A result that arrives later
        // refreshes whatever adapter exists by then.
        createObserver()
        val luopanData = CacheUtil.luopanData
        // Clears any adapter kept from a previous view, so an empty cache leaves the grid without
        // one.
        luopanListAdapter = null
        if (luopanData != null) {
            luopanListAdapter = LuopanListAdapter(luopanData)
        }
        // Lays the luopans out three per row.
        val mLayoutManager: GridLayoutManager = GridLayoutManager(context, 3)
        binding.luopanSelectRecyclerview.apply {
            adapter = luopanListAdapter
            layoutManager = mLayoutManager
        }
        if (luopanData != null) {
            addLuopanListClick(luopanData)
        }
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Item lookups use the luopanList passed in here, not the adapter's data. The two must stay in
     * step, which is why callers pass the same list they gave to setNewInstance.
     */
    private fun addLuopanListClick(luopanList: ArrayList<LuopanBean>) {
        luopanListAdapter?.setOnItemClickListener { _, _, position ->
            // The entry with id 0 is the "add luopan" tile
            if (luopanList[position].id == 0) {
                if (checkUser()) {
                    // Both camera and image-read permissions must be held to go straight to the
                    // picker; otherwise the permission dialog's CAMERA entry asks for both, and
                    // the picker opens only once both are granted.
                    if (XXPermissions.isGranted(
                            requireContext(),
                            Permission.CAMERA,
                            Permission.READ_MEDIA_IMAGES
                        )
                    ) {
                        // The picker's image loader is set to Glide right before each launch,
                        // using the application context.
                        ISNav.getInstance().init { _, path, imageView ->
                            Glide.with(appContext).load(path).into(imageView)
                        }
                        ISNav.getInstance()
                            .toListActivity(this, PhotoUtil.initConfigLuopan(), 3333)
                    } else {
                        val permissionFragment = PermissionFragment()
                        // The callback runs whether or not permission was granted. The picker
                        // opens only when isGranted is true; a denial does nothing further.
                        permissionFragment.setNeedPermission(Permission.CAMERA) { isGranted ->
                            if (isGranted) {
                                ISNav.getInstance().init { _, path, imageView ->
                                    Glide.with(appContext).load(path).into(imageView)
                                }
                                ISNav.getInstance()
                                    .toListActivity(this, PhotoUtil.initConfigLuopan(), 3333)
                            }
                        }
                        // Guards against showing the permission fragment twice.
                        if (!permissionFragment.isAdded) {
                            permissionFragment.show(
                                childFragmentManager,
                                "PERMISSION_FRAGMENT"
                            )
                        }
                    }
                } else {
                    // A failed checkUser closes the sheet without starting the add flow.
                    dismiss()
                }
            } else {
                // Subscribers of changeLuopanEvent receive the chosen bean, and the sheet closes
                // right after.
                eventViewModel.changeLuopanEvent.value = luopanList[position]
                dismiss()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, a missing result Intent or any other request code is ignored.
        if (requestCode == 3333 && resultCode == Activity.RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")
            if (pathList != null) {
                // Only the first selected path is uploaded, even if the picker returns more than
                // one.
                uploadLuopanImg(pathList[0])
            }
        }
    }

    /**
     * Gathers a name for the picked image, uploads the image, then asks the view model to add the
     * luopan with that name and the uploaded URL.
     */
    private fun uploadLuopanImg(filePath: String) {
        val file = File(filePath)
        val absolutePath = file.absolutePath
        // Reuses the nickname dialog layout. Its username field is pre-filled as the default
        // luopan name.
        val alertDialogBinding = AlertChangeNickNameBinding.inflate(layoutInflater)
        alertDialogBinding.username.setText("罗盘")
        // Nothing is shown if the fragment is no longer attached to a context.
        context?.let { context ->
            val alertDialog = AlertDialog.Builder(context)
                .setTitle("输入罗盘名称")
                .setView(alertDialogBinding.root)
                .setCancelable(false)
                .create()
            alertDialog.show()
            // Whenever the dialog closes, the soft keyboard is hidden from the activity.
            alertDialog.setOnDismissListener {
                hideAlertDailogSoftKeyboard(activity)
            }
            alertDialogBinding.cancelBtn.setOnClickListener {
                alertDialog.dismiss()
            }
            alertDialogBinding.confirmChangeBtn.setOnClickListener {
                // Only a zero-length name is rejected. Any other text is sent exactly as typed.
                if (alertDialogBinding.username.text?.length == 0) {
                    ToastUtils.showShort("输入罗盘名称")
                } else {
                    showLoadingExt("正在添加中...")
                    val imgList = ArrayList<String>()
                    imgList.add(absolutePath)
                    // On success the loading indicator stays up until the addLuopanData observer
                    // dismisses it. On failure it is dismissed here.
                    OssUtil.uploadImgToOss(imgList, "luopan") { ossUrl ->
                        if (ossUrl != "") {
                            requestMapViewModel.addLuopan(alertDialogBinding.username.text.toString(), ossUrl)
                        } else {
                            dismissLoadingExt()
                            ToastUtils.showShort("上传罗盘图片出错!")
                        }
                        // The name dialog closes after every upload callback, whatever the
                        // outcome.
                        alertDialog.dismiss()
                    }
                }
            }
        }
    }
}
