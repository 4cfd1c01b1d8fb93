// Replaces JetpackMvvm's navigation extensions nav() and navigateAction (me.hgj.jetpackmvvm.ext).
package me.hgj.jetpackmvvm.ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** Navigates by action or destination id. */
fun NavController.navigateAction(resId: Int) {
    navigate(resId)
}
