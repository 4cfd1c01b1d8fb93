/*
 * Exposes a fixed text string to the UI as read-only LiveData, backed by a private mutable holder.
 */
package com.welsabex.compass.ui.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CameraViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "这里是实景罗盘"
    }
    val text: LiveData<String> = _text
}
