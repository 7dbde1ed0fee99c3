package com.tf.show.filter;

import com.tf.drawing.filter.MAtom;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

/**
 * The roundtrip writter interface.
 * 
 */
public interface RoundTripWriter {

    /**
     * create custom table styles atom. and return it.
     * 
     * @return MAtom
     */
    MAtom createRTCustomTableStyles(ShowDoc showDoc);

    /**
     * create OArtTextStyles atom. and return it.
     * 
     * @return MAtom
     */
    MAtom createRTOArtTextStyles(Master master);

    /**
     * create ThemeMgrAtom. and return it.
     * 
     * @return MAtom
     */
    MAtom createRTThemeAtom(Master master);

    /**
     * create ClrMapAtom. and return it.
     * 
     * @return MAtom
     */
    MAtom createRTColorMapping(Slide slide);

    /**
     * create SlideThemeMgrAtom. and return it.
     * 
     * @return MAtom
     */
    MAtom createRTThemeOverrideAtom(Slide slide);
    
    /**
     * create content master info atom. and return it.
     * 
     * @return MAtom
     */
    MAtom createRTContentMasterInfo(Layout layout, int containerSize);
}
