// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): a renderable made from an Android view.
package com.google.ar.sceneform.rendering

import android.content.Context
import android.view.View
import java.util.concurrent.CompletableFuture

class ViewRenderable private constructor(val view: View) {
    class Builder {
        private var view: View? = null

        fun setView(context: Context, view: View) = apply { this.view = view }

        /**
         * Already complete here; Sceneform's completes later.
         */
        fun build(): CompletableFuture<ViewRenderable> = CompletableFuture.completedFuture(ViewRenderable(view!!))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
