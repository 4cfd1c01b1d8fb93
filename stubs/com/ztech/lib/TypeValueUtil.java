// Replaces com.ztech.lib.TypeValueUtil (dp to pixels).
package com.ztech.lib;

import android.content.Context;
import android.util.TypedValue;

public class TypeValueUtil {
    public static float getPxByDp(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
