// Replaces ImageSelector's com.yuyh.library.imgsel.ISNav: opens the image picker; the chosen
// images come back to onActivityResult as file paths under "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** The loader a picker with its own image list would draw with; the system picker draws its own. */
    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    /** source: the androidx Fragment or Activity whose onActivityResult gets requestCode. */
    @SuppressWarnings("deprecation")
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(ISListActivity.intent(fragment.requireContext(), config), requestCode);
        } else if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(ISListActivity.intent(activity, config), requestCode);
        }
    }
}
