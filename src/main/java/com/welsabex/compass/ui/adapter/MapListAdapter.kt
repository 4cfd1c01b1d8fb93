/*
 * Shows base map choices with a name and a faded-in image. It highlights the row whose id matches
 * the base map cached by CacheUtil, and every other row gets the black background.
 */
package com.welsabex.compass.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsabex.compass.R
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.model.bean.map.MapBean

import java.util.ArrayList

class MapListAdapter(data: ArrayList<MapBean>): BaseQuickAdapter<MapBean, BaseViewHolder>(R.layout.item_map, data) {
    override fun convert(holder: BaseViewHolder, item: MapBean) {
        holder.setText(R.id.mapName, item.name)
        Glide.with(context).load(item.img_url)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(holder.getView<ImageView>(R.id.mapImage))
        // The cached base map is read on each bind, so after the cache changes only rows that are
        // rebound, for example after notifyDataSetChanged, update their highlight.
        val currentBaseMap = CacheUtil.getCurrentBaseMap()
        // A null cache highlights no row; for example, a cached id of 3 gives the blue background
        // only to the item with id 3.
        if (currentBaseMap != null && currentBaseMap.id == item.id)
            holder.setBackgroundResource(R.id.mapName,R.drawable.shape_blue_round_alpha)
        else
            holder.setBackgroundResource(R.id.mapName,R.drawable.shape_black_round_alpha)
    }

    // BRVAH 3.0.14 的 setOnItemClickListener 是 final，不能覆写（原覆写只调用 super）
    // override fun setOnItemClickListener(listener: OnItemClickListener?) {
    //     super.setOnItemClickListener(listener)
    // }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }


}
