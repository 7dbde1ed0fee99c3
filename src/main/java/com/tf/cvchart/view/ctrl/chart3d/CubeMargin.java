package com.tf.cvchart.view.ctrl.chart3d;

/**
 * Room, in pixels, kept around the 3-D cube for the axis titles and tick labels.
 */
public final class CubeMargin {

    /**
     * All margins are zero until the layout sets them.
     */
    public int m_left;

    public int m_bottom;

    public int m_verticalTitleMargin;

    public int m_verticalLabelMargin;

    public int m_horizontalTitleMargin;

    public int m_horizontalLabelMargin;

    public int m_seriesTitleMargin;

    public int m_seriesLabelMargin;
}
