/*
 * Each frame, turns the node in world space to face the camera, using world up as its up axis;
 * nothing happens while it has no scene.
 */
package com.welsabex.compass.ui.tool

import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3

// 用于 AR 中文字总是面向相机
class FaceToCameraNode : Node() {
    override fun onUpdate(frameTime: FrameTime?) {
        // 获取 AR 场景的数据
        scene?.let {
            val cameraPosition = it.camera.worldPosition
            val cardPosition = this.worldPosition
            // 计算相对于相机的方向
            val direction = Vector3.subtract(cameraPosition, cardPosition)
            // Points the node's forward axis along the node-to-camera vector.
            val lookRotation = Quaternion.lookRotation(direction, Vector3.up())
            // 更新文字的朝向
            this.worldRotation = lookRotation
        }
    }

}
