/* Stand-in for the speedviewlib gauge views, which no registry here serves: they draw nothing. */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class RaySpeedometer extends Gauge {
    public RaySpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
