// Replaces JetpackMvvm's me.hgj.jetpackmvvm.util.ActivityMessenger (startActivityForResult with a callback).
package me.hgj.jetpackmvvm.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object ActivityMessenger {

    /** Starts [intent] from [starter] and passes the returned data (null if none) to [callback]. */
    @JvmStatic
    fun startActivityForResult(starter: FragmentActivity, intent: Intent, callback: (Intent?) -> Unit) {
        val fragment = ResultFragment()
        fragment.intent = intent
        fragment.callback = callback
        starter.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    /** A fragment without a view that starts the activity and removes itself on the result. */
    class ResultFragment : Fragment() {
        internal var intent: Intent? = null
        internal var callback: ((Intent?) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            callback?.invoke(result.data)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onStart() {
            super.onStart()
            intent?.let { launcher.launch(it) }
            intent = null
        }
    }
}
