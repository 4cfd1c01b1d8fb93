/*
 * Holds a message, an optional result and a status; by default the status is "-1" and the result
 * is null.
 */
package com.welsabex.compass.data.model.bean.map

data class FormatAddressBean(
    /**
     * msg :
     * status : -1
     */
    val msg: String = "",
    val result: Result? = null,
    val status: String = "-1",
)
