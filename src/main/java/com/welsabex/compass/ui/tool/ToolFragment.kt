/*
 * Provides the tool menu, where each tap sets a matching navigation event on the shared event view
 * model to true. The protractor and voice tools first check the camera or record-audio permission.
 * If it is missing, they show a PermissionFragment and set the event only when its result is true,
 * so a denial leaves the menu where it is.
 */
package com.welsabex.compass.ui.tool

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.databinding.FragmentNormaltoolBinding
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolFragment : BaseFragment<BaseViewModel, FragmentNormaltoolBinding>() {

    private var mHandler: Handler? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setClick(ProxyClick())
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * These methods are called from the layout through the binding set in initView.
     */
    inner class ProxyClick {
        fun goToGyriscide(){
            eventViewModel.goToGyroscodeEvent.value = true
        }

        fun goToRule(){
            eventViewModel.goToRulerEvent.value = true
        }

        fun goToLight(){
            eventViewModel.goToLightEvent.value = true
        }

        fun goToBarrage(){
            eventViewModel.goToBarrageEvent.value = true
        }

        fun goToArmeasure(){
            eventViewModel.goToArmasureEvent.value = true
        }

        fun goToProtractor(){
            // Without camera permission, navigation waits for the dialog's callback instead of
            // happening right away.
            if (!XXPermissions.isGranted(appContext, Permission.CAMERA)){
                val permissionFragment = PermissionFragment()
                permissionFragment.setNeedPermission(Permission.CAMERA){ result ->
                    if (result){
                        eventViewModel.goToProtractorEvent.value = true
                    }
                }
                // The dialog is shown on this fragment's child fragment manager under a fixed tag.
                if (!permissionFragment.isAdded) permissionFragment.show(childFragmentManager, "PERMISSION_FRAGMENT")
            } else {
                eventViewModel.goToProtractorEvent.value = true
            }
        }

        /**
         * Works like goToProtractor but with the record-audio permission and goToVoiceEvent.
         */
        fun goToVioce(){
            if (!XXPermissions.isGranted(appContext, Permission.RECORD_AUDIO)){
                val permissionFragment = PermissionFragment()
                permissionFragment.setNeedPermission(Permission.RECORD_AUDIO){ result ->
                    if (result){
                        eventViewModel.goToVoiceEvent.value = true
                    }
                }
                if (!permissionFragment.isAdded) permissionFragment.show(childFragmentManager, "PERMISSION_FRAGMENT")
            } else {
                eventViewModel.goToVoiceEvent.value = true
            }
        }
    }
}
