/*
 * Paints the small key symbol beside a legend entry and picks its shape from the key type: a
 * horizontal line with a marker, a filled and outlined rectangle, an empty-pattern rectangle with
 * an outline, a plain line, or an ellipse. Line and marker formats come from the key's own data
 * format and fall back to the group's data format when absent. Area and fill-effect formats come
 * from the key's data format only. Two helpers decide whether a line is stroked and whether an
 * area is filled.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.util.ChartColorMap;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.LegendEntryKey;
import com.tf.cvchart.view.ctrl.Markers;
import com.tf.cvchart.view.ctrl.data.MarkerFormat;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * This class is the view for the LegendEntryKey.
 */
public final class LegendEntryKeyView extends AbstractView {
  
  /**
   * Shared shape for ellipse keys, reframed on every paint so that
   * no new object is created each time.
   */
  private static final Ellipse2D.Float CIRCLE = new Ellipse2D.Float(1, 1, 1, 1);

  public LegendEntryKeyView(AbstractNode controller) {
    super(controller);
  }

  @Override
  public final void paintContent(ChartGraphics<?> graphics) {
    LegendEntryKey keyManager = (LegendEntryKey) controller;
    AreaFormatRec areaFormat = keyManager.getKeyDataFormatDoc().dataAreaFormat;
    LineFormatRec lineFormat = keyManager.getKeyDataFormatDoc().dataLineFormat;

    if (lineFormat == null) {
      DataFormatDoc dataFormatDoc = keyManager.getGroupDataFormat();
      lineFormat = (dataFormatDoc == null) ? null : dataFormatDoc.dataLineFormat;
    }
    MarkerFormatRec markerFormat = keyManager.getKeyDataFormatDoc().dataMarkerFormat;
    if (markerFormat == null) {
      DataFormatDoc dataFormatDoc = keyManager.getGroupDataFormat();
      markerFormat = (dataFormatDoc == null) ? null : dataFormatDoc.dataMarkerFormat;
    }
    FillEffectFormat fillEffectFormat = keyManager.getKeyDataFormatDoc().fillEffectFormat;
    switch (keyManager.m_keyType) {
      case 1: {
        if (isDrawLine(lineFormat) == true) {
          graphics.drawLine(keyManager.x, keyManager.getCenterY(),
              keyManager.x + keyManager.width, keyManager.getCenterY(), lineFormat,
              keyManager.getAutoLineFormat());
        }
        boolean isDrawMarker = true;
        // A marker is hidden only when a non-auto marker format is given whose marker type is 0. A
        // null or automatic format keeps the marker.
        if (markerFormat != null && markerFormat.isAuto == false) {
          if (markerFormat.isAuto == true || markerFormat.markerType == 0) {
            isDrawMarker = false;
          }
        }
        if (isDrawMarker == true) {
          // just take marker from data series
          // if data series marker is auto marker, show auto marker
          short markerType =
              Markers.getAutoMarkerType(keyManager.getSeriesNumber());
          short colorIndex = (markerType == 4) || (markerType == 5) || (markerType == 9)
              ? (short) 57 : (short) ChartColorMap.markColorMap[keyManager.getSeriesNumber()];
          Point2D point =
              new Point2D.Double(keyManager.getCenterX(), keyManager.getCenterY());
          graphics.drawMarker(point, false, markerFormat, new MarkerFormat(Markers
              .getAutoMarkerType(keyManager.getSeriesNumber()), keyManager
              .getAutoColorIndex((byte) 1), colorIndex));
        }
      }
        break;
      case 0: {
        // The area is filled when isFill allows it. For legend type 2, it is filled only if the
        // first format item of the first chart group reports a filled surface.
        if (isFill(areaFormat) == true
              && (keyManager.legendType != 2 
              || keyManager.getRootView().getChartDoc().getChartGroupAt(0).getChartFormatItemAt(0).isSurfaceFilled())) {
          graphics.fill(keyManager.getBounds(), areaFormat, fillEffectFormat, 
              keyManager.getAutoColorIndex());
        }
        if (isDrawLine(lineFormat) == true) {
          graphics.drawShape(keyManager.getBounds(), lineFormat, keyManager.getAutoLineFormat());
        }
      }
        break;
      case 4: {
        Rectangle rect = keyManager.getBounds();
        // This case outlines the key rectangle without the isDrawLine check that the other cases
        // apply.
        graphics.fillEmptyPattern();
        graphics.drawShape(rect, lineFormat, keyManager.getAutoLineFormat());
        break;
      }
      case 3: {
        if (isDrawLine(lineFormat) == true) {
          graphics.drawLine(keyManager.x, keyManager.getCenterY(),
              keyManager.x + keyManager.width, keyManager.getCenterY(), lineFormat,
              keyManager.getAutoLineFormat());
        }
      }
        break;
      case 2: {
        // The shared ellipse is reframed to this key's bounds before both the fill and the outline
        // use it, so it never keeps the previous key's frame.
        CIRCLE.setFrame(keyManager.getBounds());
        if (isFill(areaFormat) == true) {
          graphics.fill(CIRCLE, areaFormat, fillEffectFormat, keyManager.getAutoColorIndex());
        }
        if (isDrawLine(lineFormat) == true) {
          graphics.drawShape(CIRCLE, lineFormat, keyManager.getAutoLineFormat());
        }
      }
        break;
      default: {
        break;
      }
    }
  }
  
  /**
   * A line is drawn when the format is null or automatic, or when its pattern is anything but 5.
   * Only a non-auto format with pattern 5 suppresses it.
   */
  private static boolean isDrawLine(LineFormatRec lineFormat) {
    return (lineFormat == null || lineFormat.isAuto == true
        || (lineFormat.isAuto == false && lineFormat.pattern != 5));
  }
  
  /**
   * An area is filled unless a non-auto format has pattern 0. A null or automatic format always
   * fills.
   */
  private static boolean isFill(AreaFormatRec areaFormat) {
    return (areaFormat == null || areaFormat.isAuto == true
        || (areaFormat.isAuto == false && areaFormat.pattern != 0));
  }
}
