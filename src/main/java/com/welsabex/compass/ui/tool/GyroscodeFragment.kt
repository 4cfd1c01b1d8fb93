/*
 * Runs a bubble level: a main-looper Handler reposts this fragment as a Runnable every delayedTime
 * ms, from onResume until onDestroyView sets isDestory. Each tick reads the angles held in Global
 * and shows them as whole degrees. It then maps each angle to a bubble offset inside the back view
 * and keeps the new position only if the bubble stays inside the circle.
 */
package com.welsabex.compass.ui.tool

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.initClose
import com.welsabex.compass.core.helper.GyroscodeHelper
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.databinding.FragmentGyroscodeBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GyroscodeFragment : BaseFragment<BaseViewModel, FragmentGyroscodeBinding>(), Runnable {

    private var mHandler: Handler? = null

    // 延时时间
    private var delayedTime: Long = 20

    // 气泡最大运动角度
    private val MAX_ANGLE = 30

    private var gyroscodeHelper: GyroscodeHelper? = null

    // 更新气泡位置标志
    private var isDestory = false

    override fun initView(savedInstanceState: Bundle?) {
        initProvide()
        // 点击返回主页面
        mDatabind.includeToolbar.toolbar.initClose("水平仪") {
            eventViewModel.goToGyroscodeEvent.value = false
        }
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Needs an attached context; with none, the helper stays null and the !! throws.
     */
    fun initProvide() {
        gyroscodeHelper = context?.let { GyroscodeHelper(it) }
        gyroscodeHelper!!.startOrientationProvider()
    }

    override fun onResume() {
        super.onResume()
        isDestory = false
        // 每delayedTime更新气泡的运动
        mHandler?.postDelayed(this,delayedTime)
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).init();
    }

    override fun run() {
        // The next tick is queued before the work is done, with 20 ms giving about 50 ticks per
        // second; once isDestory is true, nothing is reposted and the chain ends.
        if (!isDestory) {
            mHandler?.postDelayed(this, delayedTime)
        }else{
            return
        }
        // 获取 x, y，然后计算气泡应该运动的角度
        val xp = Global.gyroscodeZ
        val yp = Global.gyroscodeY
        mDatabind.compassGyroscodeY.text = "垂直：" + yp.toInt() + "°"
        mDatabind.compassGyroscodeZ.text = "水平：" + xp.toInt() + "°"
        // 气泡的原始位置
        val centerX =
            (mDatabind.compassGyroscode.back.width - mDatabind.compassGyroscode.bubble.width) / 2
        val centerY =
            (mDatabind.compassGyroscode.back.height - mDatabind.compassGyroscode.bubble.height) / 2
        // x, y 范围：-MAX_ANGLE ~ MAX_ANGLE
        var bubbleX = 0
        // Within ±MAX_ANGLE the offset is linear: with back 300 px and bubble 60 px the centre is
        // 120, so 15° gives 120 + 120 × 15 / 30 = 180. Above the limit it pins to 240, and below
        // -MAX_ANGLE it stays 0.
        if (Math.abs(xp) <= MAX_ANGLE) {
            bubbleX = centerX + ((mDatabind.compassGyroscode.back.width - mDatabind.compassGyroscode.bubble.width) / 2 * xp / MAX_ANGLE).toInt()
        } else if (xp > MAX_ANGLE) {
            bubbleX = mDatabind.compassGyroscode.back.width - mDatabind.compassGyroscode.bubble.width
        }
        var bubbleY = 0
        if (Math.abs(yp) <= MAX_ANGLE) {
            bubbleY = centerY + ((mDatabind.compassGyroscode.back.height - mDatabind.compassGyroscode.bubble.height) / 2 * yp / MAX_ANGLE).toInt()
        } else if (yp > MAX_ANGLE) {
            bubbleY = mDatabind.compassGyroscode.back.height - mDatabind.compassGyroscode.bubble.height
        }
        // Out-of-circle positions are dropped and the bubble keeps its last spot. For example, 30°
        // on both axes gives 240,240, whose centre 270,270 is about 170 px from 150,150, beyond
        // the 120 limit.
        if (isContain(bubbleX, bubbleY)) {
            mDatabind.compassGyroscode.bubbleX = bubbleX
            mDatabind.compassGyroscode.bubbleY = bubbleY
        }
        // 气泡重绘
        mDatabind.compassGyroscode.postInvalidate()
    }

    // 判断气泡是否在大圆内
    private fun isContain(x: Int, y: Int): Boolean {
        // 气泡圆心位置坐标
        val x1 = x + mDatabind.compassGyroscode.bubble.width / 2
        // Widths serve for both axes, so the back view counts as a circle as wide as its width.
        val y1 = y + mDatabind.compassGyroscode.bubble.width / 2
        // 外圆圆心坐标
        val x2 = mDatabind.compassGyroscode.back.width / 2
        val y2 = mDatabind.compassGyroscode.back.width / 2
        // 计算两圆圆心距离
        val juli = Math.sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble())
        return juli <= (mDatabind.compassGyroscode.back.width - mDatabind.compassGyroscode.bubble.width) / 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag stops reposting, and removeCallbacks drops any tick already queued.
        isDestory = true
        gyroscodeHelper?.destroy()
        mHandler?.removeCallbacks(this)
    }
}
