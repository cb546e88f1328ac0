// Stand-in for Fresco's DraweeView: an ImageView that shows what its controller loads, the way its
// hierarchy says.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * setController starts loading at once for a stub AbstractDraweeController, passing the hierarchy
 * only when it is a GenericDraweeHierarchy.
 */
public class DraweeView<DH> extends ImageView {

    private DH hierarchy;
    private DraweeController controller;

    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHierarchy(DH hierarchy) {
        this.hierarchy = hierarchy;
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).attach(this,
                    hierarchy instanceof GenericDraweeHierarchy ? (GenericDraweeHierarchy) hierarchy : null);
        }
    }
}
