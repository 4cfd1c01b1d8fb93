/*
 * Drives the device torch from a screen with an on/off switch and an SOS mode that blinks the
 * torch at a user-set interval. init picks the first camera id, registers torchCallback, and wires
 * the switch and SOS buttons. isTorchOn is assigned only in that callback, and every setTorchMode
 * call passes its negation. SOS works by posting this fragment as a Runnable on mHandler, and each
 * run reposts itself after delayedTime. Teardown turns the torch off, cancels pending ticks and
 * unregisters the callback.
 */
package com.welsabex.compass.ui.tool

import android.content.Context
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.initClose
import com.welsabex.compass.databinding.FragmentLightBinding

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

// 常量
private const val DEFAULT_FLASH_FRE = 1000L

class LightFragment : BaseFragment<BaseViewModel, FragmentLightBinding>(), Runnable {
    /**
     * Last torch state the system reported for cameraId, so each toggle depends on the callback
     * having fired since the previous one.
     */
    private var isTorchOn = false
    /**
     * True while SOS blinking runs; it keeps the callback off the switch image and makes the
     * switch cancel blinking.
     */
    private var isSos = false
    private lateinit var cameraId: String
    private lateinit var handler: Handler
    private lateinit var cameraManager: CameraManager
    /**
     * Schedules SOS ticks, separate from handler, which delivers torch callbacks.
     */
    private var mHandler: Handler? = null
    /**
     * Milliseconds between SOS toggles, so 1000 gives one second lit, one second dark.
     */
    private var delayedTime: Long = DEFAULT_FLASH_FRE

    private val torchCallback = object : CameraManager.TorchCallback() {
        override fun onTorchModeChanged(id: String, enabled: Boolean) {
            // Events for other camera ids are ignored.
            if (id == cameraId) {
                isTorchOn = enabled
                // During SOS only the background follows the torch, and the switch keeps the off
                // image that setSOS set.
                if (!isSos) {
                    if (!isTorchOn) {
                        mDatabind.lightBack.setImageResource(R.drawable.ic_light_off)
                        mDatabind.lightSwitch.setImageResource(R.drawable.ic_light_switch_off)
                    } else {
                        mDatabind.lightBack.setImageResource(R.drawable.ic_light_on)
                        mDatabind.lightSwitch.setImageResource(R.drawable.ic_light_switch_on)
                    }
                } else {
                    if (!isTorchOn) {
                        mDatabind.lightBack.setImageResource(R.drawable.ic_light_off)
                    } else {
                        mDatabind.lightBack.setImageResource(R.drawable.ic_light_on)
                    }
                }
            }
        }

        override fun onTorchModeUnavailable(id: String) {
            if (id == cameraId) {
                Toast.makeText(context, "手电筒不可用", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeToolbar.toolbar.let {
            mActivity.setSupportActionBar(it)
            it.initClose("手电筒") {
                eventViewModel.goToLightEvent.value = false
            }
        }
        // Main-looper handler, so run shows its Toasts on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        init()
        setHasOptionsMenu(true)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opening the panel changes nothing by itself; changeTimeBtn applies the slider value.
        if (item.itemId == R.id.light_set_btn) {
            mDatabind.lightSetView.visibility = View.VISIBLE
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_light,menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    // Toggles the torch once per tick while the SOS signal is running
    override fun run() {
        // If setTorchMode throws, the repost is skipped, so blinking stops while isSos stays true.
        try {
            cameraManager.setTorchMode(cameraId, !isTorchOn)
            mHandler?.postDelayed(this, delayedTime)
        } catch (e: CameraAccessException) {
            Toast.makeText(context, getErrorMessage(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Moving the slider only relabels it; delayedTime changes on changeTimeBtn, e.g. slider
        // 500 then confirm gives 500 ms ticks.
        mDatabind.lightDelayTimeSlider.addOnChangeListener { _, value, _ ->
            mDatabind.lightDelayTimeText.text = "求救信号频率（${value.toInt()}毫秒）"
        }
        mDatabind.lightSetBack.setOnClickListener {
            mDatabind.lightSetView.visibility = View.GONE
        }
        mDatabind.changeTimeBtn.setOnClickListener {
            delayedTime = mDatabind.lightDelayTimeSlider.value.toLong()
            mDatabind.lightSetView.visibility = View.GONE
        }
        mDatabind.cancelBtn.setOnClickListener {
            mDatabind.lightSetView.visibility = View.GONE
        }
    }

    /**
     * Pending ticks are removed first so no run fires after teardown.
     */
    override fun onDestroy() {
        mHandler?.removeCallbacks(this)
        handler.removeCallbacksAndMessages(null)
        cameraManager.unregisterTorchCallback(torchCallback)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .fitsSystemWindows(true)
            .init()
    }

    private fun init() {
        cameraManager = appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        handler = Handler()
        // Callbacks arrive through handler, bound to the looper of the thread calling init.
        cameraManager.registerTorchCallback(torchCallback, handler)
        val cameras = getCameraIds()
        if (cameras.isEmpty()) {
            Toast.makeText(context, "手电筒不可用", Toast.LENGTH_SHORT).show()
        } else {
            // Only the first id is used; with no ids the switch and SOS button get no listeners.
            cameraId = cameras[0]
            mDatabind.lightSwitch.setOnClickListener {
                // Cancels the pending tick and restores the SOS button look before the torch is
                // changed.
                if (isSos) {
                    mHandler?.removeCallbacks(this)
                    mDatabind.sosBtn.setBackgroundResource(R.drawable.shape_sos_round)
                    mDatabind.sosBtn.setTextColor(Color.parseColor("#FFB300"))
                }
                try {
                    // Leaving SOS through the switch always turns the torch on instead of
                    // toggling, and sets the on images right away.
                    if (isSos){
                        isSos = false
                        cameraManager.setTorchMode(cameraId, true)
                        mDatabind.lightBack.setImageResource(R.drawable.ic_light_on)
                        mDatabind.lightSwitch.setImageResource(R.drawable.ic_light_switch_on)
                    }else{
                        // Outside SOS the switch toggles from the last reported state.
                        cameraManager.setTorchMode(cameraId, !isTorchOn)
                    }
                } catch (e: CameraAccessException) {
                    Toast.makeText(context, getErrorMessage(), Toast.LENGTH_SHORT).show()
                }
            }
            mDatabind.sosBtn.setOnClickListener {
                setSOS()
            }
        }
    }

    private fun setSOS() {
        // Starting SOS shows off images, toggles once now and schedules the next toggle after
        // delayedTime.
        if (!isSos) {
            isSos = true
            mDatabind.lightBack.setImageResource(R.drawable.ic_light_off)
            mDatabind.lightSwitch.setImageResource(R.drawable.ic_light_switch_off)
            mDatabind.sosBtn.setBackgroundResource(R.drawable.shape_sos_active_round)
            mDatabind.sosBtn.setTextColor(Color.parseColor("#FFFFFF"))
            try {
                cameraManager.setTorchMode(cameraId, !isTorchOn)
                mHandler?.postDelayed(this, delayedTime)
            } catch (e: CameraAccessException) {
                Toast.makeText(context, getErrorMessage(), Toast.LENGTH_SHORT).show()
            }

        } else {
            // Stopping SOS turns the torch off only when lit, so it always ends dark.
            if (isTorchOn) {
                try {
                    cameraManager.setTorchMode(cameraId, !isTorchOn)
                } catch (e: CameraAccessException) {
                    Toast.makeText(context, getErrorMessage(), Toast.LENGTH_SHORT).show()
                }
            }
            mHandler?.removeCallbacks(this)
            isSos = false
            mDatabind.sosBtn.setBackgroundResource(R.drawable.shape_sos_round)
            mDatabind.sosBtn.setTextColor(Color.parseColor("#FFB300"))

        }
    }

    /**
     * A CameraAccessException yields an empty array, which init treats as no torch.
     */
    private fun getCameraIds(): Array<out String> {
        return try {
            cameraManager.cameraIdList
        } catch (e: CameraAccessException) {
            emptyArray()
        }
    }

    override fun onDestroyView() {
        // Turns the torch off when the view is torn down.
        if (isTorchOn) {
            try {
                cameraManager.setTorchMode(cameraId, !isTorchOn)
            } catch (e: CameraAccessException) {
                Toast.makeText(context, getErrorMessage(), Toast.LENGTH_SHORT).show()
            }
        }
        super.onDestroyView()
    }

    /**
     * When isTorchOn is true the failing call was switching off, otherwise switching on.
     */
    private fun getErrorMessage(): String {
        return if (isTorchOn) "关闭手电筒失败" else "打开手电筒失败"
    }
}
