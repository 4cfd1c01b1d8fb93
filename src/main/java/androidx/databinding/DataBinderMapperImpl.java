/*
 * Maps a layout resource id to a new binding object over an already inflated view, and turns
 * bindable-variable ids back into their names. Lookup runs through the switch in the single-view
 * getDataBinder. Any layout not listed there gets null, as does every multi-root lookup, and every
 * tag maps to 0. BR_NAMES is indexed by the BR constants, so its order must follow them.
 */
package androidx.databinding;

import android.view.View;

import com.welsabex.compass.R;
import com.welsabex.compass.databinding.*;

/**
 * The mapper DataBindingUtil instantiates: gives each data-binding layout of the app its binding
 * class (the work the data-binding compiler does in a Gradle build).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The index equals the BR id: _all = 0, click = 1, vm = 2.
   */
  private static final String[] BR_NAMES = {"_all", "click", "vm"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Some layouts map to a *BindingImpl class and others to the plain binding class. Each is
    // built from the same component and root view, and an id missing from the list yields null.
    switch (layoutId) {
      case R.layout.activity_maintance: return new ActivityMaintanceBinding(component, view);
      case R.layout.activity_webview: return new ActivityWebviewBinding(component, view);
      case R.layout.activity_welcome: return new ActivityWelcomeBindingImpl(component, view);
      case R.layout.fragment_armeasure: return new FragmentArmeasureBindingImpl(component, view);
      case R.layout.fragment_barrage: return new FragmentBarrageBinding(component, view);
      case R.layout.fragment_camera: return new FragmentCameraBinding(component, view);
      case R.layout.fragment_gyroscode: return new FragmentGyroscodeBinding(component, view);
      case R.layout.fragment_home: return new FragmentHomeBinding(component, view);
      case R.layout.fragment_light: return new FragmentLightBinding(component, view);
      case R.layout.fragment_map: return new FragmentMapBinding(component, view);
      case R.layout.fragment_map_search: return new FragmentMapSearchBindingImpl(component, view);
      case R.layout.fragment_normaltool: return new FragmentNormaltoolBinding(component, view);
      case R.layout.fragment_protractor: return new FragmentProtractorBinding(component, view);
      case R.layout.fragment_rule: return new FragmentRuleBinding(component, view);
      case R.layout.fragment_user: return new FragmentUserBindingImpl(component, view);
      case R.layout.fragment_user_detail: return new FragmentUserDetailBindingImpl(component, view);
      case R.layout.fragment_vioce: return new FragmentVioceBindingImpl(component, view);
      default: return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no data-binding layout has a <merge> root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag gives 0, so no layout can be found by tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bounds check turns ids outside the table into null: 1 gives "click", while 3 or -1 give
    // null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
