/*
 * Shows a full-screen ruler that hides the app's bottom bar through hideBottomEvent while it is
 * open. It shows the bar again when the close button is tapped or the view is destroyed. Touches
 * on the ruler cover set its height from the finger position.
 */
package com.welsabex.compass.ui.tool

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.databinding.FragmentRuleBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RuleFragment : BaseFragment<BaseViewModel, FragmentRuleBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the status bar, while onResume hides the navigation bar through ImmersionBar.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        eventViewModel.hideBottomEvent.value = true
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun createObserver() {
        super.createObserver()
        // Shows the bottom bar again before asking to leave the ruler. onDestroyView sets the same
        // value again.
        mDatabind.closeRuler.setOnClickListener {
            eventViewModel.hideBottomEvent.value = false
            eventViewModel.goToRulerEvent.value = false
        }

        // Passes each touch's y coordinate within the cover view, and returning true keeps the
        // following move events coming to this listener.
        mDatabind.rulerCover.setOnTouchListener { v, event ->
            mDatabind.rulerCover.setHeightAndText(event.y)
            return@setOnTouchListener true
        }

    }

    override fun onDestroyView() {
        eventViewModel.hideBottomEvent.value = false
        super.onDestroyView()
    }
}
