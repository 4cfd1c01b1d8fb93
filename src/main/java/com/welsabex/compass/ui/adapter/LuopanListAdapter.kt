/*
 * Binds each LuopanBean to a row with its title, a thumbnail picked from its id and images, and
 * delete and VIP badges. A click on delete reports the item id through the shared eventViewModel,
 * where other code observes it.
 */
package com.welsabex.compass.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.welsabex.compass.R
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.weight.adpter.BaseBindingAdapter
import com.welsabex.compass.core.weight.adpter.BindingViewHolder
import com.welsabex.compass.data.model.bean.map.LuopanBean
import com.welsabex.compass.databinding.ItemLuopanBinding

import java.util.ArrayList

class LuopanListAdapter(data: ArrayList<LuopanBean>) :
    BaseBindingAdapter<LuopanBean, ItemLuopanBinding>(data) {

    override fun convert(holder: BindingViewHolder<ItemLuopanBinding>, item: LuopanBean) {
        // Marks each holder non-recyclable, so visibility set for one item, such as the delete
        // button shown below, is not carried into a different item's row.
        holder.setIsRecyclable(false)
        holder.setText(R.id.luopanTitle, item.title)
        if (item.id != 0) {
            //如果是自定义罗盘或者在线罗盘的缩略图
            if (item.cover_img != "") {
                // A non-empty cover_img wins; only when it equals "" does the code fall back to
                // item.img. All three branches fade the image in over 500 ms.
                Glide.with(context).load(item.cover_img)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.getView<ImageView>(R.id.luopanImg))
            } else {//如果是在线罗盘
                Glide.with(context).load(item.img)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.getView<ImageView>(R.id.luopanImg))
            }
        } else {//如果是新建罗盘
            Glide.with(context).load(R.drawable.ic_im_conversation_add)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(holder.getView<ImageView>(R.id.luopanImg))
        }
        // There is no else branch, so items with user_id 0 keep whatever visibility the layout
        // gives deleteLuopan.
        if (item.user_id != 0) {//自定义可编辑
            holder.setVisible(R.id.deleteLuopan, true)
        }
        // The VIP badge shows only when is_vip is exactly 1; any other value, such as 0 or 2,
        // hides it.
        if (item.is_vip==1){
            holder.setVisible(R.id.showVipTips, true)
        }else{
            holder.setVisible(R.id.showVipTips, false)
        }
        //触发删除罗盘的事件
        holder.binding.deleteLuopan.setOnClickListener {
            // The listener is set on every bind and captures this item, so a click posts this
            // row's id to deleteLuopanEvent for its observers.
            eventViewModel.deleteLuopanEvent.value = item.id
        }
    }

}
