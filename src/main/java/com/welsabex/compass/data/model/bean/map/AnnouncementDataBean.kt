/*
 * Announcement with id, title and content, all required and non-null.
 */
package com.welsabex.compass.data.model.bean.map

data class AnnouncementDataBean(
    var id: Int,
    var title: String,
    var content: String,
)
