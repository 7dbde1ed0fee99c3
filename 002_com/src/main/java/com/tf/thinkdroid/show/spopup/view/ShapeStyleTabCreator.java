/*
 * Supplies the content of the shape-style tab, choosing picture styles or shape styles by the type
 * of the first active shape. Each kind of content view is built on first need and cached in its
 * field. Later calls reuse those views, and switching between picture and non-picture selections
 * alternates between the two caches. The context must be a ShowActivity, since it is cast to one
 * to get the selection and the image-style action.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.view.View;

import com.tf.drawing.IShapeList;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ITabCreator;
import com.tf.thinkdroid.common.widget.popup.ImageStyleViewFactory;
import com.tf.thinkdroid.common.widget.popup.ShapeStyleViewFactory;
import com.tf.thinkdroid.image.action.IImageStyleAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.spopup.view.AnimatedContentView;

import java.util.ArrayList;

public final class ShapeStyleTabCreator implements ITabCreator {

  private AnimatedContentView shapeStyleContentView = null;
  private AnimatedContentView imageStyleContentView = null;

  private Context context;

  public ShapeStyleTabCreator(Context context) {
    this.context = context;
  }

  public final View createTabContent() {

    IShapeList shapeList = ((ShowActivity) context).getActiveShapes();

    // With no active shapes the type is taken as 0 and goes through the picture check like any
    // other type.
    int inspectingShapeId = (shapeList.size() > 0) ? shapeList.get(0).getShapeType() : 0;
    boolean isPicture = ShapeTypeUtils.isPictureShape(inspectingShapeId);

    if (isPicture) {
      if (imageStyleContentView == null) {
        imageStyleContentView = new AnimatedContentView(context);

        ArrayList<View> views =
            ImageStyleViewFactory.createPopupView(context,
                (IImageStyleAction) ((ShowActivity) context)
                    .getAction(R.id.show_action_format_shape_image_style));

        imageStyleContentView.addViewList(views);
      }
    } else {
      if (shapeStyleContentView == null) {
        shapeStyleContentView = new AnimatedContentView(context);

        ArrayList<View> views =
            ShapeStyleViewFactory.createPopupView(context, R.id.show_action_format_shape_style);
        shapeStyleContentView.addViewList(views);
      }
    }

    // Returns the cached view of whichever branch was taken above.
    return isPicture ? imageStyleContentView : shapeStyleContentView;
  }
}
