// Stand-in for Fresco (com.facebook.fresco): ImageView showing what its controller loads (not the real library).
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

/** Setting a controller detaches the previous one and starts the new one's load into this view. */
public class SimpleDraweeView extends ImageView {

    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DraweeController draweeController) {
        if (controller != null) {
            controller.onDetach();
        }
        controller = draweeController;
        if (controller != null) {
            if (controller instanceof PipelineDraweeController) {
                ((PipelineDraweeController) controller).attachTo(this);
            }
            controller.onAttach();
        } else {
            setImageDrawable(null);
        }
    }

    public DraweeController getController() {
        return controller;
    }
}
