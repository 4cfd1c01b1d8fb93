/*
 * Shows a full-screen, landscape scrolling text banner whose text, color and size are edited from
 * overlay panels. Tapping the banner copies its current color and size into two pending fields.
 * The color picker, size slider and the cancel and confirm buttons only change those fields and
 * their previews. The banner itself changes only when the apply button is pressed.
 */
package com.welsabex.compass.ui.tool

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.databinding.FragmentBarrageBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import kotlin.math.roundToInt

class BarrageFragment : BaseFragment<BaseViewModel, FragmentBarrageBinding>() {
    /**
     * Pending color and size, with the size in dp rounded to tens; they reach the banner only
     * through setBarrageBtn.
     */
    private var textColorValue = Color.WHITE
    private var textSizeValue = 100F

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        // Raises the shared bottom flag; closeBarrage and onDestroyView lower it again.
        eventViewModel.hideBottomEvent.value = true
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Default text, rolled at speed 20 until the user applies their own.
        val list: MutableList<String> = arrayListOf("地图指南针")
        mDatabind.tvMarquee.apply {
            setSpeed(20)
            startSimpleRoll(list)
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun createObserver() {
        super.createObserver()
        mDatabind.tvMarquee.setOnClickListener {
            // An open main panel closes together with the size panel; otherwise the pending values
            // are reloaded from the banner before the panel opens.
            if (mDatabind.setBarrageView.visibility == View.VISIBLE) {
                mDatabind.setBarrageView.visibility = View.GONE
                mDatabind.setTextView.visibility = View.GONE
            } else {
                textColorValue = mDatabind.tvMarquee.currentTextColor
                context?.let {
                    // Pixel size is converted to dp and rounded to the nearest 10, e.g. 47 dp
                    // gives 4.7, rounded to 5, so 50.
                    textSizeValue =
                        (Math.round(Utils.px2dp(it, mDatabind.tvMarquee.textSize) / 10) * 10).toFloat()
                }
                mDatabind.textSize.text = textSizeValue.toString()
                mDatabind.textColor.setBackgroundColor(textColorValue)
                mDatabind.setBarrageView.visibility = View.VISIBLE
            }
        }

        mDatabind.setBarrageBtn.setOnClickListener {
            // Empty input only shows a toast and leaves the banner and the panels unchanged.
            if (mDatabind.barrageText.text.toString() == "") {
                ToastUtils.showShort("请输入字幕内容！")
            } else {
                val list = arrayListOf(mDatabind.barrageText.text.toString())
                mDatabind.tvMarquee.apply {
                    setTextSize(textSizeValue)
                    startSimpleRoll(list)
                    setTextColor(textColorValue)
                }
                mDatabind.setBarrageView.visibility = View.GONE
                mDatabind.setTextView.visibility = View.GONE
            }
        }

        mDatabind.closeBarrage.setOnClickListener {
            eventViewModel.hideBottomEvent.value = false
            eventViewModel.goToBarrageEvent.value = false
        }

        mDatabind.changeTextColor.setOnClickListener {
            val colorPicker = ColorPicker(requireActivity())
            colorPicker.setWidth(2000)
            colorPicker.setInitColor(textColorValue)
            // Only the pending value and the swatch change; the banner keeps its color until
            // applied.
            colorPicker.setOnColorPickListener { color: Int ->
                textColorValue = color
                mDatabind.textColor.setBackgroundColor(textColorValue)
            }
            colorPicker.setTitle("填充颜色选择")
            colorPicker.show()
        }

        mDatabind.hideSet.setOnClickListener {
            mDatabind.setBarrageView.visibility = View.GONE
            mDatabind.setTextView.visibility = View.GONE
        }

        mDatabind.changeTextSize.setOnClickListener {
            context?.let {
                // Presets the slider to the banner's size with the same rounding; the listener
                // below ignores the fromUser flag.
                mDatabind.textSizeSlider.value =
                    (Math.round(Utils.px2dp(it, mDatabind.tvMarquee.textSize) / 10) * 10).toFloat()
            }
            mDatabind.setTextView.visibility = View.VISIBLE
        }

        mDatabind.textSizeSlider.addOnChangeListener { _, value, _ ->
            textSizeValue = value
            mDatabind.textSize.text = textSizeValue.toString()
        }

        mDatabind.cancelBtn.setOnClickListener {
            context?.let {
                // Discards slider edits by recomputing the pending size from the banner.
                textSizeValue = (Utils.px2dp(it, mDatabind.tvMarquee.textSize) / 10).roundToInt() * 10F
            }
            mDatabind.textSize.text = textSizeValue.toString()
            mDatabind.setTextView.visibility = View.GONE
        }

        // Keeps the slider's value as pending; it reaches the banner only through the apply
        // button.
        mDatabind.changeTextSizeBtn.setOnClickListener {
            mDatabind.setTextView.visibility = View.GONE
            mDatabind.textSize.text = textSizeValue.toString()
        }
    }

    override fun onDestroyView() {
        // Resets the shared flag even when the close button was not used.
        eventViewModel.hideBottomEvent.value = false
        super.onDestroyView()
    }

}
