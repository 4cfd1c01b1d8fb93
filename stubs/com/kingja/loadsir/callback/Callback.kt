// Replaces LoadSir's com.kingja.loadsir.callback.Callback (one state page of a LoadSir-managed view).
package com.kingja.loadsir.callback

abstract class Callback {
    /** The state page's layout resource. */
    protected abstract fun onCreateView(): Int
}
