/*
 * Holds the fixed map compass screen text as read-only LiveData for the UI to observe.
 */
package com.welsabex.compass.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MapViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "这里是地图罗盘"
    }
    val text: LiveData<String> = _text
}
