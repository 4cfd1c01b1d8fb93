/*
 * Shows hot-search SearchBean tags, each row showing only the tag title, with a list animation
 * chosen from SettingUtil's list mode.
 */
package com.welsabex.compass.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsabex.compass.R
import com.welsabex.compass.core.ext.setAdapterAnimation
import com.welsabex.compass.core.util.SettingUtil
import com.welsabex.compass.data.model.bean.map.SearchBean

import java.util.ArrayList

/**
 * 热标签
 */
class SearcItemAdapter(data:  ArrayList<SearchBean>) : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_search_item,data) {

    /**
     * The list mode is read once, when the adapter is constructed.
     */
    init {
        //动画
        setAdapterAnimation(this, SettingUtil.getListMode())
    }
    override fun convert(holder: BaseViewHolder, item: SearchBean) {
        holder.setText(R.id.flow_tag,item.title)
    }
}
