/*
 * Builds the view children for a chart document: a Groups node holding the axis groups, then four
 * layer nodes, then an optional DataTable node. The four layers gather parts from every axis
 * group: plot areas with their pre-render nodes, render groups, post-render nodes and axis titles.
 * loadChildren must run before the accessors, because getGroups and getDataTableView reach their
 * children through the indexes it records. canDrawDataTable and hasHorizontalBarGroup read through
 * getGroups, so they depend on this as well.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.Node;

/**
 * <code>Context</code> may contain some <code>Groups</code>.
 *
 */
public final class Context extends CompositeNode {

    //////////////////////////////////////////////////////////////////////
    // instance data member
    //////////////////////////////////////////////////////////////////////

    private int indexDataTable = -1;
    /**
     * This field and indexDataTable hold the child positions returned by add. Both are -1 until
     * loadChildren sets them and again after resetAllIndex.
     */
    private int indexGroups = -1;
    //////////////////////////////////////////////////////////////////////
    // constructor/initialization/finalization
    //////////////////////////////////////////////////////////////////////
    
    public Context(Node model, AbstractNode parent) {
        super(model, parent);
    }
    
    //////////////////////////////////////////////////////////////////////
    // business method
    //////////////////////////////////////////////////////////////////////
    /*
     * 
     * @see com.tf.cvchart.view.ctrl.AbstractNode#loadChildren()
     */
    @Override
    public final void loadChildren() {
        // Clearing first keeps a reload from stacking a second copy of every child. Groups is
        // added and loaded before the layers are built, because the loop reads it through
        // indexGroups and casts each of its children to AxisGroup.
        this.removeAll();
        final ChartDoc model = (ChartDoc) this.model;
        Groups g = new Groups(model, this);
        this.indexGroups = this.add(g);
        g.loadChildren();
        
        NullCompositeNode preRenderLayer = new NullCompositeNode(null, this); // for prev render
        NullCompositeNode g_o_r = new NullCompositeNode(null, this); // for render (per a axis group)
        NullCompositeNode postRenderLayer = new NullCompositeNode(null, this); // for post render
        NullCompositeNode allAxisTittles = new NullCompositeNode(null, this); // for all axis titles
        
        Groups gs = this.getGroups();
        int groupCount = gs.getChildCount();
        // Axis groups are visited in child order, so in each layer the parts of group 0 come
        // before those of group 1. Within one group, the pre-render layer gets the plot area first
        // and the pre-render node right after it.
        for (int i=0; i<groupCount; i++) {
            AxisGroup ag = (AxisGroup) gs.getChild(i);
            // plotArea layer
            preRenderLayer.add(ag.getPlotArea());
            
            // preRenders layer(after plotArea)
            preRenderLayer.add((NullCompositeNode) ag.getChild(ag.indexNullPrevRenders));
            
            // render layer
            g_o_r.add(ag.getGroupOfRender()); 
            
            // postRenders layer
            postRenderLayer.add((NullCompositeNode) ag.getChild(ag.indexNullPostRenders));
            
            // allAxisTittles layer
            if (ag.getAxisTitle((byte) 0) != null) {
                // Each of the three title slots is tested for null, so one axis group contributes
                // zero to three entries to the titles layer.
                allAxisTittles.add(ag.getAxisTitle((byte) 0));
            }
            if (ag.getAxisTitle((byte) 1) != null) {
                allAxisTittles.add(ag.getAxisTitle((byte) 1));
            }
            if (ag.getAxisTitle((byte) 2) != null) {
                allAxisTittles.add(ag.getAxisTitle((byte) 2));
            }
        }
        this.add(preRenderLayer); // 1st layer
        this.add(g_o_r); // 2nd layer
        this.add(postRenderLayer); // 3rd layer
        this.add(allAxisTittles); // 4th layer
        
        // This runs after the groups are loaded because canDrawDataTable walks their render
        // groups. The DataTable, when present, comes after the four layers.
        if (isDataTableExist()) {
            DataTable dtd = new DataTable(model.dataTable, this);
            this.indexDataTable = this.add(dtd);
            getDataTableView().loadChildren();
        }
    }
    
    public final boolean isDataTableExist() {
        // Both conditions must hold: the document has a data table record, and every chart format
        // type is accepted by canDrawDataTable.
        return (((ChartDoc) this.model).dataTable != null)
        && canDrawDataTable();
    }
    
    public final DataTable getDataTableView() {
        // This is meaningful only after loadChildren has added a DataTable, that is, when
        // isDataTableExist was true at load time.
        return (DataTable) this.getChild(indexDataTable);
    }
    
    public final Groups getGroups() {
        return (Groups) this.getChild(indexGroups);
    }

    public final AxisGroup getGroupViewAt(int index) {
        // always the first axis group, whatever the index
    	return (AxisGroup) this.getGroups().getChild(0);
    }

    public final boolean canDrawDataTable() {
        // a data table is drawn only if every chart format has one of the supported render group types
        Groups gs = getGroups();
        // A single chart format outside the six accepted render types, in any axis group, makes
        // the whole result false. For example, formats of types 1 and 4 in group 0 stop at type 4
        // and return false without looking at later groups. With no axis groups, or no formats,
        // the result is true.
        int gsCount = gs.getChildCount();
        for (int i=0; i<gsCount; i++) {
            AxisGroup ag = (AxisGroup) gs.getChild(i);
            GroupOfChartFormat group = ag.getGroupOfRender();
            int groupCount = group.getChildCount();
            boolean flag = true; // flag for AxisGroup
            for(int j=0; j<groupCount; j++) {
                ChartFormat chartFormat = (ChartFormat) group.getChild(j);
                if ((chartFormat.getRenderGroupType() != 0) 
                        && (chartFormat.getRenderGroupType() != 1)
                        && (chartFormat.getRenderGroupType() != 6)
                        && (chartFormat.getRenderGroupType() != 7)
                        && (chartFormat.getRenderGroupType() != 2)
                        && (chartFormat.getRenderGroupType() != 3)) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                return false;
            }
        }
        return true;
    }
    
    public final boolean hasHorizontalBarGroup() {
        boolean ret = false;
        Groups gs = getGroups();
        int gsCount = gs.getChildCount();
        for (int i=0; i<gsCount; i++) {
            AxisGroup axisGroup = (AxisGroup) gs.getChild(i);
            // Only the first render view of each axis group is checked. The loop stops at the
            // first match and yields false when there are no axis groups.
            if (axisGroup.getRenderView(0).getChartFormatDoc().isHorizontalBarChart()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /*
     * @see com.tf.cvchart.view.ctrl.AbstractNode#resetAllIndex()
     */
    @Override
    public final void resetAllIndex() {
        // After this the index-based accessors are valid only once loadChildren has run again.
        this.indexDataTable = -1;
        this.indexGroups = -1;
    }
}
