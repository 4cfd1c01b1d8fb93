/*
 * Places measuring points on detected planes with ARCore and Sceneform and labels each point with
 * its distance to the one before. onResume requests an ARCore install when needed, creates the
 * session once and resumes the scene; onPause pauses it and onDestroyView releases it. Each placed
 * point adds an entry to anchors and a node to nodes together, and undo removes the last of both,
 * so the two lists keep the same length and order.
 */
package com.welsabex.compass.ui.tool

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.data.model.bean.armeasure.AnchorInfoBean
import com.welsabex.compass.databinding.FragmentArmeasureBinding
import com.welsabex.compass.databinding.RenderableTextBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import kotlin.math.sqrt

/**
 * AR 测距：准星对准平面后点 UI_Post 放下一个点，点旁显示它到上一个点的距离；UI_Last 撤销最后一个点。
 */
class ArmeasureFragment : BaseFragment<BaseViewModel, FragmentArmeasureBinding>() {
    private val anchors = mutableListOf<AnchorInfoBean>()
    private val nodes = mutableListOf<FaceToCameraNode>()
    private lateinit var arSceneView: ArSceneView
    private var installRequested = false

    override fun initView(savedInstanceState: Bundle?) {
        arSceneView = mDatabind.root.findViewById(R.id.UI_ArSceneView)
    }

    override fun createObserver() {
        super.createObserver()
        mDatabind.closeRuler.setOnClickListener {
            eventViewModel.goToArmasureEvent.value = false
        }
        mDatabind.UIPost.setOnClickListener { addPoint() }
        mDatabind.UILast.setOnClickListener {
            if (anchors.isNotEmpty()) {
                // Detaching stops ARCore tracking the anchor; removing the matching node takes its
                // label off the scene.
                anchors.removeAt(anchors.lastIndex).anchor.detach()
                arSceneView.scene.removeChild(nodes.removeAt(nodes.lastIndex))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (arSceneView.session == null) {
                // 没装 ARCore 时先请求安装（只主动请求一次），装好回到本页再建会话
                val status = ArCoreApk.getInstance().requestInstall(requireActivity(), !installRequested)
                if (status == ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
                    installRequested = true
                    return
                }
                // The Session constructor throws when ARCore is missing or unsupported, which
                // lands in the catch below.
                arSceneView.setupSession(Session(requireContext()))
            }
            arSceneView.resume()
        } catch (e: Exception) {
            // 拒绝安装 ARCore、设备不支持或没有相机权限
            ToastUtils.showShort("AR测距不可用，请确认设备支持ARCore并已授予相机权限")
        }
    }

    override fun onPause() {
        arSceneView.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        arSceneView.destroy()
        super.onDestroyView()
    }

    // 在屏幕中心（准星）命中的平面上放一个锚点，并挂上面向相机的距离文字
    private fun addPoint() {
        // With no frame yet, the tap is ignored without any message.
        val frame = arSceneView.arFrame ?: return
        val hit = frame.hitTest(arSceneView.width / 2f, arSceneView.height / 2f)
            .firstOrNull { (it.trackable as? Plane)?.isPoseInPolygon(it.hitPose) == true }
        if (hit == null) {
            ToastUtils.showShort("未检测到平面，请对准地面或桌面")
            return
        }
        val anchor = hit.createAnchor()
        // The first point has no predecessor and gets 0.0. For example, a previous point at
        // (0,0,0) and a new one at (0.3,0,0.4) give 0.5, shown as "0.50m".
        val length = anchors.lastOrNull()?.let { distance(it.anchor.pose, anchor.pose) } ?: 0.0
        val bean = AnchorInfoBean(String.format("%.2fm", length), anchor, length)
        anchors.add(bean)
        val node = FaceToCameraNode()
        // The node takes the anchor's position at placement time and is added to the scene, not to
        // the anchor.
        node.worldPosition = Vector3(anchor.pose.tx(), anchor.pose.ty(), anchor.pose.tz())
        val text = RenderableTextBinding.inflate(layoutInflater).root
        text.text = bean.dataText
        // The renderable is built asynchronously; the node is already in the scene and shows its
        // label once the future completes.
        ViewRenderable.builder().setView(requireContext(), text).build().thenAccept { node.renderable = it }
        arSceneView.scene.addChild(node)
        nodes.add(node)
    }

    private fun distance(a: Pose, b: Pose): Double {
        val dx = a.tx() - b.tx()
        val dy = a.ty() - b.ty()
        val dz = a.tz() - b.tz()
        // The components are Float, so the squaring happens in Float before the sum is converted
        // to Double.
        return sqrt((dx * dx + dy * dy + dz * dz).toDouble())
    }
}
