/*
 * Applies character formatting from the editor's font actions to the current selection or input
 * position, and shows the current formatting state on those actions. In doIt, each action ID picks
 * a branch that builds a RunProperties holding only the attributes to change, puts it in the
 * extras and calls the superclass doIt to apply it. Toggle actions read the current value through
 * InputContextResolver and invert it, and they clear attributes that cannot be on together with
 * the new one. isEnabled limits the size step buttons, and onPrepareActionState reads the same
 * resolver values back into the action's selected state. The document stores font size at twice
 * the displayed number, so every size is halved when read and doubled when written.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.common.font.FontManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.util.InputContextResolver;
import com.tf.write.util.WriteFontUtils;

/**
 * Font Format Action
 */
public final class FontFormat extends AbstractFont {

    /**
     * Sizes offered for selection, in ascending order; the last entry (320) is the upper limit
     * that both doIt and isEnabled use for step-up.
     */
    public static final String[] FONT_SIZE_LIST;
    public static final String[] FONT_NAME_LIST;

    static {
        FONT_SIZE_LIST = new String[] { "8", "9", "10", "11", "12",
                "14", "16", "18", "20", "22", "24", "26",
                "28", "36", "48", "72", "96", "108",
                "120", "160", "200", "240", "280", "320"};
        // Filled once when the class is initialized, so fonts that become available later are not
        // in this array.
        FONT_NAME_LIST = FontManager.getAvailableFontFamilyNames();
    }

    /**
     * constructor
     */
    public FontFormat(WriteEditorActivity activity, int actionID) {
        super(activity, actionID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void doIt(final TFAction.Extras extras) {
        // Outside edit mode no action changes formatting; the call simply returns.
        if (!getActivity().isEditMode()) {
            return;
        }

        final AndroidDocument document = getActivity().getDocument();

        // An explicit size comes in the extras as a string from the size list, while the step
        // buttons work out their own value and then share the apply code below.
        if (mActionID == R.id.write_action_font_size ||
            mActionID == R.id.write_action_font_size_stepup ||
            mActionID == R.id.write_action_font_size_stepdown) {

            if (mActionID == R.id.write_action_font_size_stepdown ||
                mActionID == R.id.write_action_font_size_stepup) {
                // The document value is halved to get the displayed size; for example, a stored 24
                // gives 12, so step-up selects "13" and step-down selects "11".
                int size = InputContextResolver.getFontSize(document)/2;
                final Range range = document.getSelection().current();
                // With a selection, the size comes from the leaf element at the selection start
                // instead of the input context, so stepping is relative to the first selected
                // character.
                if (range.isSelection()) {
                    size = RunPropertiesResolver.getSize(document.getStory(range.getStory()).getLeafElement(range.getStartOffset()))/2;
                }
                if(mActionID == R.id.write_action_font_size_stepdown) {
                    // Never goes below 1: a size of 1 stays 1 instead of becoming 0.
                    setExtraSelected(extras, Integer.toString(size > 1 ? size - 1 : size));
                } else if(mActionID == R.id.write_action_font_size_stepup) {
                    // Capped at the last list entry: 12 becomes 13, but 320 stays 320.
                    setExtraSelected(extras, Integer.toString(size < Integer.parseInt(FONT_SIZE_LIST[FONT_SIZE_LIST.length-1]) ? size + 1 : size));
                } else {
                    setExtraSelected(extras, null);
                }

                // If press up/down button in ActionBar, Popup must not close.
                setExtraClosePopup(extras, false);
            }

            // For the plain size action this is the caller's choice; for the step buttons it is
            // the value just stored above.
            String sizeString = (String)getExtraSelected(extras);

            // A null choice applies nothing and never reaches the superclass.
            if (sizeString != null) {
                final int size = Integer.parseInt(sizeString);
                RunProperties props = new RunProperties();
                // The size is doubled back for the model: a displayed 13 is stored as 26.
                props.setSize(size*2);
                setExtraRunProperties(extras, props);

                // The superclass applies the RunProperties stored in these extras.
                super.doIt(extras);
            }
        }

        else if (mActionID == R.id.write_action_font_bold) {
            // The new value is the inverse of the bold state at the input position, so a mixed
            // selection follows that single reading.
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isBold(document);
            props.setBold(!oldValue);

            // A new Extras object passes only the run properties on, without the caller's extras.
            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);

        } else if (mActionID == R.id.write_action_font_italic) {
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isItalic(document);
            props.setItalic(!oldValue);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);

        } else if (mActionID == R.id.write_action_font_superscript) {
            // vertical alignment: 0 baseline, 1 superscript
            Integer oldValue = Integer.valueOf(InputContextResolver.getVertAlign(document));
            // Superscript toggles against 1 only: from baseline (0) or subscript (2) it becomes 1,
            // and from 1 it returns to 0.
            Integer newValue = (oldValue.intValue() == 1 ? Integer.valueOf(0)
                               : Integer.valueOf(1));

            RunProperties props = new RunProperties();
            props.setVertAlign(newValue);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);

        } else if (mActionID == R.id.write_action_font_subscript) {
            // vertical alignment: 0 baseline, 2 subscript
            Integer oldValue = Integer.valueOf(InputContextResolver.getVertAlign(document));
            // Same toggle against 2: superscript (1) becomes subscript, and subscript returns to
            // baseline.
            Integer newValue = (oldValue.intValue() == 2 ? Integer.valueOf(0)
                               : Integer.valueOf(2));

            RunProperties props = new RunProperties();
            props.setVertAlign(newValue);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);

        } else if (mActionID == R.id.write_action_font_color) {
            // The chosen item is either the SELECTED_AUTOMATIC marker or an Integer color; nothing
            // chosen means nothing changes.
            Object selected = getExtraSelected(extras);
            if (selected == null) {
                return;
            }

            RunProperties props = new RunProperties();
            AutoableColor ac;
            // Reference comparison, so only that exact marker object selects the automatic color.
            if (selected == SELECTED_AUTOMATIC) {
                ac = AutoableColor.getAutoColor();
            } else {
                // Any other choice is cast to Integer; a different type throws ClassCastException.
                ac = new AutoableColor(((Integer) selected).intValue());
            }
            props.setColor(ac);
            setExtraRunProperties(extras, props);

            super.doIt(extras);
        }

        else if (mActionID == R.id.write_action_font_allcaps) {
            // Caps and small caps exclude each other: small caps is cleared only if it is
            // currently on, and caps is inverted.
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isAllCaps(document);
            boolean smallCapsValue = InputContextResolver.isSmallCaps(document);
            if (smallCapsValue) {
                props.setSmallCaps(false);
            }
            props.setCaps(!oldValue);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }

        else if (mActionID == R.id.write_action_font_smallcaps) {
            // Mirror of the caps branch: caps is cleared if on, and small caps is inverted.
            RunProperties props = new RunProperties();
            boolean allCaps = InputContextResolver.isAllCaps(document);
            boolean smallCaps = InputContextResolver.isSmallCaps(document);
            if (allCaps) {
                props.setCaps(false);
            }
            props.setSmallCaps(!smallCaps);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }

        else if (mActionID == R.id.write_action_font_strike) {
            // Single and double strike exclude each other: double strike is cleared if on, and
            // single strike is inverted.
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isStrike(document);
            boolean doubleValue = InputContextResolver.isDStrike(document);
            if (doubleValue) {
                props.setDStrike(false);
            }
            props.setStrike(!oldValue);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }


        else if (mActionID == R.id.write_action_font_dstrike) {
            // Mirror of the strike branch: single strike is cleared if on, and double strike is
            // inverted.
            RunProperties props = new RunProperties();
            boolean singleValue = InputContextResolver.isStrike(document);
            boolean oldValue = InputContextResolver.isDStrike(document);
            if (singleValue) {
                props.setStrike(false);
            }
            props.setDStrike(!oldValue);

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }


        else if (mActionID == R.id.write_action_font_outline) {
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isOutline(document);
            props.setOutline(!oldValue);

            // Emboss and imprint are cleared only when outline is being turned on; turning outline
            // off leaves them as they are.
            if (props.isOutline()) {

                if (InputContextResolver.isEmboss(document)) {
                    props.setEmboss(false);
                }

                if (InputContextResolver.isImprint(document)) {
                    props.setImprint(false);
                }
            }

            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }

        else if (mActionID == R.id.write_action_font_shadow) {
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isShadow(document);
            props.setShadow(!oldValue);

            // Like outline: turning shadow on clears emboss and imprint, and turning it off
            // changes nothing else.
            if (props.isShadow()) {

                if (InputContextResolver.isEmboss(document)) {
                    props.setEmboss(false);
                }

                if (InputContextResolver.isImprint(document)) {
                    props.setImprint(false);
                }
            }
            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }

        else if (mActionID == R.id.write_action_font_emboss) {
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isEmboss(document);
            props.setEmboss(!oldValue);

            // Turning emboss on clears imprint, outline and shadow, each only if it is currently
            // set.
            if (props.isEmboss()) {

                if (InputContextResolver.isImprint(document)) {
                    props.setImprint(false);
                }

                if (InputContextResolver.isOutline(document)) {
                    props.setOutline(false);
                }

                if (InputContextResolver.isShadow(document)) {
                    props.setShadow(false);
                }
            }
            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }

        else if (mActionID == R.id.write_action_font_engrave) {
            RunProperties props = new RunProperties();
            boolean oldValue = InputContextResolver.isImprint(document);
            // The engrave action controls the imprint attribute; turning it on clears emboss,
            // outline and shadow.
            props.setImprint(!oldValue);

            if (props.isImprint()) {

                if (InputContextResolver.isEmboss(document)) {
                    props.setEmboss(false);
                }

                if (InputContextResolver.isOutline(document)) {
                    props.setOutline(false);
                }

                if (InputContextResolver.isShadow(document)) {
                    props.setShadow(false);
                }
            }
            TFAction.Extras subExtras = new TFAction.Extras(1);
            setExtraRunProperties(subExtras, props);

            super.doIt(subExtras);
        }

        else if (mActionID == R.id.write_action_font_shade) {
            // Shade builds no properties here and passes the caller's extras to the superclass
            // unchanged.
            super.doIt(extras);
        }

        else if (mActionID == R.id.write_action_font_name) {
            // The chosen font name; if it is null, an empty RunProperties is still passed to the
            // superclass.
            String oldValue = (String) getExtraSelected(extras);

            RunProperties props = new RunProperties();
            if (oldValue != null) {
                RFonts fonts = new RFonts();
                // ASCII and hansi fonts are always set, but the far-east font only for names
                // WriteFontUtils counts as CJK, so a Latin font leaves East Asian text on its
                // current font.
                fonts.ascii = oldValue;
                fonts.hansi = oldValue;

                if (WriteFontUtils.isCJKFont(oldValue)) {
                    fonts.fareast = oldValue;
                }

                // The fonts are registered in the document's properties pool, and the value
                // returned by addRunFonts is stored instead of the local object.
                props.setFonts(document.getPropertiesPool().addRunFonts(fonts));
            }
            setExtraRunProperties(extras, props);

            super.doIt(extras);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isEnabled() {

        // The superclass result is combined with the size limits below; every action other than
        // the two step buttons keeps keepIt as true.
        boolean superValue = super.isEnabled();
        boolean keepIt = true;

        final int action = mActionID;
        final AndroidDocument document = getActivity().getDocument();

        // Read from the input context only, while doIt reads the selection start when there is a
        // selection.
        final int size = InputContextResolver.getFontSize(document)/2;

        if (action == R.id.write_action_font_size_stepdown) {
            // Step-down is disabled once the displayed size is 1 or less, which matches the floor
            // in doIt.
            keepIt = size > 1;
        }

        if (action == R.id.write_action_font_size_stepup) {
            // Step-up stays enabled below 320: 319 enables it and 320 disables it.
            keepIt = size <= 1 || size < Integer.parseInt(FONT_SIZE_LIST[FONT_SIZE_LIST.length-1]);
        }

        return superValue & keepIt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPrepareActionState() {
        // Disabled actions keep whatever selected state they had; nothing is refreshed.
        if (!isEnabled()) {
            return;
        }

        final int action = mActionID;
        mActivity.getActionbarManager();
        final AndroidDocument document = getActivity().getDocument();

        if (action == R.id.write_action_font_size ||
            action == R.id.write_action_font_size_stepup ||
            action == R.id.write_action_font_size_stepdown) {
            // All three size actions show the halved, displayed size.
            setSelectedObject(InputContextResolver.getFontSize(document)/2);
        }

        else if (action == R.id.write_action_font_bold) {
            setSelected(InputContextResolver.isBold(document));
        }

        else if (action == R.id.write_action_font_italic) {
            setSelected(InputContextResolver.isItalic(document));
        } else if (action == R.id.write_action_font_superscript) {
            // Selected only for a vertical alignment of exactly 1; the subscript check below uses
            // 2.
            setSelected(InputContextResolver.getVertAlign(document) == 1);

        } else if (action == R.id.write_action_font_subscript) {
            setSelected(InputContextResolver.getVertAlign(document) == 2);
        }

        else if (action == R.id.write_action_font_color) {
            int color;

            // Pending input-run properties take priority: if they define the color, that color is
            // shown directly; otherwise it is resolved from a run.
            RunProperties props = document.getInputRunProperties();
            if (props.isDefined(1073741824)) {
                AutoableColor ac = props.getColor();
                // The automatic color is compared by identity with AutoableColor.AUTO and shown as
                // opaque black.
                if (ac == AutoableColor.AUTO) {
                    color = 0xff000000;
                } else {
                    color = ac.getRGB();
                }
            } else {
                // Resolves from the properties' own input context when there is one, and otherwise
                // from the run at the document's input position.
                if (props.getInputContext() != null) {
                    color = RunPropertiesResolver.getColor(props.getInputContext());
                } else {
                    color = RunPropertiesResolver.getColor(InputContextResolver.getInputContextRun(document));
                }
            }

            setSelectedObject(color);
        }

        else if (action == R.id.write_action_font_allcaps) {
            setSelected(InputContextResolver.isAllCaps(document));
        }

        else if (action == R.id.write_action_font_smallcaps) {
            setSelected(InputContextResolver.isSmallCaps(document));
        } else if (action == R.id.write_action_font_strike) {
            setSelected(InputContextResolver.isStrike(document));

        } else if (action == R.id.write_action_font_dstrike) {
            setSelected(InputContextResolver.isDStrike(document));

        } else if (action == R.id.write_action_font_outline) {
            setSelected(InputContextResolver.isOutline(document));

        } else if (action == R.id.write_action_font_shadow) {
            setSelected(InputContextResolver.isShadow(document));

        } else if (action == R.id.write_action_font_emboss) {
            setSelected(InputContextResolver.isEmboss(document));

        } else if (action == R.id.write_action_font_engrave) {
            setSelected(InputContextResolver.isImprint(document));
        }

        else if (action == R.id.write_action_font_shade) {
        }

        else if (action == R.id.write_action_font_name) {
            // May be null if the resolver finds no name; it is passed on unchanged.
            String fontName = InputContextResolver.getFontName(document);
            setSelectedObject(fontName);
        }
    }
}
