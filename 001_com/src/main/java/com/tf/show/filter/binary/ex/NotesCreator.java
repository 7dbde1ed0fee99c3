/*
 * Builds, from fixed values, the binary record trees for notes pages: one for the default notes
 * master and one for each slide's notes. Each public method assembles a notes container that holds
 * a notes atom, a drawing container and a color scheme atom, then calls DFUtil.recordLength on it
 * as the last step. Shape ids are handed out one after another, starting at 1024 times a cluster
 * number. Placeholder shapes come from createSpContainer, which chains the private factories keyed
 * by a placeholder id, and each factory is a switch of constants. The methods are all static and
 * share no state, so the only ordering that matters is the order of children within each
 * container.
 */
package com.tf.show.filter.binary.ex;

import com.tf.base.TFLog;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.binary.im.TextConverter;
import com.tf.show.filter.binary.record.BaseTextPropAtom;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.NotesAtom;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.record.StyleTextPropAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.seltatec.io.DocumentSession;

import java.io.CharArrayWriter;
import java.lang.reflect.Array;

/**
 * Holds only static factory methods and keeps no fields, so calls are independent of one another.
 */
public final class NotesCreator {

    /**
     * The drawing id and cluster are taken one past the document's current maxima rather than
     * looked up, so each call claims fresh ids from the drawing id map's counters.
     */
    public static MContainer createDefaultMasterNotes(ShowDoc doc, DocumentSession session) {
        final int slideIDLo = doc.getDefaultMaster().getSlideId();

        // This outer container receives the notes atom, the drawing container and the color
        // scheme, in that order, at the end of the method.
        final MContainer notes = (MContainer)FilterUtilities.createRecord(1008);

        final NotesAtom notesAtom = (NotesAtom)FilterUtilities.createRecord(1009);
        // The master gets 0 as the second argument, while createSlideNotes passes 7 with the same
        // flag value.
        notesAtom.setAttribute(slideIDLo, 0, (short)0x300D);

        // Example: if the last cluster is 2, clusterNumber is 3 and minSpidCur is 3072. The group
        // shape then gets 3072, the six placeholders get 3073 to 3078, and the extra shape gets
        // 3079.
        int clusterNumber = doc.getDrawingIDMap().getLastClusterNumber() + 1;
        final int minSpidCur = 1024 * clusterNumber;
        final int drawingGroupIdx = doc.getDrawingIDMap().getDrawingContainerNumber() + 1;
        int spidCur = minSpidCur;

        final MContainer DrawingContainer = (MContainer)FilterUtilities.createRecord(1036);
        final MContainer DgContainer = (MContainer)FilterUtilities.createRecord(61442);
        final MsofbtDg msofbtDg = (MsofbtDg)DFUtil.createRecord(61448, session);
        // Multiplying by 0x10 shifts the drawing index four bits left, so index 3 becomes 0x30,
        // with the low four bits left at zero.
        msofbtDg.getHeader().setVerInstance(drawingGroupIdx * 0x10);
        msofbtDg.csp = 0x0007;
        // spidCur is set to the last id this method assigns (minSpidCur + 7, the extra shape), not
        // to the next free id.
        msofbtDg.spidCur = minSpidCur + 7;

        final MContainer SpgrContainer = (MContainer)DFUtil.createRecord(61443, session);
        final MContainer sContainer = (MContainer)DFUtil.createRecord(61444, session);
        final MsofbtSpgr spgr = (MsofbtSpgr)DFUtil.createRecord(61449, session);
        // The group record gets a 16-byte anchor; every byte is explicitly zeroed.
        spgr.m_anchor = new byte[16];
        for (int i = 0;i < 16;i++) {
            spgr.m_anchor[i] = 0;
        }
        final MsofbtSp sp = (MsofbtSp)DFUtil.createRecord(61450, session);
        sp.spid = minSpidCur;
        sp.grfPersistent = 5L;
        // This first shape is the group shape and takes minSpidCur itself, which is why spidCur is
        // incremented before each placeholder below.
        sp.getHeader().setVerInstance(2);

        sContainer.addChild(spgr);
        sContainer.addChild(sp);
        SpgrContainer.addChild(sContainer);

        spidCur++;
        // Placeholders are added in the order 10, 7, 5, 6, 9, 8, each with the next id. Their
        // position in the group follows this call order, not the numeric order.
        SpgrContainer.addChild(createSpContainer(10, spidCur, session));
        spidCur++;
        SpgrContainer.addChild(createSpContainer(7, spidCur, session));
        spidCur++;
        SpgrContainer.addChild(createSpContainer(5, spidCur, session));
        spidCur++;
        SpgrContainer.addChild(createSpContainer(6, spidCur, session));
        spidCur++;
        SpgrContainer.addChild(createSpContainer(9, spidCur, session));
        spidCur++;
        SpgrContainer.addChild(createSpContainer(8, spidCur, session));

        MContainer ClentContainer = (MContainer)FilterUtilities.createRecord(61444);
        MsofbtSp sSp = (MsofbtSp)DFUtil.createRecord(61450, session);
        // This shape takes the highest id, minSpidCur + 7, the value written to msofbtDg.spidCur
        // above.
        sSp.spid = minSpidCur+7;
        sSp.grfPersistent = 3072L;

        MsofbtOPT opt = (MsofbtOPT)DFUtil.createRecord(61451, session);

        // Eight properties give a record length of 0x30 (8 × 6 bytes), and the header value 0x83
        // carries the count 8 above its low four bits. Adding or removing a property means
        // changing both.
        opt.setAttrValue(385, 134217728L);
        opt.setAttrValue(387, 134217733L);
        opt.setAttrValue(403, 6864350L);
        opt.setAttrValue(404, 9150350L);
        opt.setAttrValue(447, 1179666L);
        opt.setAttrValue(511, 524288L);
        opt.setAttrValue(772, 9L);
        opt.setAttrValue(831, 65537L);
        opt.getHeader().setVerInstance(0x83);
        opt.setRecordLength(0x30);

        ClentContainer.addChild(sSp);
        ClentContainer.addChild(opt);

        DgContainer.addChild(msofbtDg);
        DgContainer.addChild(SpgrContainer);
        DrawingContainer.addChild(DgContainer);

        ColorSchemeAtom schemeAtom = createColorSchemeAtom();

        notes.addChild(notesAtom);
        notes.addChild(DrawingContainer);
        notes.addChild(schemeAtom);
        // Runs on the finished tree, after every child has been attached.
        DFUtil.recordLength(notes);
        return notes;
    }


    /**
     * Creates the notes container for the given slide, including its notes text.
     *
     * @param slide The slide whose notes are written
     * @return the notes container for the slide.
     */
    public static MContainer createSlideNotes(Slide slide, DocumentSession session) {
        // Unlike the master, the drawing index is looked up from the notes' existing cluster
        // number instead of being newly allocated. Example with clusterNumber 4: headerSp gets
        // 4096, the group shape 4097, placeholder 11 gets 4098 and the text box 4099.
        final Notes notes = slide.getNotes();
        final MContainer notesAtomContainer = (MContainer)FilterUtilities.createRecord(1008);

        final NotesAtom notesAtom = (NotesAtom)FilterUtilities.createRecord(1009);
        // Uses the notes' own slide id, with 7 as the second argument where the master uses 0.
        notesAtom.setAttribute(notes._slideId, 7, (short)0x300D);

        int spidCur = 0;

        // Searches the slide's drawing id map for the container index that belongs to
        // notes.clusterNumber, so the notes must already have a cluster assigned.
        final int drawingGroupIdx = slide.getDrawingGroupContainer().getDrawingIDMap()
                .getDrawingContainerIndex(notes.clusterNumber);

        final MContainer drawingContainer = (MContainer)FilterUtilities.createRecord(1036);
        final int minSpidCur = notes.clusterNumber * 1024;
        final MContainer dgContainer = (MContainer)FilterUtilities.createRecord(61442);
        final MsofbtDg msofbtDg = (MsofbtDg)DFUtil.createRecord(61448, session);
        msofbtDg.getHeader().setVerInstance(drawingGroupIdx * 0x10);
        msofbtDg.csp = 0x0003;
        // minSpidCur + 3 is the id the notes text box receives further down (spidCur + 1 after two
        // increments), so spidCur here names the last id used.
        spidCur = minSpidCur + 3;
        msofbtDg.spidCur = spidCur;

        MContainer clientCont = (MContainer)FilterUtilities.createRecord(61444);
        final MsofbtSp headerSp = (MsofbtSp)DFUtil.createRecord(61450, session);
        headerSp.spid = minSpidCur;
        // The shape placed in clientCont takes minSpidCur, leaving minSpidCur + 1 for the group
        // shape.
        headerSp.grfPersistent = 3072L;

        MContainer spgrContainer = (MContainer)DFUtil.createRecord(61443, session);
        MContainer sContainer = (MContainer)DFUtil.createRecord(61444, session);
        MsofbtSpgr spgr = (MsofbtSpgr)DFUtil.createRecord(61449, session);
        spgr.m_anchor = new byte[16];
        for (int i = 0;i < 16;i++) {
            spgr.m_anchor[i] = 0;
        }
        MsofbtSp sp = (MsofbtSp)DFUtil.createRecord(61450, session);
        // spidCur is reset here to minSpidCur + 1 and increments from there, so the earlier
        // assignment only served msofbtDg.
        spidCur = minSpidCur + 1;
        sp.spid = spidCur;
        sp.grfPersistent = 5L;
        sp.getHeader().setVerInstance(2);

        sContainer.addChild(spgr);
        sContainer.addChild(sp);
        spgrContainer.addChild(sContainer);

        spidCur++;
        // Placeholder 11 gets no client text box from createSpContainer, only sp, opt, anchor and
        // client data.
        spgrContainer.addChild(createSpContainer(11, spidCur, session));

        // The text may be null or empty, in which case createTextCharsAtom returns null and the
        // text box carries only its header atom.
        String text = notes.getText();

        // This text box is assembled by hand rather than through createSpContainer, because
        // createSpContainer would fill placeholder 12 with the five master prompt lines instead of
        // the slide's notes text.
        MContainer notesTextBox = (MContainer)FilterUtilities.createRecord(61444);

        //Begin a new office art sp container
        MsofbtSp textBoxSp = createSp(spidCur + 1, session);
        // The options, anchor, client data and header all use placeholder 12, so they match what
        // createSpContainer builds for that id.
        MsofbtOPT textBoxOpt = createOPT(12, session);//Textbox
        MsofbtClientAnchor textBoxAnchor = createClientAnchor(12, session);//Textbox
        MContainer textBoxClientData = createClientData(12);//Textbox

        //Add textbox office art client textbox
        MContainer textBoxClientTextBox = (MContainer)FilterUtilities.createRecord(61453);

        //Add text header atom to the client TextBox
        TextHeaderAtom textBoxHeaderAtom = createTextHeaderAtom(12);//Textbox
        //Add text chars atom with the notes text
        TextCharsAtom textBoxCharAtom = createTextCharsAtom(text);
        if (textBoxHeaderAtom != null) {
            textBoxClientTextBox.addChild(textBoxHeaderAtom);
        }
        // This check is what lets empty notes produce a text box with no characters record.
        if (textBoxCharAtom != null) {
            textBoxClientTextBox.addChild(textBoxCharAtom);
        }

        // Initialize the text box record
        notesTextBox.addChild(textBoxSp);
        // The children follow the same sp, opt, anchor, client data, client text box order that
        // createSpContainer uses.
        notesTextBox.addChild(textBoxOpt);
        notesTextBox.addChild(textBoxAnchor);
        notesTextBox.addChild(textBoxClientData);
        notesTextBox.addChild(textBoxClientTextBox);
        spgrContainer.addChild(notesTextBox);

        // Same eight properties, header value and 0x30 length as the master's extra shape; the
        // 6-bytes-per-property rule applies here too.
        MsofbtOPT opt = (MsofbtOPT)DFUtil.createRecord(61451, session);

        opt.setAttrValue(385, 134217728L);
        opt.setAttrValue(387, 134217733L);
        opt.setAttrValue(403, 6864350L);
        opt.setAttrValue(404, 9150350L);
        opt.setAttrValue(447, 1179666L);
        opt.setAttrValue(511, 524288L);
        opt.setAttrValue(772, 9L);
        opt.setAttrValue(831, 65537L);
        opt.getHeader().setVerInstance(0x83);
        opt.setRecordLength(0x30);

        clientCont.addChild(headerSp);
        clientCont.addChild(opt);

        dgContainer.addChild(msofbtDg);
        dgContainer.addChild(spgrContainer);
        // Only slide notes add this extra shape container, after the group container, as the third
        // child of the drawing record container.
        dgContainer.addChild(clientCont);
        drawingContainer.addChild(dgContainer);

        ColorSchemeAtom schemeAtom = createColorSchemeAtom();

        notesAtomContainer.addChild(notesAtom);
        notesAtomContainer.addChild(drawingContainer);
        notesAtomContainer.addChild(schemeAtom);
        DFUtil.recordLength(notesAtomContainer);
        return notesAtomContainer;
    }

    /**
     * @param type : placeholderId
     */
    private static MContainer createSpContainer(int type, int spidCur, DocumentSession session) {
        // Always adds sp, opt, anchor and client data. Only ids 6 to 10 and 12 also get a client
        // text box, so 5 and 11 produce shapes without text. In the shown calls the master passes
        // 10, 7, 5, 6, 9 and 8, and slide notes pass 11.
        final MContainer spContainer = (MContainer)FilterUtilities.createRecord(61444);
        MsofbtSp sp = createSp(spidCur, session); // Start of the shape header recods
        MsofbtOPT opt = createOPT(type, session); // Get the office art opt record
        MsofbtClientAnchor clientAnchor = createClientAnchor(type, session); // Get the office art client anchor record.
        MContainer CD = createClientData(type); // Get the office art client data record
        MContainer clientTextBox = null;
        switch (type) {
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 12: {
            // Create the Client textbox. This contains the default text
            clientTextBox = (MContainer)FilterUtilities.createRecord(61453);
            final TextHeaderAtom header = createTextHeaderAtom(type); // Get the Text Header atom
            TextCharsAtom textCharsAtom = null; // Get the Text Char atom portion of the text box
            StyleTextPropAtom styleTextPropAtom; // Get the Style Text Prop Atom portion of the textbox.
            MAtom mCAtom = null; // Get the MC Atom portion of the text box
            BaseTextPropAtom baseTextPropAtom = null; // Get the Base Text prop atom portion of the text box.

            // Creates the text for the record, depending upon the placeholder type.
            switch (type) {
            case 6:
            case 12: {
                textCharsAtom = (TextCharsAtom)FilterUtilities.createRecord(4000);
                // Five resource strings are joined with "\n", and the last has no trailing
                // newline. createBaseTextPropAtom must measure the same five strings, or its run
                // lengths will not match these characters.
                final String text = ShowModelResourceManager.getString("IDS_NOTEMASTER_CLICKTOEDITMASTERTEXT") + "\n"
                        + ShowModelResourceManager.getString("IDS_NOTEMASTER_SECONDLEVEL") + "\n"
                        + ShowModelResourceManager.getString("IDS_NOTEMASTER_THIRDLEVEL") + "\n"
                        + ShowModelResourceManager.getString("IDS_NOTEMASTER_FORTHLEVEL") + "\n"
                        + ShowModelResourceManager.getString("IDS_NOTEMASTER_FIFTHLEVEL");
                textCharsAtom.textChars = TextConverter.convertShowEnterToPpt(text);
                // The length is in bytes, two per char, so a 40-char converted array gives 80.
                textCharsAtom.setRecordLength(Array.getLength(textCharsAtom.textChars) * 2);
                // The base text prop atom, which sets an indent level for each line, is attached
                // only to the multi-level body text of 6 and 12.
                baseTextPropAtom = createBaseTextPropAtom();
            }
                break;
            case 7:
            case 8:
            case 9:
            case 10: {
                textCharsAtom = (TextCharsAtom)FilterUtilities.createRecord(4000);
                // Ids 7 to 10 hold a single '*' character, and their record length of 2 is its two
                // bytes.
                textCharsAtom.textChars = new char[1];
                textCharsAtom.textChars[0] = '*';
                textCharsAtom.setRecordLength(2);
                // createMCAtom returns a record only for 7 to 10, which are exactly the ids
                // reaching this branch.
                mCAtom = createMCAtom(type);
            }
                break;
            }
            // The atom is created for every text box type but is set to null again for 6 and 12 by
            // the default branch below.
            styleTextPropAtom = (StyleTextPropAtom)FilterUtilities.createRecord(4001);
            // This array has 22 entries and is used for 7 and 8; notesSymbolData has 20 and is
            // used for 9 and 10. Each record length written below equals its array's entry count,
            // so editing an array means editing that length.
            final int[] data = { 0x02, 0x00, 0x00, 0x00, 0x00, 0x00,
                                 0x00, 0x08, 0x00, 0x00, 0x02, 0x00,
                                 0x02, 0x00, 0x00, 0x00, 0x00, 0x00,
                                 0x02, 0x00, 0x0c, 0x00 };
            final int[] notesSymbolData = { 0x02, 0x00, 0x00, 0x00, 0x00, 0x00,
                                            0x00, 0x00, 0x00, 0x00, 0x02, 0x00,
                                            0x00, 0x00, 0x00, 0x00, 0x02, 0x00,
                                            0x0c, 0x00 };

            // Get the Style text prop atom for the record
            switch (type) {
            case 7:
            case 8:
                styleTextPropAtom.data = data;
                styleTextPropAtom.setRecordLength(22);
                break;
            case 9:
            case 10:
                styleTextPropAtom.data = notesSymbolData;
                styleTextPropAtom.setRecordLength(20);
                break;
            default:
                // Ids 6 and 12 end up with no style text prop atom.
                styleTextPropAtom = null;
                break;
            }

            // Insert the various text prop atoms into the client text box
            if (header != null) {
                // Records are appended in the fixed order header, chars, style, MC and base;
                // absent ones are skipped without changing the order of the rest.
                clientTextBox.addChild(header);
            }
            if (textCharsAtom != null) {
                clientTextBox.addChild(textCharsAtom);
            }
            if (styleTextPropAtom != null) {
                clientTextBox.addChild(styleTextPropAtom);
            }
            if (mCAtom != null) {
                clientTextBox.addChild(mCAtom);
            }
            if (baseTextPropAtom != null) {
                clientTextBox.addChild(baseTextPropAtom);
            }
        }
            break;
        default:
            break;
        }

        // Add all the records to the shape container.
        spContainer.addChild(sp);
        spContainer.addChild(opt);
        spContainer.addChild(clientAnchor);
        spContainer.addChild(CD);
        if (clientTextBox != null) {
            spContainer.addChild(clientTextBox);
        }
        return spContainer;
    }

    /**
     * Placeholder shapes and the notes text box are stamped with header value 0x12 and flags 2560.
     * The group shapes set 2 and 5 directly, and the extra shapes set 3072 and keep their default
     * header.
     */
    private static MsofbtSp createSp(int spidCur, DocumentSession session) {
        MsofbtSp sp = (MsofbtSp)DFUtil.createRecord(61450, session);
        sp.getHeader().setVerInstance(0x12);
        sp.grfPersistent = 2560L;
        sp.spid = spidCur;

        return sp;
    }

    /**
     * In every listed case the record length is six bytes per property set, and the header value
     * holds the property count above its low four bits. Case 5 sets 6 properties, giving 0x24 and
     * 0x63; case 8 sets 9, giving 0x36 and 0x93. An unlisted id gets an option record with nothing
     * set.
     */
    private static MsofbtOPT createOPT(int type, DocumentSession session) {
        MsofbtOPT opt = (MsofbtOPT)DFUtil.createRecord(61451, session);

        switch (type) { // placeholder id
        case 5:
            opt.setAttrValue(127, 262148L);
            opt.setAttrValue(135, 1L);
            opt.setAttrValue(383, 65536L);
            opt.setAttrValue(447, 1114129L);
            opt.setAttrValue(511, 589832L);
            opt.setAttrValue(575, 65537L);
            opt.getHeader().setVerInstance(0x63);
            opt.setRecordLength(0x24);
            break;
        case 6:
            opt.setAttrValue(127, 327681L);
            opt.setAttrValue(128, 29496112L);
            opt.setAttrValue(385, 134217732L);
            opt.setAttrValue(387, 134217728L);
            opt.setAttrValue(447, 1114113L);
            opt.setAttrValue(448, 134217729L);
            opt.setAttrValue(511, 589825L);
            opt.setAttrValue(513, 134217730L);
            opt.getHeader().setVerInstance(0x83);
            opt.setRecordLength(0x30);
            break;
        case 7:
            opt.setAttrValue(127, 327681L);
            opt.setAttrValue(128, 14122080L);
            opt.setAttrValue(385, 134217732L);
            opt.setAttrValue(387, 134217728L);
            opt.setAttrValue(447, 1114113L);
            opt.setAttrValue(448, 134217729L);
            opt.setAttrValue(511, 589825L);
            opt.setAttrValue(513, 134217730L);
            opt.getHeader().setVerInstance(0x83);
            opt.setRecordLength(0x30);
            break;
        case 8:
            opt.setAttrValue(127, 327681L);
            opt.setAttrValue(128, 29495024L);
            opt.setAttrValue(135, 2L);
            opt.setAttrValue(385, 134217732L);
            opt.setAttrValue(387, 134217728L);
            opt.setAttrValue(447, 1114113L);
            opt.setAttrValue(448, 134217729L);
            opt.setAttrValue(511, 589825L);
            opt.setAttrValue(513, 134217730L);
            opt.getHeader().setVerInstance(0x93);
            opt.setRecordLength(0x36);
            break;
        case 9:
            opt.setAttrValue(127, 327681L);
            opt.setAttrValue(128, 29498204L);
            opt.setAttrValue(135, 2L);
            opt.setAttrValue(385, 134217732L);
            opt.setAttrValue(387, 134217728L);
            opt.setAttrValue(447, 1114113L);
            opt.setAttrValue(448, 134217729L);
            opt.setAttrValue(511, 589825L);
            opt.setAttrValue(513, 134217730L);
            opt.getHeader().setVerInstance(0x93);
            opt.setRecordLength(0x36);
            break;
        case 10:
            opt.setAttrValue(127, 327681L);
            opt.setAttrValue(128, 29494640L);
            opt.setAttrValue(385, 134217732L);
            opt.setAttrValue(387, 134217728L);
            opt.setAttrValue(447, 1114113L);
            opt.setAttrValue(448, 134217729L);
            opt.setAttrValue(511, 589825L);
            opt.setAttrValue(513, 134217730L);
            opt.getHeader().setVerInstance(0x83);
            opt.setRecordLength(0x30);
            break;
        case 11:
            opt.setAttrValue(127, 262148L);
            opt.setAttrValue(447, 65537L);
            opt.setAttrValue(511, 65537L);
            opt.setAttrValue(769, 3076L);
            opt.getHeader().setVerInstance(0x43);
            opt.setRecordLength(0x18);
            break;
        // Unlike 6, which shares its 127, 128, 447 and 511 values, case 12 sets 769 and none of
        // the 385 to 513 group, so it has five properties.
        case 12:
            opt.setAttrValue(127, 327681L);
            opt.setAttrValue(128, 29496112L);
            opt.setAttrValue(447, 1114113L);
            opt.setAttrValue(511, 589825L);
            opt.setAttrValue(769, 3077L);
            opt.getHeader().setVerInstance(0x53);
            opt.setRecordLength(0x1E);
            break;
        case 100:
            opt.setAttrValue(133, 2L);
            opt.setAttrValue(135, 1L);
            opt.setAttrValue(385, 134217732L);
            opt.setAttrValue(387, 134217728L);
            opt.setAttrValue(447, 1048577L);
            opt.setAttrValue(448, 134217729L);
            opt.setAttrValue(511, 524296L);
            opt.setAttrValue(513, 134217730L);
            opt.getHeader().setVerInstance(0x83);
            opt.setRecordLength(0x30);
            break;
        default:
            break;
        }

        return opt;
    }

    /**
     * The record length is fixed at 8 whatever the id. Ids 7 and 10 sit at the top (y 0 to 288)
     * and 8 and 9 at the bottom (y 5471 to 5759), with 9 and 10 on the left and 7 and 8 on the
     * right. An unlisted id keeps the record's default coordinates.
     */
    private static MsofbtClientAnchor createClientAnchor(int type, DocumentSession session) {
        MsofbtClientAnchor clientAnchor = (MsofbtClientAnchor)DFUtil.createRecord(61456, session);
        clientAnchor.setRecordLength(8);
        switch (type) {
        case 6:
        case 12:
            clientAnchor.y1 = 2736;
            clientAnchor.x1 = 432;
            clientAnchor.x2 = 3888;
            clientAnchor.y2 = 5328;
            break;
        case 7:
            clientAnchor.y1 = 0;
            clientAnchor.x1 = 2447;
            clientAnchor.x2 = 4319;
            clientAnchor.y2 = 288;
            break;
        case 8:
            clientAnchor.y1 = 5471;
            clientAnchor.x1 = 2447;
            clientAnchor.x2 = 4319;
            clientAnchor.y2 = 5759;
            break;
        case 9:
            clientAnchor.y1 = 5471;
            clientAnchor.x1 = 0;
            clientAnchor.x2 = 1872;
            clientAnchor.y2 = 5759;
            break;
        case 10:
            clientAnchor.y1 = 0;
            clientAnchor.x1 = 0;
            clientAnchor.x2 = 1872;
            clientAnchor.y2 = 288;
            break;
        case 5:
            clientAnchor.y1 = 432;
            clientAnchor.x1 = 720;
            clientAnchor.x2 = 3600;
            clientAnchor.y2 = 2592;
            break;
        // Id 11 reuses the exact rectangle of id 5.
        case 11:
            clientAnchor.y1 = 432;
            clientAnchor.x1 = 720;
            clientAnchor.x2 = 3600;
            clientAnchor.y2 = 2592;
            break;
        case 100:
            // Instead of setting the coordinate fields, this case writes eight bytes directly into
            // m_anchor.
            clientAnchor.m_anchor[0] = 0x10;
            clientAnchor.m_anchor[1] = 0x0B;
            clientAnchor.m_anchor[2] = 0x50;
            clientAnchor.m_anchor[3] = 0x01;
            clientAnchor.m_anchor[4] = (byte)(0xD0 & 0xFF);
            clientAnchor.m_anchor[5] = 0x05;
            clientAnchor.m_anchor[6] = (byte)(0xE0 & 0xFF);
            clientAnchor.m_anchor[7] = 0x0D;
            break;
        default:
            break;
        }
        return clientAnchor;
    }

    /**
     * @param placeholderID
     *            : placeholder id
     */
    private static MContainer createClientData(int placeholderID) {
        // Wraps one placeholder atom in its own container. The id is stored as given, and only the
        // placement and size depend on it.
        final MContainer OEPlaceholderContainer = (MContainer)FilterUtilities.createRecord(61457);
        final OEPlaceholderAtom geAtom = (OEPlaceholderAtom)FilterUtilities.createRecord(3011);
        geAtom.placeholderID = placeholderID;
        // This field is the same for every id, including unlisted ones.
        geAtom.unknown = 0xF100;
        switch (placeholderID) {
        case 5:
            geAtom.placementID = 2;
            geAtom.size = 0;
            break;
        case 6:
            geAtom.placementID = 3;
            geAtom.size = 2;
            break;
        case 7:
            geAtom.placementID = 1;
            geAtom.size = 0;
            break;
        case 8:
            geAtom.placementID = 5;
            geAtom.size = 2;
            break;
        case 9:
            geAtom.placementID = 4;
            geAtom.size = 2;
            break;
        case 10:
            geAtom.placementID = 0;
            geAtom.size = 2;
            break;
        case 11:
            geAtom.placementID = 0;
            geAtom.size = 0;
            break;
        case 12:
            geAtom.placementID = 1;
            geAtom.size = 0;
            break;
        // An unlisted id leaves placementID and size at whatever the new atom holds.
        default:
            break;
        }
        OEPlaceholderContainer.addChild(geAtom);
        return OEPlaceholderContainer;
    }

    /**
     * Creates the text header atom for the given placeholder.
     *
     * @param type : placeholderId
     */
    private static TextHeaderAtom createTextHeaderAtom(int type) {
        // Always returns a record, never null; unlisted ids keep the default text type. The values
        // 6 and 12 share one text type, and 7 to 10 share another.
        final TextHeaderAtom header = (TextHeaderAtom)FilterUtilities.createRecord(3999);
        switch (type) {
        case 6:
        case 12:
            header.TxType = 2;
            break;
        case 7:
        case 8:
        case 9:
        case 10:
            header.TxType = 4;
            break;
        default:
            break;
        }
        return header;
    }

    /**
     * @param type : placeholderId
     */
    private static MAtom createMCAtom(int type) {
        // Each of ids 7 to 10 maps to its own record type, and any other id gives null, which
        // createSpContainer then skips.
        MAtom mCAtom = null;
        switch (type) {
        case 7:
            mCAtom = (MAtom)FilterUtilities.createRecord(4088);
            break;
        case 8:
            mCAtom = (MAtom)FilterUtilities.createRecord(4056);
            break;
        case 9:
            mCAtom = (MAtom)FilterUtilities.createRecord(4090);
            break;
        case 10:
            mCAtom = (MAtom)FilterUtilities.createRecord(4089);
            break;
        default:
            mCAtom = null;
            break;
        }

        if (mCAtom != null) {
            // Four zero entries and a record length of 4 together form the fixed body for every id
            // that gets this atom.
            mCAtom.data = new int[0x04];
            for (int i = 0;i < 4;i++) {
                mCAtom.data[i] = 0x00;
            }
            mCAtom.setRecordLength(4);

        }
        return mCAtom;
    }

    /**
     * Create base text prop atom portion of the notes body.
     */
    private static BaseTextPropAtom createBaseTextPropAtom() {
        // Re-reads the same five resource strings as the body text in createSpContainer, so both
        // stay in step as long as the two lists match.
        final BaseTextPropAtom baseTextPropAtom = (BaseTextPropAtom)FilterUtilities.createRecord(4002);
        final String clickText = ShowModelResourceManager.getString("IDS_NOTEMASTER_CLICKTOEDITMASTERTEXT") + "\n";
        final String secondText = ShowModelResourceManager.getString("IDS_NOTEMASTER_SECONDLEVEL") + "\n";
        final String thirdText = ShowModelResourceManager.getString("IDS_NOTEMASTER_THIRDLEVEL") + "\n";
        final String forthText = ShowModelResourceManager.getString("IDS_NOTEMASTER_FORTHLEVEL") + "\n";
        final String fifthText = ShowModelResourceManager.getString("IDS_NOTEMASTER_FIFTHLEVEL");
        final CharArrayWriter s = new CharArrayWriter();
        // Run length followed by the indent level for each of the five levels
        DFUtil.writeSInt4(s, clickText.length());
        DFUtil.writeSInt2(s, 0);
        DFUtil.writeSInt4(s, secondText.length());
        DFUtil.writeSInt2(s, 1);
        DFUtil.writeSInt4(s, thirdText.length());
        DFUtil.writeSInt2(s, 2);
        DFUtil.writeSInt4(s, forthText.length());
        DFUtil.writeSInt2(s, 3);
        // The last string has no trailing newline, yet its run counts one more character. If every
        // string were "A", the runs would be 2, 2, 2, 2, 2, totalling 10 against 9 characters of
        // text.
        DFUtil.writeSInt4(s, fifthText.length() + 1);
        DFUtil.writeSInt2(s, 4);
        // Each char the writer holds becomes one int entry, and the record length is the writer's
        // char count, not a byte count computed separately.
        final int[] data = new int[s.size()];
        final char[] chars = s.toCharArray();
        for (int i = 0;i < s.size();i++) {
            data[i] = chars[i];
        }
        baseTextPropAtom.data = data;
        baseTextPropAtom.setRecordLength(s.size());
        return baseTextPropAtom;
    }

    /**
     * Creates the color scheme atom for the notes.
     */
    private static ColorSchemeAtom createColorSchemeAtom() {
        // Both public methods attach a scheme built here, with the same eight colors at slots 0 to
        // 7 and header value 0x10.
        final ColorSchemeAtom record = (ColorSchemeAtom)FilterUtilities.createRecord(2032);
        record.getHeader().setVerInstance(0x10);
        record.setColor(0, 0x00FFFFFF);
        record.setColor(1, 0x00000000);
        record.setColor(2, 0x00808080);
        record.setColor(3, 0x00000000);
        record.setColor(4, 0x0099CC00);
        record.setColor(5, 0x00CC3333);
        record.setColor(6, 0x00FFCCCC);
        record.setColor(7, 0x00B2B2B2);
        return record;
    }

    /**
     * Creates a TextCharsAtom holding the given notes text.
     *
     * @param defaultText Text to be used in TextCharsAtom
     * @return the text chars atom, or null if the text is null or empty.
     */
    private static TextCharsAtom createTextCharsAtom(String defaultText) {
        // Returns null for null or empty text so that the caller can leave the characters record
        // out. The record length is two bytes per converted char.
        TextCharsAtom textCharsAtom = null;

        try {
            if (defaultText == null || defaultText.length() == 0) {
                return null;
            }

            textCharsAtom = (TextCharsAtom)FilterUtilities.createRecord(4000);
            textCharsAtom.textChars = TextConverter.convertShowEnterToPpt(defaultText);
            textCharsAtom.setRecordLength(Array.getLength(textCharsAtom.textChars) * 2);
            return textCharsAtom;
        } catch (Exception ex) {
            // A failure is only logged; the method then returns the atom if it had already been
            // created, or null otherwise, and the caller adds it only when it is not null.
            TFLog.warn(TFLog.Category.SHOW, ex.getMessage(), ex);
        }
        return textCharsAtom;
    }
}
