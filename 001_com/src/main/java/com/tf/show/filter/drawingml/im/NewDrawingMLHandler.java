/*
 * Routes the SAX events of DrawingML elements to one of two mechanisms. While the handler stack is
 * empty, each element is looked up by local name in a table of ShowDrawingMLAction objects, whose
 * start and end update the shared DrawingMLContext and the presentation handler. A theme or
 * themeOverride element instead pushes a tag handler, and from then on every nested element goes
 * only through the stack, each child handler obtained from the one on top. Closing the bottom
 * handler turns its parsed result into a theme or theme override for PresentationMLHandler, or
 * records it as the last drawing handler. Character data goes both to the context's text buffer
 * and to the top handler.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.NSHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStylesOverride;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTBaseStylesOverrideTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTOfficeStyleSheetTagHandler;
import com.tf.show.ShowSystemProperties;
import com.tf.show.filter.xml.im.PresentationMLHandler;

import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Namespace handler for DrawingML tags of PresentationML, working together with
 * PresentationMLHandler. Tags are dispatched to action rules while no tag handler
 * is working, otherwise to the stack of DrawingMLTagHandlers.
 */
public final class NewDrawingMLHandler implements NSHandler {

    ///////////////////////////////////////////////////////////////////////////
    //// PROTECTED VARIABLES
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This is like a stack to handling drawingml tag respectively.
     */
    protected Stack<DrawingMLTagHandler> workingHandlers;

    ///////////////////////////////////////////////////////////////////////////
    //// PRIVATE VARIABLES
    ///////////////////////////////////////////////////////////////////////////
    private DrawingMLTagHandler parentHandler;

    /**
     * Name attribute of the theme root being parsed. It is set in start, applied to the built
     * theme and reset to null in end, so a theme without a name attribute does not take the name
     * of an earlier one.
     */
    private String currentThemeName;

    /**
     * True from the start of an extLst seen in action mode until its end. While it is set, no
     * action start runs for any element, because both dispatch methods check it before calling the
     * action.
     */
    private boolean isSkipTag;

    ///////////////////////////////////////////////////////////////////////////
    //// PUBLIC VARIABLES
    ///////////////////////////////////////////////////////////////////////////
    /** This context variable is shared with the presentation handler */
    public DrawingMLContext drawingMLContext;
    /** table of action of tag and action rule class */
    public HashMap<String, ShowDrawingMLAction> tagActionList;

    /**
     * Package-visible so that actions such as NoFillAction can reach the current slide, group
     * shape data and table element reader through their dHandler.
     */
    PresentationMLHandler presentationHandler;

    ///////////////////////////////////////////////////////////////////////////
    //// CONSTRUCTOR METHOD
    ///////////////////////////////////////////////////////////////////////////
    public NewDrawingMLHandler(PresentationMLHandler presentationHandler) {
        // Stack depth mirrors the element nesting below a theme or themeOverride root. Each start
        // in handler mode pushes exactly one handler and each end pops one, so a size of one in
        // end means the root itself is closing.
        this.workingHandlers = new Stack<DrawingMLTagHandler>();
        this.parentHandler = null;

        this.currentThemeName = null;

        this.drawingMLContext = null;
        this.tagActionList = new HashMap<String, ShowDrawingMLAction>();
        this.isSkipTag = false;

        drawingMLContext = new DrawingMLContext();
        this.presentationHandler = presentationHandler;
        presentationHandler.setDrawingMLContext(drawingMLContext);

        // action list
        tagActionList.put("bgRef", new BgRefAction(this));
        // Keys are element local names only, and the namespace URI is not consulted. Several keys
        // get their own new instance of one action class; for example, txXfrm and xfrm each
        // receive a separate XfrmAction.
        tagActionList.put("txXfrm", new XfrmAction(this));
        tagActionList.put("xfrm", new XfrmAction(this));
        tagActionList.put("off", new OffAction(this));
        tagActionList.put("ext", new ExtAction(this));
        tagActionList.put("chOff", new ChOffAction(this));
        tagActionList.put("chExt", new ChExtAction(this));
        tagActionList.put("prstGeom", new PrstGeomAction(this));
        tagActionList.put("custGeom", new CustGeomAction(this));
        tagActionList.put("cxnLst", new CxnLstAction(this));
        tagActionList.put("cxn", new CxnAction(this));
        tagActionList.put("pos", new PosAction(this));
        tagActionList.put("rect", new RectAction(this));
        tagActionList.put("pathLst", new PathLstAction(this));
        tagActionList.put("close", new CloseAction(this));
        tagActionList.put("lnTo", new LnToAction(this));
        tagActionList.put("arcTo", new ArcToAction(this));
        tagActionList.put("quadBezTo", new QuadBezToAction(this));
        tagActionList.put("cubicBezTo", new CubicBezToAction(this));
        tagActionList.put("moveTo", new MoveToAction(this));
        tagActionList.put("pt", new DPtAction(this));
        tagActionList.put("gdLst", new GdLstAction(this));
        tagActionList.put("avLst", new AvLstAction(this));
        tagActionList.put("gd", new GdAction(this));
        tagActionList.put("noFill", new NoFillAction(this));
        tagActionList.put("solidFill", new SolidFillAction(this));
        tagActionList.put("ln", new LinePropertiesAction(this));
        tagActionList.put("prstDash", new PrstDashAction(this));
        tagActionList.put("round", new RoundAction(this));
        tagActionList.put("bevel", new BevelAction(this));
        tagActionList.put("miter", new MiterAction(this));
        tagActionList.put("headEnd", new ArrowEndAction(this));
        tagActionList.put("tailEnd", new ArrowEndAction(this));
        tagActionList.put("pattFill", new PattFillAction(this));
        tagActionList.put("fgClr", new FgClrAction(this));
        tagActionList.put("bgClr", new BgClrAction(this));
        tagActionList.put("gradFill", new GradFillAction(this));
        tagActionList.put("gsLst", new GsLstAction(this));
        tagActionList.put("gs", new GsAction(this));
        tagActionList.put("lin", new LinAction(this));
        tagActionList.put("path", new PathAction(this));
        tagActionList.put("fillToRect", new FillToRectAction(this));
        tagActionList.put("tileRect", new TileRectAction(this));
        tagActionList.put("blipFill", new BlipFillAction(this));
        tagActionList.put("blip", new BlipAction(this));
        tagActionList.put("duotone", new DuotoneAction(this));
        tagActionList.put("srcRect", new SrcRectAction(this));
        tagActionList.put("tile", new TileAction(this));
        tagActionList.put("stretch", new StretchAction(this));
        tagActionList.put("fillRect", new FillRectAction(this));
        tagActionList.put("biLevel", new BiLevelAction(this));
        tagActionList.put("alphaModFix", new AlphaModFixAction(this));
        tagActionList.put("grayscl", new GraysclAction(this));
        tagActionList.put("effectLst", new EffectLstAction(this));
        tagActionList.put("outerShdw", new OuterShdwAction(this));
        tagActionList.put("prstShdw", new PrstShdwAction(this));
        tagActionList.put("innerShdw", new InnerShdwAction(this));
        tagActionList.put("glow", new GlowAction(this));
        tagActionList.put("reflection", new ReflectionAction(this));
        tagActionList.put("softEdge", new SoftEdgeAction(this));
        tagActionList.put("scene3d", new Scene3dAction(this));
        tagActionList.put("camera", new CameraAction(this));
        tagActionList.put("lightRig", new LightRigAction(this));
        tagActionList.put("rot", new RotAction(this));
        tagActionList.put("anchor", new AnchorAction(this));
        tagActionList.put("norm", new NormAction(this));
        tagActionList.put("up", new UpAction(this));
        tagActionList.put("extLst", new ExtLstAction(this));
        tagActionList.put("sp3d", new Sp3dAction(this));
        tagActionList.put("bevelT", new BevelTAction(this));
        tagActionList.put("bevelB", new BevelBAction(this));
        tagActionList.put("extrusionClr", new ExtrusionClrAction(this));
        tagActionList.put("contourClr", new ContourClrAction(this));
        tagActionList.put("hlinkClick", new HyperLinkAction(this));
        tagActionList.put("hlinkHover", new HyperLinkAction(this));
        tagActionList.put("stCxn", new ConnectionAction(this));
        tagActionList.put("endCxn", new ConnectionAction(this));
        tagActionList.put("style", new StyleAction(this));
        tagActionList.put("lnRef", new StyleRefAction(this));
        tagActionList.put("fillRef", new StyleRefAction(this));
        tagActionList.put("effectRef", new StyleRefAction(this));
        tagActionList.put("fontRef", new StyleRefAction(this));
        tagActionList.put("bodyPr", new BodyPrAction(this));
        tagActionList.put("prstTxWarp", new PrstTxWarpAction(this));
        tagActionList.put("noAutofit", new NoAutofitAction(this));
        tagActionList.put("normAutofit", new NormAutofitAction(this));
        tagActionList.put("spAutoFit", new SpAutoFitAction(this));
        tagActionList.put("p", new PAction(this));
        tagActionList.put("r", new RAction(this));
        tagActionList.put("br", new BrAction(this));
        tagActionList.put("lnSpc", new LnSpcAction(this));
        tagActionList.put("spcBef", new SpcBefAction(this));
        tagActionList.put("spcAft", new SpcAftAction(this));
        tagActionList.put("spcPct", new SpcPctAction(this));
        tagActionList.put("spcPts", new SpcPtsAction(this));
        tagActionList.put("buClrTx", new BuClrTxAction(this));
        tagActionList.put("buClr", new BuClrAction(this));
        tagActionList.put("buSzTx", new BuSzTxAction(this));
        tagActionList.put("buSzPct", new BuSzPctAction(this));
        tagActionList.put("buSzPts", new BuSzPtsAction(this));
        tagActionList.put("buFontTx", new BuFontTxAction(this));
        tagActionList.put("buFont", new BuFontAction(this));
        tagActionList.put("buNone", new BuNoneAction(this));
        tagActionList.put("buAutoNum", new BuAutoNumAction(this));
        tagActionList.put("buChar", new BuCharAction(this));
        tagActionList.put("buBlip", new BuBlipAction(this));
        tagActionList.put("tabLst", new TabLstAction(this));
        tagActionList.put("tab", new TabAction(this));
        tagActionList.put("latin", new LatinAction(this));
        tagActionList.put("ea", new LatinAction(this));
        tagActionList.put("cs", new LatinAction(this));
        tagActionList.put("sym", new LatinAction(this));
        tagActionList.put("snd", new SndAction(this));
        tagActionList.put("t", new TAction(this));
        tagActionList.put("defRPr", new CharacterPropertiesAction(this));
        tagActionList.put("rPr", new CharacterPropertiesAction(this));
        tagActionList.put("endParaRPr", new CharacterPropertiesAction(this));
        tagActionList.put("pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("defPPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl1pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl2pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl3pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl4pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl5pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl6pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl7pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl8pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("lvl9pPr", new ParagraphPropertiesAction(this));
        tagActionList.put("defaultTextStyle", new TextStyleAction(this));
        tagActionList.put("otherStyle", new TextStyleAction(this));
        tagActionList.put("fld", new FldAction(this));
        tagActionList.put("schemeClr", new SchemeClrAction(this));
        tagActionList.put("scrgbClr", new ScrgbClrAction(this));
        tagActionList.put("srgbClr", new SrgbClrAction(this));
        tagActionList.put("prstClr", new PrstClrAction(this));
        tagActionList.put("sysClr", new SysClrAction(this));
        tagActionList.put("hslClr", new HslClrAction(this));
        tagActionList.put("tint", new TintAction(this));
        tagActionList.put("shade", new ShadeAction(this));
        tagActionList.put("inv", new InvAction(this));
        tagActionList.put("gray", new GrayAction(this));
        tagActionList.put("alpha", new AlphaAction(this));
        tagActionList.put("alphaOff", new AlphaOffAction(this));
        tagActionList.put("alphaMod", new AlphaModAction(this));
        tagActionList.put("hue", new HueAction(this));
        tagActionList.put("hueOff", new HueOffAction(this));
        tagActionList.put("hueMod", new HueModAction(this));
        tagActionList.put("sat", new SatAction(this));
        tagActionList.put("satOff", new SatOffAction(this));
        tagActionList.put("satMod", new SatModAction(this));
        tagActionList.put("lum", new LumAction(this));
        tagActionList.put("lumOff", new LumOffAction(this));
        tagActionList.put("lumMod", new LumModAction(this));
        tagActionList.put("red", new RedAction(this));
        tagActionList.put("redOff", new RedOffAction(this));
        tagActionList.put("redMod", new RedModAction(this));
        tagActionList.put("green", new GreenAction(this));
        tagActionList.put("greenOff", new GreenOffAction(this));
        tagActionList.put("greenMod", new GreenModAction(this));
        tagActionList.put("blue", new BlueAction(this));
        tagActionList.put("blueOff", new BlueOffAction(this));
        tagActionList.put("blueMod", new BlueModAction(this));
        tagActionList.put("gamma", new GammaAction(this));
        tagActionList.put("invGamma", new InvGammaAction(this));
        // lnL through lnTlToBr reuse LinePropertiesAction like ln, and NoFillAction checks these
        // same seven names as parents when it turns stroking off.
        tagActionList.put("lnL", new LinePropertiesAction(this));
        tagActionList.put("lnR", new LinePropertiesAction(this));
        tagActionList.put("lnT", new LinePropertiesAction(this));
        tagActionList.put("lnB", new LinePropertiesAction(this));
        tagActionList.put("lnBlToTr", new LinePropertiesAction(this));
        tagActionList.put("lnTlToBr", new LinePropertiesAction(this));
    }

    ///////////////////////////////////////////////////////////////////////////
    //// NSHandler Interface Method
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void start(String uri, String localName, Attributes attrs) throws SAXException {
        // Stays null unless a theme root or a nested element supplies a handler. Only a non-null
        // handler is started and pushed at the end of this method.
        DrawingMLTagHandler handler = null;

        // if the stack is empty
        if (workingHandlers.size() == 0) {
            // -------------------------------
            // # action rule
            // -------------------------------
            ShowDrawingMLAction action = getTagAction(localName);
            // Action mode. An element with no registered action that is not a theme root is
            // ignored here, and nothing is pushed for it.
            if (action != null) {
                // to skip extLst
                if (localName.equals("extLst")) {
                    // Set before the check below, so the extLst action's own start is skipped as
                    // well.
                    isSkipTag = true;
                }
                // A RuntimeException from an action is logged and the element is dropped, so one
                // bad attribute does not abort the import. An example is a NumberFormatException
                // from NormAction parsing a dx that is not a number.
                try {
                    if (!isSkipTag) {
                        action.start(localName, attrs);
                    }
                } catch (RuntimeException re) {
                    TFLog.error(TFLog.Category.SHOW, "localName is : " + localName + " Action - Start");
                }

            }
            // -------------------------------
            // # theme
            // -------------------------------
            else if (localName.equals("theme")) {
                // A theme root switches to handler mode. The style sheet handler pushed below
                // receives every nested element until the matching theme end.
                DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.THEME,
                        presentationHandler);
                handler = new DrawingMLCTOfficeStyleSheetTagHandler(context);

                // get and hold the name of a theme
                String themeName = attrs.getValue("name");
                // The name is held until end, because the DrawingMLTheme is only built when the
                // root closes.
                if (themeName != null) {
                    currentThemeName = themeName;
                }
            }
            // -------------------------------
            // # themeOverride
            // -------------------------------
            else if (localName.equals("themeOverride")) {
                // Uses the same THEME import context type as a full theme.
                DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.THEME,
                        presentationHandler);
                handler = new DrawingMLCTBaseStylesOverrideTagHandler(context);
                handler.setParent(parentHandler);
            }
        } else if (workingHandlers.lastElement() != null) {
            // Handler mode. The top handler chooses, by local name, which handler parses each
            // child.
            handler = workingHandlers.lastElement().getHandler(localName);

            // unknown child tag: push a handler that ignores it
            if (handler == null) {
                // A placeholder that ignores all events is pushed for unknown children. This gives
                // the end event one entry to pop and keeps the stack aligned with the nesting;
                // text inside such children is dropped.
                handler = new DrawingMLTagHandler(null) {
                    @Override
                    public final void start(String localName, Attributes attrs) {
                    }

                    @Override
                    public final void end(String localName) {
                    }

                    @Override
                    public final void characters(char[] ch, int start, int length) throws SAXException {
                    }
                };

            }
        }

        if (handler != null) {
            // The handler is started before it is pushed, so while its start runs the top of the
            // stack is still its parent.
            handler.start(localName, attrs);
            workingHandlers.push(handler);
        }
    }

    @Override
    public final void end(String uri, String localName) throws SAXException {
        ShowDrawingMLAction action = null;

        // if the stack is empty
        if (workingHandlers.size() == 0) {
            // -------------------------------
            // # action rule
            // -------------------------------
            action = getTagAction(localName);
            // No handler is active, so the end goes to the action found by the same name lookup
            // that start used.
            if (action != null) {
                // to skip extLst
                if (localName.equals("extLst")) {
                    // Cleared before the skip check, so the extLst action's end does run even
                    // though its start was skipped. Actions for later elements run again from here
                    // on.
                    isSkipTag = false;
                }
                // Failures are logged in the same way as in start, and the event is dropped.
                try {
                    if (!isSkipTag) {
                        action.end(localName);
                    }
                } catch (RuntimeException re) {
                    TFLog.error(TFLog.Category.SHOW, "localName is : " + localName + " Action - End");
                }
            }
        } else if (workingHandlers.size() > 1) {
            // A nested element closes. Its handler is ended and popped, which leaves its parent on
            // top for the next sibling or for its own end.
            workingHandlers.lastElement().end(localName);
            workingHandlers.pop();
        } else {
            // -------------------------------
            // # theme
            // -------------------------------
            if (localName.equals("theme")) {
                // Only one handler is left, so this end closes the root. The theme branch needs
                // the parsed model to be a DrawingMLCTOfficeStyleSheet; otherwise it falls through
                // to the generic end and pop below.
                Object drawingObj = workingHandlers.lastElement().getObject();
                if (drawingObj instanceof DrawingMLCTOfficeStyleSheet) {
                    workingHandlers.lastElement().end(localName);
                    // new DrawingMLTheme
                    IDrawingMLTheme drawingTheme = new DrawingMLTheme((DrawingMLCTOfficeStyleSheet) drawingObj);
                    // set the name
                    if (currentThemeName != null) {
                        // The theme is named only when the root carried a name attribute, and the
                        // held name is then reset for the next theme part.
                        drawingTheme.setName(currentThemeName);
                        // initialize
                        currentThemeName = null;
                    }
                    presentationHandler.setTheme(drawingTheme);
                    workingHandlers.pop();
                    // Returning here keeps the generic end and pop below from running a second
                    // time after this pop.
                    return;
                }
            }
            // -------------------------------
            // # themeOverride
            // -------------------------------
            else if (localName.equals("themeOverride")) {
                Object drawingObj = workingHandlers.lastElement().getObject();
                if (drawingObj instanceof DrawingMLCTBaseStylesOverride) {
                    workingHandlers.lastElement().end(localName);
                    // The cast relies on the root handler being the override handler that start
                    // created for themeOverride. The override core is read only after that
                    // handler's end has run.
                    IDrawingMLThemeCore themeOverride = ((DrawingMLCTBaseStylesOverrideTagHandler) workingHandlers
                            .lastElement()).getThemeOverride();
                    presentationHandler.setTheme(themeOverride);
                    workingHandlers.pop();
                    // Returns for the same reason as the theme branch, so the handler is not ended
                    // twice.
                    return;
                }
            } else {
                // For any other root element, the handler is recorded with the presentation
                // handler before it is ended and popped.
                DrawingMLTagHandler handler = workingHandlers.lastElement();
                presentationHandler.setLastDrawingHandler(handler);
            }

            if (workingHandlers.lastElement() == null && ShowSystemProperties.DEBUG_XML) {
                TFLog.info(TFLog.Category.SHOW, "localName is : " + localName + " - workingHandlers.lastElement() is null ");
            }

            // Generic close of the root. Afterwards the stack is empty, and the next element goes
            // to action mode again.
            workingHandlers.lastElement().end(localName);
            workingHandlers.pop();
        }

    }

    @Override
    public final void charactersForNsHandler(char[] ch, int start, int length) throws SAXException {
        // -------------------------------
        // # drawingMLContext
        // -------------------------------
        if (drawingMLContext.characters != null)
            drawingMLContext.characters.append(ch, start, length);
        // -------------------------------
        // # DrawingMLTagHandler
        // -------------------------------
        if (!workingHandlers.empty()) {
            // Text reaches both receivers. The context buffer above collects it in either mode
            // whenever it is non-null, and the top handler, if there is one, gets the same
            // characters.
            workingHandlers.lastElement().characters(ch, start, length);
        }
    }

    /**
     * Gets the tag action rule.
     * 
     * @param tagName local name of the tag
     * @return the action rule, or null if none is registered
     */
    private ShowDrawingMLAction getTagAction(String tagName) {
        // Returns null for an unregistered tag, which start uses to fall back to checking for a
        // theme root.
        ShowDrawingMLAction action = tagActionList.get(tagName);
        return action;
    }
}
