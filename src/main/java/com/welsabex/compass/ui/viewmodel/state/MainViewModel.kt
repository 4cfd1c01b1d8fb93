/*
 * Declares a view model with no members of its own beyond its base.
 */
package com.welsabex.compass.ui.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {
}
