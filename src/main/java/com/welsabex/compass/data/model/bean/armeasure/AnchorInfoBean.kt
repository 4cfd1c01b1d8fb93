/*
 * Pairs an ARCore Anchor with a text label and a Double length.
 */
package com.welsabex.compass.data.model.bean.armeasure

import com.google.ar.core.Anchor

data class AnchorInfoBean(var dataText:String,var anchor:Anchor,var length:Double)
