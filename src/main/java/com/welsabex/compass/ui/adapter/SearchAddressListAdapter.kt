/*
 * Lists address search results with a name and a description. In route-search mode, fixed at
 * construction, each row hides its go-to-place button.
 */
package com.welsabex.compass.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsabex.compass.R
import com.welsabex.compass.core.ext.setAdapterAnimation
import com.welsabex.compass.core.util.SettingUtil
import com.welsabex.compass.data.model.bean.map.SearchAddressRenderBean

import java.util.ArrayList

class SearchAddressListAdapter ( data:  ArrayList<SearchAddressRenderBean>, isSearchRouteAddress: Boolean = false): BaseQuickAdapter<SearchAddressRenderBean, BaseViewHolder>(R.layout.item_search_address, data) {
    /**
     * Fixed for the adapter's lifetime, so every row is treated the same way.
     */
    private val isSearchRoute: Boolean = isSearchRouteAddress

    /**
     * Reads the list mode once at construction to pick the item animation.
     */
    init {
        //动画
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: SearchAddressRenderBean) {
        // This only hides the button, and in normal mode the button keeps the layout's visibility.
        // Because the flag never changes, a reused row never needs the button shown again.
        if(isSearchRoute){
            holder.setVisible(R.id.goToSearchPlace, false)
        }
        holder.setText(R.id.tv_address, item.name)
        holder.setText(R.id.tv_address_describe, item.address)
    }

    // BRVAH 3.0.14 的 setOnItemClickListener 是 final，不能覆写（原覆写只调用 super）
    // override fun setOnItemClickListener(listener: OnItemClickListener?) {
    //     super.setOnItemClickListener(listener)
    // }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }
}
