// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): the per-frame argument of Node.onUpdate.
package com.google.ar.sceneform

/**
 * Empty here; Sceneform's gives frame timings.
 */
class FrameTime
