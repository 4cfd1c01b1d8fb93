// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): the scene's camera node, moved by ArSceneView each frame.
package com.google.ar.sceneform

class Camera : Node()
