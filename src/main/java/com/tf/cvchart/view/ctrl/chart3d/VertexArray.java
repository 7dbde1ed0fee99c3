package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.view.ctrl.coordinates.Vertex;

/**
 * The vertices of one 3-D element, with whether the value it shows is positive and whether the
 * element joins the previous and the next one (area and line charts).
 */
public class VertexArray {

    protected Vertex[] m_vertices;

    /** Whether the value shown is at or above the crossing value. */
    public boolean m_isPositiveValue = true;

    /** Whether the element joins the previous one. */
    public boolean m_isPrevContinuous = true;

    /** Whether the element joins the next one. */
    public boolean m_isNextContinuous = true;

    public VertexArray(int count) {
        m_vertices = new Vertex[count];
        for (int i = 0; i < count; i++) {
            // Each slot starts with its own Vertex so the coordinate form of setVertex can move it
            // in place.
            m_vertices[i] = new Vertex();
        }
    }

    public final int getVertexCount() {
        return m_vertices.length;
    }

    public final Vertex getVertex(int index) {
        return m_vertices[index];
    }

    /**
     * Moves the vertex at the index to the given coordinates.
     */
    public final void setVertex(int index, double x, double y, double z) {
        // Changes the stored Vertex object itself; anyone else holding it sees the new
        // coordinates.
        m_vertices[index].setVertex(x, y, z);
    }

    /**
     * Puts the given vertex at the index.
     */
    public final void setVertex(int index, Vertex vertex) {
        // Replaces the slot's object; later coordinate moves through this index change the given
        // vertex, not the old one.
        m_vertices[index] = vertex;
    }
}
