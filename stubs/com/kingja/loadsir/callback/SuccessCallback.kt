// Replaces LoadSir's com.kingja.loadsir.callback.SuccessCallback: the state that shows the content itself.
package com.kingja.loadsir.callback

class SuccessCallback : Callback() {
    override fun onCreateView(): Int = 0
}
