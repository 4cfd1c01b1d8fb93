/*
 * Holds the fixed home screen text as read-only LiveData for the UI to observe.
 */
package com.welsabex.compass.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "这是首页"
    }
    val text: LiveData<String> = _text
}
