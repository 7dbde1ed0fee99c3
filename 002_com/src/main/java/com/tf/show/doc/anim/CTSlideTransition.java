package com.tf.show.doc.anim;

public class CTSlideTransition extends DocElement {
	
	/** The time after which the slide advances automatically. */
	@Information("java.lang.Long")
	private static final String ADVANCE_AFTER_TIME = "advTm";
	
	/** Indicates whether or not the slide advances on a click. */
	@Information("java.lang.Boolean")
	private static final String ADVANCE_ON_CLICK = "advClick"; //$NON-NLS-1$
	
	/** The type of blinds slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTOrientationTransition")
	private static final String BLINDS_SLIDE_TRANSITION = "blinds";
	
	/** The type of checkerboard slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTOrientationTransition")
	private static final String CHECKER_SLIDE_TRANSITION = "checker"; //$NON-NLS-1$
	
	/** The type of circle slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEmpty")
	private static final String CIRCLE_SLIDE_TRANSITION = "circle"; //$NON-NLS-1$
	
	/** The type of comb slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTOrientationTransition")
	private static final String COMB_SLIDE_TRANSITION = "comb"; //$NON-NLS-1$
	
	/** The type of cover slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEightDirectionTransition")
	private static final String COVER_SLIDE_TRANSITION = "cover"; //$NON-NLS-1$
	
	/** The type of cube slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String CUBE_SLIDE_TRANSITION = "cube"; //$NON-NLS-1$
	
	/** The type of cut slide transition that is made with this slide. */	
	@Information("com.tf.show.doc.anim.CTOptionalBlackTransition")
	private static final String CUT_SLIDE_TRANSITION = "cut"; //$NON-NLS-1$
	
	/** The type of diamond slide transition that is made with this slide. */	
	@Information("com.tf.show.doc.anim.CTEmpty")
	private static final String DIAMOND_SLIDE_TRANSITION = "diamond"; //$NON-NLS-1$
	
	/** The type of dissolve slide transition that is made with this slide. */			
	@Information("com.tf.show.doc.anim.CTEmpty")
	private static final String DISSOLVE_SLIDE_TRANSITION = "dissolve"; //$NON-NLS-1$
	
	/** The type of doorway slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTNoneLordedorTransition")
	private static final String DOORWAY_SLIDE_TRANSITION = "doorway";
	
	/** The extension list. */
	@Information("com.tf.show.doc.anim.DocElement")
	private final static String EXTENSION_LIST = "extLst"; //$NON-NLS-1$
	
	/** The type of fade slide transition that is made with this slide. */	
	@Information("com.tf.show.doc.anim.CTOptionalBlackTransition")
	private static final String FADE_SLIDE_TRANSITION = "fade"; //$NON-NLS-1$
	
	/** The type of flip slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String FLIP_SLIDE_TRANSITION = "flip";
	
	/** The extended transition speed. */
	private static final String LORDEDOR_TRANSITION_SPEED = "hslDur";
	
	/** The type of helix slide transition that is made with this slide. */	
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String HELIX_SLIDE_TRANSITION = "helix";
	
	/** The type of newsflash slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEmpty")
	private static final String NEWSFLASH_SLIDE_TRANSITION = "newsflash"; //$NON-NLS-1$
	
	/** The type of open slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String OPEN_SLIDE_TRANSITION = "open";
	
	/** The type of pageflip slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String PAGEFLIP_SLIDE_TRANSITION = "pageflip";

	/** The type of pageroll slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEightDirectionLordedorTransition")
	private static final String PAGEROLL_SLIDE_TRANSITION = "pageroll";
	
	/** The type of pivot slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTPivotDirectionLordedorTransition")
	private static final String PIVOT_SLIDE_TRANSITION = "pivot";
	
	/** The type of plus slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEmpty")
	private static final String PLUS_SLIDE_TRANSITION = "plus"; //$NON-NLS-1$
	
	/** The type of pull slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEightDirectionTransition")
	private static final String PULL_SLIDE_TRANSITION = "pull"; //$NON-NLS-1$
	
	/** The type of push slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionTransition")
	private static final String PUSH_SLIDE_TRANSITION = "push"; //$NON-NLS-1$
	
	/** The type of random bar slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTOrientationTransition")
	private static final String RANDOM_BAR_SLIDE_TRANSITION = "randomBar"; //$NON-NLS-1$
	
	/** The type of random slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEmpty")
	private static final String RANDOM_SLIDE_TRANSITION = "random"; //$NON-NLS-1$
	
	/** The type of reflection slide transition that is made with this slide. */	
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String REFLECTION_SLIDE_TRANSITION = "reflection";
	
	/** The type of revolvingdoor slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String REVOLVINGDOOR_SLIDE_TRANSITION = "revolvingdoor";
	
	/** The type of scalerotate slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTClockDirectionLordedorTransition")
	private static final String SCALEROTATE_SLIDE_TRANSITION = "scalerotate";
	
	/** The sound action of this slide transition. */
	@Information("com.tf.show.doc.anim.CTTransitionSoundAction")
	private final static String SOUND_ACTION = "sndAc"; //$NON-NLS-1$
	
	/** The type of split slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSplitTransition")
	private static final String SPLIT_SLIDE_TRANSITION = "split"; //$NON-NLS-1$
	
	/** The type of strips slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTCornerDirectionTransition")
	private static final String STRIPS_SLIDE_TRANSITION = "strips"; //$NON-NLS-1$
	
	/** The type of subtraction slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String SUBTRACTION_SLIDE_TRANSITION = "subtraction";
	
	/** The type of swap slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionLordedorTransition")
	private static final String SWAP_SLIDE_TRANSITION = "swap";
	
	/** The type of tileflip slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTEightDirectionLordedorTransition")
	private static final String TILEFLIP_SLIDE_TRANSITION = "tileflip";
	
	/** The speed for this slide transition. */	
	@Information("com.tf.show.doc.anim.STTransitionSpeed")
	private final static String TRANSITION_SPEED = "spd"; //$NON-NLS-1$
	
	/** Indicates if this transition is a wedge transition*/
	@Information("com.tf.show.doc.anim.CTEmpty")	
	private final static String WEDGE_SLIDE_TRANSITION = "wedge"; //$NON-NLS-1$
	
	/** The type of wheel slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTWheelTransition")
	private static final String WHEEL_SLIDE_TRANSITION = "wheel"; //$NON-NLS-1$
	
	/** The type of wipe slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTSideDirectionTransition")
	private static final String WIPE_SLIDE_TRANSITION = "wipe"; //$NON-NLS-1$
	
	/** The type of zoom slide transition that is made with this slide. */
	@Information("com.tf.show.doc.anim.CTInOutTransition")
	private static final String ZOOM_SLIDE_TRANSITION = "zoom"; //$NON-NLS-1$
	
	
	/**
	 * Instantiates a new slide transition.
	 *
	 * @param slideTransitionName the slide transition name
	 */
	public CTSlideTransition(String slideTransitionName) {
	    // The name is passed straight to DocElement and is the element name this node carries.
	    // This class neither checks nor changes it.
	    super(slideTransitionName);
    }
	
	
	/**
	 * Get the configuration for the blinds slide transition.
	 * 
	 * @return blind slide transition
	 */
	public CTOrientationTransition getBlindsSlideTransition() {
		// This cast, like those in every child getter below, assumes that only the annotated type
		// is ever stored under the key. A value of another type throws a ClassCastException here
		// rather than returning null.
		return (CTOrientationTransition) getChildNode(BLINDS_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the configuration for the blinds slide transition.
	 *
	 * @param slideTransition the slide transition
	 */
	public void setBlindsSlideTransition(CTOrientationTransition slideTransition) {
		setChildNode(BLINDS_SLIDE_TRANSITION, slideTransition);
	}

	/** 
	 * Returns the checkerboard slide transition.
	 * @return checkerboard slide transition
	 */
	public CTOrientationTransition getCheckerSlideTransition() {
		return (CTOrientationTransition) getChildNode(CHECKER_SLIDE_TRANSITION);
	}

	
	/** 
	 * Sets the checkerboard slide transition.
	 * @param slideTransition slide transition
	 */
	public void setCheckerSlideTransition(CTOrientationTransition slideTransition) {
		setChildNode(CHECKER_SLIDE_TRANSITION, slideTransition);
	}

	
	/** 
	 * Returns the circle slide transition.
	 * @return circle slide transition
	 */
	public CTEmpty getCircleSlideTransition() {
		// The circle, diamond, dissolve, newsflash, plus, random and wedge effects are all typed
		// CTEmpty. For these effects, whether the child is present carries the meaning, since
		// CTEmpty is the type with nothing specific to configure.
		return(CTEmpty) getChildNode(CIRCLE_SLIDE_TRANSITION);
	}

	
	/**
	 * Set the configuration for circle slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setCircleSlideTransition(CTEmpty slideTransition) {
		setChildNode(CIRCLE_SLIDE_TRANSITION, slideTransition);
	}
	
	
	/**
	 * Returns the dissolve slide transition.
	 * 
	 * @return dissolve slide transition
	 */
	public CTEmpty getDissolveSlideTransition() {
		return(CTEmpty) getChildNode(DISSOLVE_SLIDE_TRANSITION);
	}	
	
	/**
	 * Set dissolve slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */	
	public void setDissolveSlideTransition(CTEmpty slideTransition) {
		setChildNode(DISSOLVE_SLIDE_TRANSITION, slideTransition);
	}		
	
	/** 
	 * Returns the comb slide transition.
	 * 
	 * @return comb slide transition
	 */
	public CTOrientationTransition getCombSlideTransition() {
		return (CTOrientationTransition) getChildNode(COMB_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the comb slide transition.
	 * @param slideTransition slide transition
	 */
	public void setCombSlideTransition(CTOrientationTransition slideTransition) {
		setChildNode(COMB_SLIDE_TRANSITION, slideTransition);
	}

	/** 
	 * Returns the cover transition.
	 * @return cover transition
	 */
	public CTEightDirectionTransition getCoverSlideTransition() {
		return (CTEightDirectionTransition) getChildNode(COVER_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the cover transition.
	 * @param slideTransition slide transition
	 */
	public void setCoverSlideTransition(CTEightDirectionTransition slideTransition) {
		setChildNode(COVER_SLIDE_TRANSITION, slideTransition);
	}

	/** 
	 * Returns the cut slide transition.
	 * @return cut slide transition
	 */
	public CTOptionalBlackTransition getCutSlideTransition() {
		// Cut and fade share CTOptionalBlackTransition, so an instance built for one can be stored
		// under the other key without a cast failure.
		return (CTOptionalBlackTransition) getChildNode(CUT_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the cut slide transition.
	 * @param slideTransition slide transition
	 */
	public void setCutSlideTransition(CTOptionalBlackTransition slideTransition) {
		setChildNode(CUT_SLIDE_TRANSITION, slideTransition);
	}

	/** 
	 * Returns the diamond slide transition.
	 * @return diamond slide transition
	 */
	public CTEmpty getDiamondSlideTransition() {
		return (CTEmpty) getChildNode(DIAMOND_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the diamond slide transition.
	 * @param slideTransition slide transition
	 */
	public void setDiamondSlideTransition(CTEmpty slideTransition) {
		setChildNode(DIAMOND_SLIDE_TRANSITION, slideTransition);
	}

	/** 
	 * Returns the fade slide transition.
	 * @return fade slide transition
	 */
	public CTOptionalBlackTransition getFadeSlideTransition() {
		return (CTOptionalBlackTransition) getChildNode(FADE_SLIDE_TRANSITION);
	}
	
	/** 
	 * Sets the fade slide transition.
	 * @param slideTransition slide transition
	 */
	public void setFadeSlideTransition(CTOptionalBlackTransition slideTransition) {
		setChildNode(FADE_SLIDE_TRANSITION, slideTransition);
	}
	
	/** 
	 * Returns the newsflash slide transition.
	 * @return newsflash slide transition
	 */
	public CTEmpty getNewsflashSlideTransition() {
		return (CTEmpty) getChildNode(NEWSFLASH_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the newsflash slide transition.
	 * @param slideTransition slide transition
	 */
	public void setNewsflashSlideTransition(CTEmpty slideTransition) {
		setChildNode(NEWSFLASH_SLIDE_TRANSITION, slideTransition);
	}

	/** 
	 * Returns the plus slide transition.
	 * @return plus slide transition
	 */
	public CTEmpty getPlusSlideTransition() {
		return (CTEmpty) getChildNode(PLUS_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the plus slide transition.
	 * @param slideTransition slide transition
	 */		
	public void setPlusSlideTransition(CTEmpty slideTransition) {
		setChildNode(PLUS_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the pull slide transition.
	 * 
	 * @return the pull slide transition
	 */
	public CTEightDirectionTransition getPullSlideTransition() {
		return(CTEightDirectionTransition) getChildNode(PULL_SLIDE_TRANSITION);
	}
	
	/**
	 * Sets the pull slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setPullSlideTransition(CTEightDirectionTransition slideTransition) {
		setChildNode(PULL_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the push slide transition.
	 * 
	 * @return the push slide transition
	 */
	public CTSideDirectionTransition getPushSlideTransition() {
		// Push and wipe share CTSideDirectionTransition, and cover and pull share
		// CTEightDirectionTransition. The key, not the type, decides which effect a child stands
		// for.
		return(CTSideDirectionTransition)getChildNode(PUSH_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the push slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setPushSlideTransition(CTSideDirectionTransition slideTransition) {
		setChildNode(PUSH_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the random slide transition.
	 * 
	 * @return the random slide transition
	 */
	public CTEmpty getRandomSlideTransition() {
		return(CTEmpty) getChildNode(RANDOM_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the random slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setRandomSlideTransition(CTEmpty slideTransition) {
		setChildNode(RANDOM_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the random bar slide transition.
	 * 
	 * @return the random bar slide transition
	 */
	public CTOrientationTransition getRandomBarSlideTransition() {
		return (CTOrientationTransition) getChildNode(RANDOM_BAR_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the random bar slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setRandomBarSlideTransition(CTOrientationTransition slideTransition) {
		setChildNode(RANDOM_BAR_SLIDE_TRANSITION, slideTransition);
	}
	
	
	/**
	 * Returns the split slide transition.
	 * 
	 * @return the split slide transition
	 */
	public CTSplitTransition getSplitSlideTransition() {
		return(CTSplitTransition) getChildNode(SPLIT_SLIDE_TRANSITION);
	}

	
	/**
	 * Sets the split slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setSplitSlideTransition(CTSplitTransition slideTransition) {
		setChildNode(SPLIT_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the strips slide transition.
	 * 
	 * @return the strips slide transition
	 */
	public CTCornerDirectionTransition getStripsSlideTransition() {
		return(CTCornerDirectionTransition) getChildNode(STRIPS_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the strips slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setStripsSlideTransition(CTCornerDirectionTransition slideTransition) {
		setChildNode(STRIPS_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the wedge transition
	 * 
	 * @return the wedge transition
	 */
	public CTEmpty getWedgeSlideTransition() {
		return(CTEmpty) getChildNode(WEDGE_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the wedge transition
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setWedgeSlideTransition(CTEmpty slideTransition) {
		setChildNode(WEDGE_SLIDE_TRANSITION, slideTransition);
	}
	
	/** 
	 * Returns the wheel transition.
	 * @return wheel transition
	 */
	public CTWheelTransition getWheelSlideTransition() {
		return (CTWheelTransition)getChildNode(WHEEL_SLIDE_TRANSITION);
	}

	/** 
	 * Sets the wheel slide transition.
	 * @param slideTransition slide transition
	 */
	public void setWheelSlideTransition(CTWheelTransition slideTransition) {
		setChildNode(WHEEL_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the wipe slide transition.
	 * 
	 * @return the wipe slide transition
	 */
	public CTSideDirectionTransition getWipeSlideTransition() {
		return(CTSideDirectionTransition)getChildNode(WIPE_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the wipe slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setWipeSlideTransition(CTSideDirectionTransition slideTransition) {
		setChildNode(WIPE_SLIDE_TRANSITION, slideTransition);
	}
	
	
	/**
	 * Returns the zoom slide transition.
	 * 
	 * @return the zoom slide transition
	 */
	public CTInOutTransition getZoomSlideTransition() {
		return(CTInOutTransition)getChildNode(ZOOM_SLIDE_TRANSITION);
	}
	
	
	/**
	 * Sets the zoom slide transition.
	 * 
	 * @param slideTransition the slide transition
	 */
	public void setZoomSlideTransition(CTInOutTransition slideTransition) {
		setChildNode(ZOOM_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the reflection slide transition.
	 * @return reflection slide transition
	 */
	public CTSideDirectionLordedorTransition getReflectionSlideTransition() {
		// The getter and setter names differ here: getReflection pairs with setReflect. Both use
		// REFLECTION_SLIDE_TRANSITION, so a value set by one is always what the other returns.
		return (CTSideDirectionLordedorTransition) getChildNode(REFLECTION_SLIDE_TRANSITION);
	}

	/**
	 * Sets the reflection slide transition.
	 * @param slideTransition slide transition
	 */
	public void setReflectSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(REFLECTION_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the helix slide transition.
	 * @return helix slide transition
	 */
	public CTSideDirectionLordedorTransition getHelixSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(HELIX_SLIDE_TRANSITION);
	}
	
	/**
	 * Sets the helix slide transition.
	 * @param slideTransition slide transition
	 */
	public void setHelixSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(HELIX_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the scalerotate slide transition.
	 * @return scalerotate slide transition
	 */
	public CTClockDirectionLordedorTransition getScalerotateSlideTransition() {
		return (CTClockDirectionLordedorTransition) getChildNode(SCALEROTATE_SLIDE_TRANSITION);
	}

	/**
	 * Sets the scalerotate slide transition.
	 * @param slideTransition slide transition
	 */
	public void setScalerotateSlideTransition(CTClockDirectionLordedorTransition slideTransition) {
		setChildNode(SCALEROTATE_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the doorway slide transition.
	 * @return doorway slide transition
	 */
	public CTNoneLordedorTransition getDoorwaySlideTransition() {
		// Doorway is the only effect typed CTNoneLordedorTransition. It should not be confused with
		// the CTEmpty effects above.
		return (CTNoneLordedorTransition) getChildNode(DOORWAY_SLIDE_TRANSITION);
	}

	/**
	 * Sets the doorway slide transition.
	 * @param slideTransition slide transition
	 */
	public void setDoorwaySlideTransition(CTNoneLordedorTransition slideTransition) {
		setChildNode(DOORWAY_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the cube slide transition.
	 * @return cube slide transition
	 */
	public CTSideDirectionLordedorTransition getCubeSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(CUBE_SLIDE_TRANSITION);
	}


	/**
	 * Sets the cube slide transition.
	 * @param slideTransition slide transition
	 */
	public void setCubeSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(CUBE_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the pivot slide transition.
	 * @return pivot slide transition
	 */
	public CTPivotDirectionLordedorTransition getPivotSlideTransition() {
		return (CTPivotDirectionLordedorTransition) getChildNode(PIVOT_SLIDE_TRANSITION);
	}

	/**
	 * Sets the pivot slide transition.
	 * @param slideTransition slide transition
	 */
	public void setPivotSlideTransition(CTPivotDirectionLordedorTransition slideTransition) {
		setChildNode(PIVOT_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the revolvingdoor slide transition.
	 * @return revolvingdoor slide transition
	 */
	public CTSideDirectionLordedorTransition getRevolvingdoorSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(REVOLVINGDOOR_SLIDE_TRANSITION);
	}

	/**
	 * Sets the revolvingdoor slide transition.
	 * @param slideTransition slide transition
	 */
	public void setRevolvingdoorSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(REVOLVINGDOOR_SLIDE_TRANSITION, slideTransition);
	}
	
	/**
	 * Returns the tileflip slide transition.
	 * @return tileflip slide transition
	 */
	public CTEightDirectionLordedorTransition getTileflipSlideTransition() {
		return (CTEightDirectionLordedorTransition) getChildNode(TILEFLIP_SLIDE_TRANSITION);
	}

	/**
	 * Sets the tileflip slide transition.
	 * @param slideTransition slide transition
	 */
	public void setTileflipSlideTransition(CTEightDirectionLordedorTransition slideTransition) {
		setChildNode(TILEFLIP_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the swap slide transition.
	 * @return swap slide transition
	 */
	public CTSideDirectionLordedorTransition getSwapSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(SWAP_SLIDE_TRANSITION);
	}

	/**
	 * Sets the swap slide transition.
	 * @param slideTransition slide transition
	 */
	public void setSwapSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(SWAP_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the flip slide transition.
	 * @return flip slide transition
	 */
	public CTSideDirectionLordedorTransition getFlipSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(FLIP_SLIDE_TRANSITION);
	}

	/**
	 * Sets the flip slide transition.
	 * @param slideTransition slide transition
	 */
	public void setFlipSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(FLIP_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the pageflip slide transition.
	 * @return pageflip slide transition
	 */
	public CTSideDirectionLordedorTransition getPageflipSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(PAGEFLIP_SLIDE_TRANSITION);
	}

	/**
	 * Sets the pageflip slide transition.
	 * @param slideTransition slide transition
	 */
	public void setPageflipSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(PAGEFLIP_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the open slide transition.
	 * @return open slide transition
	 */
	public CTSideDirectionLordedorTransition getOpenSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(OPEN_SLIDE_TRANSITION);
	}

	/**
	 * Sets the open slide transition.
	 * @param slideTransition slide transition
	 */
	public void setOpenSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(OPEN_SLIDE_TRANSITION, slideTransition);
	}

	/**
	 * Returns the pageroll slide transition.
	 * @return pageroll slide transition
	 */
	public CTEightDirectionLordedorTransition getPagerollSlideTransition() {
		// The getter is spelled getPageroll and the setter setPageRoll. Both use
		// PAGEROLL_SLIDE_TRANSITION.
		return (CTEightDirectionLordedorTransition) getChildNode(PAGEROLL_SLIDE_TRANSITION);
	}

	/**
	 * Sets the pageroll slide transition.
	 * @param slideTransition slide transition
	 */
	public void setPageRollSlideTransition(CTEightDirectionLordedorTransition slideTransition) {
		setChildNode(PAGEROLL_SLIDE_TRANSITION, slideTransition);
	}	
	
	/**
	 * Returns the subtraction slide transition.
	 * @return subtraction slide transition
	 */
	public CTSideDirectionLordedorTransition getSubtractionSlideTransition() {
		return (CTSideDirectionLordedorTransition) getChildNode(SUBTRACTION_SLIDE_TRANSITION);
	}

	/**
	 * Sets the subtraction slide transition.
	 * @param slideTransition slide transition
	 */
	public void setSubtractionSlideTransition(CTSideDirectionLordedorTransition slideTransition) {
		setChildNode(SUBTRACTION_SLIDE_TRANSITION, slideTransition);
	}

	
	/**
	 * Returns the sound action of the transition.
	 * 
	 * @return the sound action of the transition
	 */
	public CTTransitionSoundAction getSoundAction() {
		return(CTTransitionSoundAction) getChildNode(SOUND_ACTION);
	}
	
	
	/**
	 * Sets the sound action of the transition.
	 * 
	 * @param transitionSoundAction the sound action of the transition
	 */
	public void setSoundAction(CTTransitionSoundAction transitionSoundAction) {
		setChildNode(SOUND_ACTION, transitionSoundAction);
	}
	
	
	/**
	 * Returns the extension list.
	 * 
	 * @return the extension list
	 */
	public DocElement getExtensionList() {
		// The extension list has no narrower type than DocElement, so no cast is made and whatever
		// node was stored under "extLst" is returned as it is.
		return getChildNode(EXTENSION_LIST);
	}
	
	
	/**
	 * Sets the extension list.
	 * 
	 * @param extensionList the extension list
	 */
	public void setExtensionList(DocElement extensionList) {
		setChildNode(EXTENSION_LIST, extensionList);
	}
	
	
	/**
	 * Gets the transition speed.
	 * 
	 * @return the transition speed
	 */
	public STTransitionSpeed getTransitionSpeed() {
		// The standard speed "spd" and the extended speed "hslDur" are separate attributes.
		// Setting one neither clears nor changes the other.
		return(STTransitionSpeed) getAttributeValue(TRANSITION_SPEED);
	}
	
	
	/**
	 * Sets the transition speed.
	 * 
	 * @param transitionSpeed the transition speed
	 */
	public void setTransitionSpeed(STTransitionSpeed transitionSpeed) {
		setAttributeValue(TRANSITION_SPEED, transitionSpeed);
	}
	
	/**
	 * Gets the extended transition speed.
	 * 
	 * @return the extended transition speed, or -1 if it is not set
	 */
	public int getLordedorTransitionSpeed() {
		// The extended speed can come back in two forms. The setter below stores a boxed Integer,
		// while a value read in from elsewhere may still be the raw attribute text, so both are
		// accepted here. Any other type fails the String cast with a ClassCastException.
		Object lordedorTransitionSpeed = getAttributeValue(LORDEDOR_TRANSITION_SPEED);
		if (lordedorTransitionSpeed != null) {
			if (lordedorTransitionSpeed instanceof Integer) {
				return ((Integer) lordedorTransitionSpeed).intValue();
			}
			// Text that is not a plain decimal integer, such as "fast", "1.5" or "", makes
			// Integer.parseInt throw a NumberFormatException instead of returning -1. Surrounding
			// whitespace is not trimmed either, so " 500" also throws. "500" yields 500.
			return Integer.parseInt((String) lordedorTransitionSpeed);
		}
		// -1 means "attribute absent". A stored value of -1 reads back the same way, so callers
		// cannot tell an explicit -1 from an unset speed.
		return -1;
	}
	
	/**
	 * Sets the extended transition speed.
	 * 
	 * @param transitionSpeed the extended transition speed
	 */
	public void setLordedorTransitionSpeed(int transitionSpeed) {
		// The int is autoboxed to Integer, which is the form the getter's instanceof branch
		// handles without parsing. An explicit -1 cannot be told apart from "not set" when read
		// back.
		setAttributeValue(LORDEDOR_TRANSITION_SPEED, transitionSpeed);
	}
	
	/**
	 * Returns whether or not the slide advances on a click.
	 *
	 * @return the boolean
	 */
	public Boolean getAdvanceOnClick() {
		// This returns null when the attribute is absent, so callers must not unbox it directly to
		// boolean. A value stored in a form other than Boolean fails the cast.
		return (Boolean) getAttributeValue(ADVANCE_ON_CLICK);
	}

	/**
	 * Sets whether or not the slide advances on a click.
	 *
	 * @param slideAdvanced As True/False
	 */
	public void setAdvanceOnClick(Boolean slideAdvanced) {
		// Passing null is forwarded unchanged to setAttributeValue. What that does to the stored
		// attribute is up to DocElement.
		setAttributeValue(ADVANCE_ON_CLICK, slideAdvanced);
	}

	/**
	 * Returns the time after which the slide advances.
	 *
	 * @return the time after which the slide advances
	 */
	public Long getAdvanceAfterTime() {
		// This returns null when the attribute is absent. Any value held under "advTm" must be a
		// Long, because an Integer or a String would fail the cast, unlike the extended speed,
		// which is parsed.
		return (Long) getAttributeValue(ADVANCE_AFTER_TIME);
	}

	/**
	 * Sets the time after which the slide advances.
	 *
	 * @param startAdvanceTime the time after which the slide advances
	 */
	public void setAdvanceAfterTime(Long startAdvanceTime) {
		// The value is stored as given. No range check is done here, so negative or zero times are
		// kept unchanged.
		setAttributeValue(ADVANCE_AFTER_TIME, startAdvanceTime);
	}
}
