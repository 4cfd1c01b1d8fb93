// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): the node tree of an ArSceneView (flat here).
package com.google.ar.sceneform

class Scene {
    val camera = Camera()
    val children = mutableListOf<Node>()

    fun addChild(node: Node) {
        children.add(node)
        node.scene = this
    }

    fun removeChild(node: Node) {
        children.remove(node)
        node.scene = null
    }
}
