/*
 * Declares the typed view holder for the map search layout (R.layout.fragment_map_search). It
 * keeps one final field per view or included sub-layout binding, plus a bindable ProxyClick that
 * the layout's click handlers call into. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id. The object they
 * return is a subclass, since this class is abstract, and that subclass fills the fields through
 * the protected constructor. Callers get an instance from a factory, then pass a ProxyClick to
 * setClick so that taps reach the fragment.
 */
package com.welsabex.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.welsabex.compass.R;
import com.welsabex.compass.ui.map.MapSearchFragment;

public abstract class FragmentMapSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout baseLL;

  @NonNull
  public final ImageView coordinateImg;

  @NonNull
  public final TextView coordinateText;

  @NonNull
  public final MaterialButton hotSearchReload;

  @NonNull
  public final TabItem inChina;

  /**
   * Wraps the first included search sub-layout; this field and the next three each hold another
   * binding object rather than a single view.
   */
  @NonNull
  public final IncludeSearchDBinding includeSearchD;

  @NonNull
  public final IncludeSearchDmBinding includeSearchDm;

  @NonNull
  public final IncludeSearchDmsBinding includeSearchDms;

  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final TextView latLngType;

  @NonNull
  public final ImageView latLngTypeImg;

  @NonNull
  public final TabItem latlng;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final TabItem outChina;

  @NonNull
  public final RelativeLayout searchAddressBox;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final MaterialButton searchClear;

  @NonNull
  public final RecyclerView searchHistoryRv;

  @NonNull
  public final RecyclerView searchHotRv;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchLatlngBox;

  @NonNull
  public final LinearLayout searchResult;

  @NonNull
  public final MaterialButton searchResultClear;

  @NonNull
  public final TextView searchText1;

  @NonNull
  public final TextView searchText2;

  @NonNull
  public final TextView searchText3;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Click target for the layout's handlers; protected so the subclass's setClick can assign it.
   */
  @Bindable
  protected MapSearchFragment.ProxyClick mClick;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks; every
   * other argument is stored unchanged in the field of the same name, so a subclass must pass the
   * views in exactly this parameter order.
   */
  protected FragmentMapSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout baseLL, ImageView coordinateImg, TextView coordinateText,
      MaterialButton hotSearchReload, TabItem inChina, IncludeSearchDBinding includeSearchD,
      IncludeSearchDmBinding includeSearchDm, IncludeSearchDmsBinding includeSearchDms,
      IncludeToolbarBinding includeToolbar, TextView latLngType, ImageView latLngTypeImg,
      TabItem latlng, RecyclerView listview, TabItem outChina, RelativeLayout searchAddressBox,
      ImageView searchBtn, MaterialButton searchClear, RecyclerView searchHistoryRv,
      RecyclerView searchHotRv, EditText searchInput, LinearLayout searchLatlngBox,
      LinearLayout searchResult, MaterialButton searchResultClear, TextView searchText1,
      TextView searchText2, TextView searchText3, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLL = baseLL;
    this.coordinateImg = coordinateImg;
    this.coordinateText = coordinateText;
    this.hotSearchReload = hotSearchReload;
    this.inChina = inChina;
    this.includeSearchD = includeSearchD;
    this.includeSearchDm = includeSearchDm;
    this.includeSearchDms = includeSearchDms;
    this.includeToolbar = includeToolbar;
    this.latLngType = latLngType;
    this.latLngTypeImg = latLngTypeImg;
    this.latlng = latlng;
    this.listview = listview;
    this.outChina = outChina;
    this.searchAddressBox = searchAddressBox;
    this.searchBtn = searchBtn;
    this.searchClear = searchClear;
    this.searchHistoryRv = searchHistoryRv;
    this.searchHotRv = searchHotRv;
    this.searchInput = searchInput;
    this.searchLatlngBox = searchLatlngBox;
    this.searchResult = searchResult;
    this.searchResultClear = searchResultClear;
    this.searchText1 = searchText1;
    this.searchText2 = searchText2;
    this.searchText3 = searchText3;
    this.tabLayout = tabLayout;
  }

  /**
   * The subclass stores the value in mClick and schedules a rebind; null is accepted.
   */
  public abstract void setClick(@Nullable MapSearchFragment.ProxyClick click);

  /**
   * Returns the last value given to setClick, or null if it was never called.
   */
  @Nullable
  public MapSearchFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot true the inflated tree is added
   * to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the binding returned always matches this class.
    return ViewDataBinding.<FragmentMapSearchBinding>inflateInternal(inflater, R.layout.fragment_map_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot false, so the result matches the single-argument overload
    // except for the component passed in.
    return ViewDataBinding.<FragmentMapSearchBinding>inflateInternal(inflater, R.layout.fragment_map_search, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMapSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_map_search; ViewDataBinding.bind chooses the
    // binding class by that layout id.
    return (FragmentMapSearchBinding)bind(component, view, R.layout.fragment_map_search);
  }
}
