/* Stand-in for the speedviewlib gauge views, which no registry here serves: they draw nothing. */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A gauge that keeps the value it is given. */
public class Gauge extends View {
    private float speed;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeedAt(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
