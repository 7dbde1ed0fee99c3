package com.tf.show.filter.xml.im;

import com.tf.show.doc.CustomShow;
import com.tf.show.doc.SlideShowSettings;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a custShow element. In the custom show list of the presentation it defines a custom
 * show: its name and id are read here, its slides are collected as relationship ids by SldAction,
 * and at the end the show is added to the document with the ids of those slides. In showPr it
 * chooses the custom show (by id) that the slide show runs.
 */
final class CustShowAction extends PptxTagAction {

    /** The name and id of the custom show being read from the list. */
    private String name;
    /**
     * These fields carry one show from start to end and are cleared after it, so custShow entries
     * must not nest.
     */
    private Integer id;

    CustShowAction(PresentationMLHandler handler) {
        super(handler, new String[] {"custShowLst", "showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String idValue = attrs.getValue("id");
        Integer showId = null;
        if (idValue != null) {
            try {
                // An id that is not a number is treated like a missing id.
                showId = Integer.valueOf(idValue);
            } catch (NumberFormatException e) {
                showId = null;
            }
        }

        // The same element name either defines a show or picks one, depending on whether showPr is
        // open.
        if (isHandlingShowProperties()) {
            SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
            if (settings != null) {
                settings.setSlideListChoice(SlideShowSettings.SlideListChoice.CUSTOM_SHOW);
                // The chosen id may be null when the attribute is missing or not numeric.
                settings.setCustomShowID(showId);
            }
        } else {
            name = attrs.getValue("name");
            id = showId;
            // The slides of this show are collected from an empty list.
            pHandler.getCurrentCustomShowSlideRIDs().clear();
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        if (isHandlingShowProperties()) {
            // A custShow under showPr only picks a show, so there are no collected slides to turn
            // into one.
            return;
        }

        // Each collected relationship id is turned into the id of the slide it points at; a
        // relationship that points at no listed slide is left out.
        List<String> rids = pHandler.getCurrentCustomShowSlideRIDs();
        List<Integer> slideIds = new ArrayList<Integer>();
        for (String rid : rids) {
            String slideId = pHandler.getCurrentRelationSlideId(rid);
            if (slideId != null) {
                try {
                    slideIds.add(Integer.valueOf(slideId));
                } catch (NumberFormatException e) {
                    // not a slide id
                }
            }
        }

        // A show without a name is stored with an empty name; its slides keep the order of their
        // relationship ids.
        CustomShow customShow = new CustomShow(name != null ? name : "", slideIds.toArray(new Integer[slideIds.size()]));
        if (id != null) {
            pHandler.getShowDocument().addCustomShow(id, customShow);
        } else {
            // Without a usable id, the show is added through the overload that takes no id.
            pHandler.getShowDocument().addCustomShow(customShow);
        }

        // The shared list and the fields are reset, so the next show starts from nothing.
        rids.clear();
        name = null;
        id = null;
    }

    /**
     * True while the parser is inside showPr of the presentation properties.
     */
    private boolean isHandlingShowProperties() {
        return pHandler.getPptxHandler().getDefaultPptxHandler().isTagHanding("showPr");
    }
}
