// Stand-in for the image editing library's zoom view: an ImageView that shows the image fitted.
package com.stark.imgedit.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType { NONE, FIT_TO_SCREEN }

    public ImageViewTouchBase(Context context) {
        super(context);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        if (type == DisplayType.FIT_TO_SCREEN) setScaleType(ScaleType.FIT_CENTER);
    }

    // This view has no touch zoom, so there is no scaling to switch on or off.
    public void setScaleEnabled(boolean enabled) {
    }
}
