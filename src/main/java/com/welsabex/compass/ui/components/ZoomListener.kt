/*
 * Forwards zoom button presses to the MapView controller, zooming in or out. After every press it
 * sets Global.zoom to true, and it ignores visibility changes.
 */
package com.welsabex.compass.ui.components

import android.widget.ZoomButtonsController

import com.welsabex.compass.data.constant.Global

import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView

class ZoomListener(val mv: MapView) : CustomZoomButtonsController.OnZoomListener,
    ZoomButtonsController.OnZoomListener {
    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun onZoom(zoomIn: Boolean) {
        if (zoomIn) mv.controller.zoomIn() else mv.controller.zoomOut()
        Global.zoom = true
    }
}
