/*
 * Shows a bottom sheet of map choices in up to four horizontal rows, filled from CacheUtil.getMap
 * with indices 0 to 3 for the satellite, road, topo and other sections. An empty list hides its
 * section; otherwise the section gets its own MapListAdapter. Tapping an entry whose is_login is 1
 * first goes through checkUser, and the tap is dropped when that returns false. An accepted tap
 * passes the MapBean to MapController.changeMap and then dismisses the sheet.
 */
package com.welsabex.compass.ui.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsabex.compass.controller.MapController
import com.welsabex.compass.core.ext.checkUser
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.model.bean.map.MapBean
import com.welsabex.compass.databinding.PopMapselectBinding
import com.welsabex.compass.ui.adapter.MapListAdapter

class MapSelect : BottomSheetDialogFragment() {

    /**
     * Set to null in onDestroyView so the fragment keeps no reference to a destroyed view.
     */
    private var _binding: PopMapselectBinding? =  null
    /**
     * Throws if read outside onCreateView through onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * One adapter per section, numbered like the getMap argument; each stays null when its list is
     * empty.
     */
    private var adapter0: MapListAdapter? = null
    private var adapter1: MapListAdapter? = null
    private var adapter2: MapListAdapter? = null
    private var adapter3: MapListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PopMapselectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The BottomSheetBehavior sits on the parent that wraps this root, so it is looked up
        // there once the dialog has attached the view.
        val parent: View = requireView().parent as View
        val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging off, the sheet cannot be swiped down; closeBtn and map taps call dismiss.
        bottomSheetBehavior.isDraggable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val maps0: ArrayList<MapBean> = CacheUtil.getMap(0)
        // For example, if getMap(0) returns an empty list, the satellite section is hidden and
        // adapter0 stays null.
        if (maps0.size == 0){
            binding.satelliteMapView.isVisible = false
        }else{
            // Visibility is set in both branches, so it does not depend on the layout's default.
            binding.satelliteMapView.isVisible = true
            adapter0 = MapListAdapter(maps0)
            val layoutManager0 = LinearLayoutManager(context)
            layoutManager0.orientation = RecyclerView.HORIZONTAL
            binding.satelliteRecyclerview.layoutManager = layoutManager0
            binding.satelliteRecyclerview.adapter = adapter0
            adapter0?.setOnItemClickListener { adapter, _, position ->
                val map = adapter.data[position] as MapBean
                if (map.is_login == 1){
                    if (!checkUser()){
                        // Returning here keeps the current map and leaves the sheet open.
                        return@setOnItemClickListener
                    }
                }
                // The map is handed over before dismiss closes the sheet.
                MapController.changeMap(map)
                dismiss()
            }
        }

        // The road, topo and other sections repeat this setup with indices 1, 2 and 3 and their
        // own views.
        val maps1: ArrayList<MapBean> = CacheUtil.getMap(1)
        if (maps1.size == 0){
            binding.roadMapView.isVisible = false
        }else{
            binding.roadMapView.isVisible = true
            adapter1 = MapListAdapter(maps1)
            val layoutManager1 = LinearLayoutManager(context)
            layoutManager1.orientation = RecyclerView.HORIZONTAL
            binding.roadmapRecyclerview.layoutManager = layoutManager1
            binding.roadmapRecyclerview.adapter = adapter1
            adapter1?.setOnItemClickListener { adapter, _, position ->
                val map = adapter.data[position] as MapBean
                if (map.is_login == 1){
                    if (!checkUser()){
                        return@setOnItemClickListener
                    }
                }
                MapController.changeMap(map)
                dismiss()
            }
        }

        val maps2: ArrayList<MapBean> = CacheUtil.getMap(2)
        if (maps2.size == 0){
            binding.topoMapView.isVisible = false
        }else{
            binding.topoMapView.isVisible = true
            adapter2 = MapListAdapter(maps2)
            val layoutManager2 = LinearLayoutManager(context)
            layoutManager2.orientation = RecyclerView.HORIZONTAL
            binding.topoRecyclerview.layoutManager = layoutManager2
            binding.topoRecyclerview.adapter = adapter2
            adapter2?.setOnItemClickListener { adapter, _, position ->
                val map = adapter.data[position] as MapBean
                if (map.is_login == 1){
                    if (!checkUser()){
                        return@setOnItemClickListener
                    }
                }
                MapController.changeMap(map)
                dismiss()
            }
        }

        val maps3: ArrayList<MapBean> = CacheUtil.getMap(3)
        if (maps3.size == 0){
            binding.otherMapView.isVisible = false
        }else{
            binding.otherMapView.isVisible = true
            adapter3 = MapListAdapter(maps3)
            val layoutManager3 = LinearLayoutManager(context)
            layoutManager3.orientation = RecyclerView.HORIZONTAL
            binding.otherRecyclerview.layoutManager = layoutManager3
            binding.otherRecyclerview.adapter = adapter3
            adapter3?.setOnItemClickListener { adapter, _, position ->
                val map = adapter.data[position] as MapBean
                if (map.is_login == 1){
                    if (!checkUser()){
                        return@setOnItemClickListener
                    }
                }
                MapController.changeMap(map)
                dismiss()
            }
        }

        addListeners()
    }

    private fun addListeners() {
        // Closing this way leaves the current map unchanged.
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
    }

}
