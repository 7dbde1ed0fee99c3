/*
 * Keeps a per-slide cache of transition settings (a transition id, a speed and a direction flag)
 * in step with the slide transitions stored in a ShowDoc. getTransitionProperties reads the cache
 * and, on a miss, turns the slide's SlideTransition into cache values through
 * convertToTransitionProps, with getFlag turning a direction attribute into a flag. setTransition
 * goes the other way: it updates the cache first, then builds a new SlideTransition whose element
 * and direction come from the id and from getDirection, which maps a flag back to an enum ordinal.
 * Both paths write new cache entries through putModelAndCache, which also marks the slide as
 * animated for any id other than 0.
 */
package com.tf.thinkdroid.show.animation;

import com.tf.show.doc.ITransitionModelController;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.SlideTransitionList;
import com.tf.show.doc.SlideTransitionList.TransitionProperty;
import com.tf.show.doc.anim.CTClockDirectionLordedorTransition;
import com.tf.show.doc.anim.CTCornerDirectionTransition;
import com.tf.show.doc.anim.CTEightDirectionLordedorTransition;
import com.tf.show.doc.anim.CTEightDirectionTransition;
import com.tf.show.doc.anim.CTEmpty;
import com.tf.show.doc.anim.CTNoneLordedorTransition;
import com.tf.show.doc.anim.CTOptionalBlackTransition;
import com.tf.show.doc.anim.CTOrientationTransition;
import com.tf.show.doc.anim.CTPivotDirectionLordedorTransition;
import com.tf.show.doc.anim.CTSideDirectionLordedorTransition;
import com.tf.show.doc.anim.CTSideDirectionTransition;
import com.tf.show.doc.anim.DocAttribute;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STDirection;
import com.tf.show.doc.anim.STTransitionClockDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionCornerDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionCornerDirectionType;
import com.tf.show.doc.anim.STTransitionEightDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionEightDirectionType;
import com.tf.show.doc.anim.STTransitionNoneLordedorType;
import com.tf.show.doc.anim.STTransitionPivotDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionSideDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionSideDirectionType;
import com.tf.show.doc.anim.STTransitionSpeed;

import java.util.List;

/**
 * This is a class for changing model of transition.
 */
public final class TransitionSwapper implements ITransitionModelController {

	/**
	 * Attributes of transition object.
	 * 
	 */
	public static enum TransitionPropertyDefaultSet {
	    /**
	     * Each constant's transitionId equals its ordinal (NONE is 0, SLIDEPUSING is 23), so the
	     * rest of the class can index values() by transition id. The second value is the default
	     * speed, which setTransition scales by 1000 (1.35 becomes 1350). The third is the default
	     * flag in getFlag's codes; for example, WIPEOUT's 2 is the RIGHT code and ROTATINGZOOM's
	     * 65536 is the CLOCKWISE code.
	     */
	    NONE(0, 1f, 0),
	    WIPEOUT(1, 1f, 2),
	    FADEINOUT(2, 0.7f, 4096),
	    FLADINFROMBLACK(3, 1f, 8192),
	    CASCADESHOW(4, 1.35f, 8),
	    MOSAIC(5, 1.5f, 3),
	    PUSHING(6, 1f, 2),
	    REFLECT(7, 1.6f, 2),
	    TWIST(8, 1.2f, 2),
	    ROTATINGZOOM(9, 1f, 65536),
	    DIVIDEZOOM(10, 1.4f, 0),
	    BOXZOOM(11, 1.2f, 1),
	    PIVOTROTATION(12, 1.2f, 7),
	    REVOLVINGDOOR(13, 1.6f, 2),
	    TILEDBOXROTATION(14, 2.5f, 1),
	    CHANGEORDER(15, 1.4f, 1),
	    SINGLETURN(16, 1.6f, 1),
	    CURLLINGPAPER(17, 1.2f, 2),
	    SANDWITCHPANEL(18, 1f, 2),
	    BLINDROTATION(19, 1.6f, 1),
	    BLINDDIVIDE(20, 1f, 1),
	    OPENBOOKCOVER(21, 1.15f, 8),
	    ROLLINGPAPER(22, 1.7f, 7),
	    SLIDEPUSING(23, 1f, 4);
	    
	    /**
	     * Must stay equal to ordinal(), because setTransition and convertToTransitionProps pick
	     * constants with values()[id] and then read this id back.
	     */
	    private int transitionId;
	    private float speed;
	    private int flag;
	    
	    private TransitionPropertyDefaultSet(int transitionId, float speed, int flag) {
	        this.transitionId = transitionId;
	        this.speed = speed;
	        this.flag = flag;
	    }
	    
	    public final int getFlag() {
	        return flag;
	    } 
	    
	    public final float getSpeed() {
	        return speed;
	    } 
	    
	    public final int getTransitionId() {
	        return transitionId;
	    } 
	}	
	
	/**
	 * Per-slide cache shared with the caller. putModelAndCache adds entries to it, and
	 * setTransition edits entries in place.
	 */
	private SlideTransitionList transitionCacheModel = null;
	
	/**
	 * Source of slides. It is read by id on a cache miss and written to by setTransition.
	 */
	private ShowDoc doc;	
	
	/**
	 * Constructor
	 * @param doc			shared ShowDoc
	 * @param transitionCacheModel	SlideTransitionList that stores all TransitionProperty.
	 */
	public TransitionSwapper(ShowDoc doc, SlideTransitionList transitionCacheModel){
		this.transitionCacheModel = transitionCacheModel;
		this.doc = doc;
	}
	
	/**
	 * Returns a specified TransitionProperty object.<br>
	 * If not have the object, a TransitionProperty object created by using a given slide transition is returned.
	 */
	@Override
	public final TransitionProperty getTransitionProperties(int slideId) {
		// A cache hit returns the stored entry as it is, so the slide's current transition is not
		// consulted.
		TransitionProperty transitionProp = transitionCacheModel.getTransitionProperties(slideId);
		if (transitionProp == null) {
			// A slide that is not found gives a null transition, which convertToTransitionProps
			// turns into a cached NONE entry.
			Slide slide = this.doc.findSlide(slideId);
			SlideTransition transition = slide != null? slide.getTransition(): null;
			// Conversion also stores the result in the cache, so the next call for this slide is a
			// hit.
			transitionProp = convertToTransitionProps(slideId, transition);
		}
		return transitionProp;
	}

    /**
     * Changes the transition of a slide and updates the cached TransitionProperty.
     */
	@Override
	public final void setTransition(int slideId, int transitionId, float newSpeed, int newFlag) {
		// The cache is updated before the slide. An existing entry only has its id replaced here;
		// its speed and flag are set just below.
		TransitionProperty transitionProp = transitionCacheModel.getTransitionProperties(slideId);
    	if (transitionProp != null) {
    		transitionProp.setTransitionId(transitionId);
    	} else {
    		// With no entry yet, the id indexes the default set, so it must be 0 to 23 here; any
    		// other value throws ArrayIndexOutOfBoundsException before the try block. The defaults
    		// only create the entry and mark the slide through putModelAndCache; the speed and
    		// flag are overwritten next.
    		TransitionPropertyDefaultSet defaultSet = TransitionPropertyDefaultSet.values()[transitionId];
    		putModelAndCache(slideId, defaultSet.getTransitionId(), defaultSet.getSpeed(), defaultSet.getFlag());
    	}
    	// Read again after a possible insert, so that both paths end with the cache holding
    	// transitionId, newSpeed and newFlag.
    	TransitionProperty cacheTransitionProp = transitionCacheModel.getTransitionProperties(slideId);	
    	if (cacheTransitionProp != null) {
    		cacheTransitionProp.setSpeed(newSpeed);
    	}
    	cacheTransitionProp = transitionCacheModel.getTransitionProperties(slideId);	
    	if (cacheTransitionProp != null) {
    		cacheTransitionProp.setFlag(newFlag);
    	}

		// Exceptions from here on, for example a slide id that findSlide cannot resolve, are
		// printed and swallowed. The cache has already changed, while the slide keeps its old
		// transition.
		try {
			Slide slide = this.doc.findSlide(slideId);
	    	float speed = cacheTransitionProp.getSpeed();
	    	int flag = cacheTransitionProp.getFlag();
			
			// Id 0 (NONE) removes the transition instead of storing an empty one.
			if (transitionId == 0) {
				slide.setTransition(null);
			} else {
				SlideTransition transition = new SlideTransition();
				DocElement effectElement = null;
				// Each branch picks an element and a direction. Plain elements (wipe, fade,
				// strips, checker, cover, blinds, comb, push) get an enum value indexed by
				// getDirection with bLordedor false. The others are hncExtTransition elements
				// whose kind goes in the type attribute and whose direction is set from a Lordedor
				// ordinal.
				if(transitionId == 1) {
					// Example: flag 2 gives the ordinal of STTransitionSideDirectionType.RIGHT,
					// which indexes the same enum here.
					effectElement = new CTSideDirectionTransition("wipe");
					((CTSideDirectionTransition)effectElement).setDirection(STTransitionSideDirectionType.values()[getDirection(false, false, flag, false)]);
				} else if(transitionId == 2) {
					// Ids 2 and 3 share the fade element and differ only in the through-black
					// setting, which convertToTransitionProps reads back from the first attribute.
					effectElement = new CTOptionalBlackTransition("fade");
					((CTOptionalBlackTransition)effectElement).setThroughBlack(false);
				} else if(transitionId == 3) {
					effectElement = new CTOptionalBlackTransition("fade");
					((CTOptionalBlackTransition)effectElement).setThroughBlack(true);
				} else if(transitionId == 4) {
					effectElement = new CTCornerDirectionTransition("strips");
					((CTCornerDirectionTransition)effectElement).setDirection(STTransitionCornerDirectionType.values()[getDirection(false, false, flag, false)]);
				} else if(transitionId == 5) {
					// Checker, like comb (id 20), swaps horizontal and vertical after
					// getDirection, matching the 1/3 swap made on read. Example: a stored
					// HORIZONTAL is read as flag 3 and swapped to 1; here flag 1 with transpose
					// gives VERTICAL, which is swapped back to HORIZONTAL.
					effectElement = new CTOrientationTransition("checker");
					int dir = getDirection(false, true, flag, false);
					if( dir == STDirection.HORIZONTAL.ordinal() ) {
						dir = STDirection.VERTICAL.ordinal();
					} else if ( dir == STDirection.VERTICAL.ordinal() ) {
						dir = STDirection.HORIZONTAL.ordinal();
					}
					((CTOrientationTransition)effectElement).setDirection(STDirection.values()[dir]);
				} else if (transitionId == 7) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("reflection");
				} else if (transitionId == 8) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("helix");
				} else if (transitionId == 9) {
					// Only flag 65536 (getFlag's CLOCKWISE code) builds scalerotate. Any other
					// flag, including the 0x20000 given to newsflash on read, builds an empty
					// newsflash element. Both names read back as id 9.
					if (flag == 65536) {
					effectElement = CTClockDirectionLordedorTransition.create("hncExtTransition");
					((CTClockDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTClockDirectionLordedorTransition)effectElement).setType("scalerotate");
	                } else {
						effectElement = new CTEmpty("newsflash");
					}
				} else if (transitionId == 10) {
					// Doorway's default flag is 0, which sends getDirection to its final branch,
					// the NONE ordinal.
					effectElement = CTNoneLordedorTransition.create("hncExtTransition");
					((CTNoneLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTNoneLordedorTransition)effectElement).setType("doorway");
				} else if (transitionId == 11) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("cube");
				} else if (transitionId == 12) {
					// Pivot is the only case with transpose true. Flags 5 to 8 give the pivot IN
					// ordinals, and 0x100005 to 0x100008 give the OUT ordinals.
					effectElement = CTPivotDirectionLordedorTransition.create("hncExtTransition");
					((CTPivotDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, true, flag, false));
					((CTPivotDirectionLordedorTransition)effectElement).setType("pivot");
				} else if (transitionId == 13) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("revolvingdoor");
				} else if (transitionId == 14) {
					effectElement = CTEightDirectionLordedorTransition.create("hncExtTransition");
					((CTEightDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTEightDirectionLordedorTransition)effectElement).setType("tileflip");
				} else if (transitionId == 15) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("swap");
				} else if (transitionId == 16) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("flip");
				} else if (transitionId == 17) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("pageflip");
				} else if (transitionId == 18) {
					effectElement = new CTEightDirectionTransition("cover");
					((CTEightDirectionTransition)effectElement).setDirection(STTransitionEightDirectionType.values()[getDirection(false, false, flag, false)]);
				} else if (transitionId == 19) {
					// Blinds uses the transposed getDirection without the swap applied for checker
					// and comb: flag 1 gives VERTICAL and flag 3 gives HORIZONTAL.
					effectElement = new CTOrientationTransition("blinds");
					((CTOrientationTransition)effectElement).setDirection(STDirection.values()[getDirection(false, true, flag, false)]);
				} else if (transitionId == 20) {
					effectElement = new CTOrientationTransition("comb");
					int dir = getDirection(false, true, flag, false);
					if( dir == STDirection.HORIZONTAL.ordinal() ) {
						dir = STDirection.VERTICAL.ordinal();
					} else if ( dir == STDirection.VERTICAL.ordinal() ) {
						dir = STDirection.HORIZONTAL.ordinal();
					}
					((CTOrientationTransition)effectElement).setDirection(STDirection.values()[dir]);
				} else if (transitionId == 21) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("open");
				} else if (transitionId == 22) {
					// Pageroll is the only case with bDiagonal true, so corner flags 5 to 8 index
					// STTransitionEightDirectionLordedorType instead of the corner type.
					effectElement = CTEightDirectionLordedorTransition.create("hncExtTransition");
					((CTEightDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, true));
					((CTEightDirectionLordedorTransition)effectElement).setType("pageroll");
				} else if (transitionId == 23) {
					effectElement = CTSideDirectionLordedorTransition.create("hncExtTransition");
					((CTSideDirectionLordedorTransition)effectElement).setDirectionFromInt(getDirection(true, false, flag, false));
					((CTSideDirectionLordedorTransition)effectElement).setType("subtraction");
				} else {
					// Id 6 (PUSHING) becomes a push element, and so does any id not matched above.
					// Such an id can get here only when the slide already had a cached entry.
					effectElement = new CTSideDirectionTransition("push");
					((CTSideDirectionTransition)effectElement).setDirection(STTransitionSideDirectionType.values()[getDirection(false, false, flag, false)]);
				}
				transition.setIgnorable();
				transition.setEffectElement(effectElement);

    			// The coarse speed uses the same ranges as the read side: below 1 is FAST, 1 up to
    			// 2 is MEDIUM, and 2 or more is SLOW. For example, 1.35 gives MEDIUM.
    			if (speed < 1) {
    				transition.setSpeed(STTransitionSpeed.FAST);
    			} else if (speed >= 1 && speed < 2) {
    				transition.setSpeed(STTransitionSpeed.MEDIUM);
    			} else {
    				transition.setSpeed(STTransitionSpeed.SLOW);
    			}			
				
    			// The exact speed is also stored, as an int scaled by 1000 and truncated. 1.35
    			// becomes 1350, and convertToTransitionProps divides it back to 1.35, preferring
    			// it over the coarse value.
    			int intSpeed = (int)(speed * 1000);
    			transition.setLordedorTransitionSpeedFromInt(intSpeed);
    			
				slide.setTransition(transition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
    }
	
	/**
     * Creates a TransitionProperty object using the NONE default set.
     */	
	private TransitionProperty createNoneTransitionProps(int slideId) {
		// Index 0 is NONE, and because its id is 0, putModelAndCache does not mark the slide as
		// animated.
		TransitionPropertyDefaultSet noneTransProperty = TransitionPropertyDefaultSet.values()[0]; 
		return putTransitionProperty(slideId, 
				noneTransProperty.getTransitionId(), 
				noneTransProperty.getSpeed(), 
				noneTransProperty.getFlag());
	}
	
	/**
	 * Creates TransitionProperty object using given SlideTransition object.
	 */
	private TransitionProperty convertToTransitionProps(int slideId, SlideTransition transition) {
		// Maps the slide's effect element to a default set, then refines the speed and flag from
		// the element and stores the result in the cache. A null transition, or any exception
		// while reading it, gives a cached NONE entry instead.
		TransitionProperty retTransitionProp = null;
		try {
			if (transition != null) {
				// Only the first child of the transition element is read as the effect.
				DocElement style = transition.getElement().getChildNode(0);
				
				TransitionPropertyDefaultSet defaultTransitionSet = null;
				
				TransitionPropertyDefaultSet[] transitions = TransitionPropertyDefaultSet.values();
				String elementLocalname = style.getName();
				// Extension elements all share the name hncExtTransition, so their kind comes from
				// the type attribute; plain elements are identified by their name.
				if( elementLocalname.equals("hncExtTransition") )
					elementLocalname = style.getAttributeValue("type").toString();
					
				if(elementLocalname.equals("wipe")) {
					defaultTransitionSet = transitions[1];
				} else if(elementLocalname.equals("fade")) {
					// Fade with no attributes is id 2. Otherwise the first attribute's value, cast
					// to Boolean, chooses id 3 when true.
					List<DocAttribute> attributes = style.getAttributes();
					if (attributes == null || attributes.size() == 0) {
						defaultTransitionSet = transitions[2];
					} else {
						if ((Boolean) (attributes.get(0)).getValue()) {
						  defaultTransitionSet = transitions[3];
						} else {
						  defaultTransitionSet = transitions[2];
						}
					}
				} else if(elementLocalname.equals("strips")) {
					defaultTransitionSet = transitions[4];
				} else if(elementLocalname.equals("checker")) {
					defaultTransitionSet = transitions[5];
				} else if(elementLocalname.equals("reflection")) {
					defaultTransitionSet = transitions[7];
				} else if(elementLocalname.equals("helix")) {
					defaultTransitionSet = transitions[8];
				} else if(elementLocalname.equals("scalerotate") || elementLocalname.equals("newsflash")) {
					defaultTransitionSet = transitions[9];
				} else if(elementLocalname.equals("doorway")) {
					defaultTransitionSet = transitions[10];
				} else if(elementLocalname.equals("cube")) {
					defaultTransitionSet = transitions[11];
				} else if(elementLocalname.equals("pivot")) {
					defaultTransitionSet = transitions[12];
				} else if(elementLocalname.equals("revolvingdoor")) {
					defaultTransitionSet = transitions[13];
				} else if(elementLocalname.equals("tileflip")) {
					defaultTransitionSet = transitions[14];
				} else if(elementLocalname.equals("swap")) {
					defaultTransitionSet = transitions[15];
				} else if(elementLocalname.equals("flip")) {
					defaultTransitionSet = transitions[16];
				} else if(elementLocalname.equals("pageflip")) {
					defaultTransitionSet = transitions[17];
				} else if(elementLocalname.equals("cover")) {
					defaultTransitionSet = transitions[18];
				} else if(elementLocalname.equals("blinds")) {
					defaultTransitionSet = transitions[19];
				} else if(elementLocalname.equals("comb")) {
					defaultTransitionSet = transitions[20];
				} else if(elementLocalname.equals("open")) {
					defaultTransitionSet = transitions[21];
				} else if(elementLocalname.equals("pageroll")) {
					defaultTransitionSet = transitions[22];
				} else if(elementLocalname.equals("subtraction")) {
					defaultTransitionSet = transitions[23];
				} else {
					// Any name not matched above, push included, falls back to id 6 (PUSHING).
					defaultTransitionSet = transitions[6];
				}
				// Speed starts from the default, so a transition with neither speed form keeps,
				// for example, 1.35 for strips.
				float speed = defaultTransitionSet.getSpeed();
				// A value of -1 means no exact speed is stored. Otherwise the value is divided by
				// 1000, so 1500 gives 1.5.
				float realSpeed = transition.getLordedorTransitionSpeedToInt();
				if (realSpeed != -1) {
					speed = realSpeed / 1000f;
				} else {
					// Without an exact speed, the coarse speed gives SLOW 2, MEDIUM 1 and FAST
					// 0.5. Each of these falls back into the same range when setTransition writes
					// it, and a null speed keeps the default.
					STTransitionSpeed sttransSpeed = transition.getSpeed();
					if (sttransSpeed != null) {
						switch (sttransSpeed) {
						case SLOW: 
							speed = 2f;
							break;		
						case MEDIUM:
							speed = 1f;
							break;
						case FAST:
							speed = 0.5f;
							break;
						default:
							speed = 0;							
						}
					}
				}

				// Every attribute named attr, dir or thruBlk goes through getFlag, so the last
				// matching one wins. Attributes with other names, such as type, leave the default
				// flag. For a Boolean, false gives 0 and true gives 0x1, replacing fade's 4096 or
				// 8192 default.
				int flag = defaultTransitionSet.getFlag();
				List<DocAttribute> attributes = style.getAttributes();
				if (attributes.size() != 0) {
				    for (DocAttribute obj : attributes) {
				        if (obj.getName().equals("attr") || obj.getName().equals("dir") || obj.getName().equals("thruBlk")) {
				        	flag = getFlag(obj.getValue());
				        	if(defaultTransitionSet.getTransitionId()!=20 && defaultTransitionSet.getTransitionId()!=5 ) {
				        		// Cover (id 18) stores up and down (3 and 4) as 1.
				        		if ((defaultTransitionSet.getTransitionId() == 18) && (flag == 3 || flag == 4)) {
				        			flag = 1;
				        		}
				        	} else if( flag == 3) {
				        		// comb and checker keep horizontal and vertical swapped
				        		flag = 1;
				        	} else if( flag == 1 ) {
				        		flag = 3;
				        	}
				        }
				    }
				} else {
					// With no attributes, the flag is fixed by the element's own name, not by a
					// resolved type. Blinds gets 3, strips gets 5 (LEFT_UP), and checker gets 1
					// without the swap applied above. Newsflash gets 0x20000, which setTransition
					// treats as not scalerotate.
					String elName = style.getName();
					if(elName.equals("blinds")) {
						flag = getFlag( STDirection.HORIZONTAL );
					} else if(elName.equals("strips")) {
						flag = getFlag( STTransitionCornerDirectionType.LEFT_UP );
					} else if(elName.equals("checker")) {
						flag = getFlag( STDirection.VERTICAL );
					} else if(elName.equals("newsflash")) {
						flag = 0x20000;
					} else {
						flag = 0x1;
					}
				}
				

				// The entry replaces any cached one for this slide and marks the slide as animated
				// unless the id is 0.
				retTransitionProp = putTransitionProperty(slideId, 
						defaultTransitionSet.getTransitionId(), 
						speed, 
						flag);
				
			} else {
				retTransitionProp = createNoneTransitionProps(slideId);
			}
		} catch (Exception e) {
			// Any exception while reading the element is printed, and the slide is cached as NONE
			// instead of failing the caller.
			e.printStackTrace();
			retTransitionProp = createNoneTransitionProps(slideId);
		}
		return retTransitionProp;
	}
	
	/**
	 * Builds a fresh entry and puts it straight into transitionList under slideId, replacing any
	 * earlier entry. For non-zero ids it sets the slide's animation existence state to true;
	 * nothing here ever sets it back to false.
	 */
	private void putModelAndCache(int slideId, int transitionId, float speed, int flag){
		//SlideTransition object does not exist if keyword "none" is given 
    	if(transitionId != 0) {
            ShowAnimationUtils.setAnimationExistenceState(slideId, true);
    	}
		
    	// TransitionProperty is an inner class of SlideTransitionList, so it is created through
    	// the cache instance.
    	TransitionProperty t = transitionCacheModel.new TransitionProperty();
    	t.setSlideId(slideId);
    	t.setTransitionId(transitionId);
    	t.setSpeed(speed);
    	t.setFlag(flag);
    	transitionCacheModel.transitionList.put(slideId, t);
	}
	
	private TransitionProperty putTransitionProperty(int slideId, int transitionId, float speed, int flag) {
		putModelAndCache(slideId, transitionId, speed, flag);
		
		// Returns whatever the cache's getter yields for slideId after the store.
		return transitionCacheModel.getTransitionProperties(slideId);
	}

	/**
	 * Turns a direction enum value (or a Boolean) read from an attribute into the flag codes
	 * shared with getDirection and the default set: 1 left, 2 right, 3 up, 4 down, 5 left-up, 6
	 * left-down, 7 right-up, 8 right-down. Unmatched values, null, and Boolean true keep the
	 * starting 0x1.
	 */
	private static int getFlag(Object obj) {
		int flag = 0x1;

		// Comparing name() strings within one enum gives the same result as comparing the
		// constants.
		if (obj instanceof STTransitionSideDirectionType) {
			String strValue = ((STTransitionSideDirectionType)obj).name();
			if (strValue.equals(STTransitionSideDirectionType.LEFT.name())) {
				flag = 0x1;
			} else if (strValue.equals(STTransitionSideDirectionType.RIGHT.name())) {
				flag = 0x2;
			} else if (strValue.equals(STTransitionSideDirectionType.UP.name())) {
				flag = 0x3;
			} else if (strValue.equals(STTransitionSideDirectionType.DOWN.name())) {
				flag = 0x4;
			}
		} else if (obj instanceof STTransitionCornerDirectionType) {
			String strValue = ((STTransitionCornerDirectionType)obj).name();
			if (strValue.equals(STTransitionCornerDirectionType.LEFT_UP.name())) {
				flag = 0x5;
			} else if (strValue.equals(STTransitionCornerDirectionType.LEFT_DOWN.name())) {
				flag = 0x6;
			} else if (strValue.equals(STTransitionCornerDirectionType.RIGHT_UP.name())) {
				flag = 0x7;
			} else if (strValue.equals(STTransitionCornerDirectionType.RIGHT_DOWN.name())) {
				flag = 0x8;
			}
		} else if (obj instanceof STDirection) {
			// Orientation reuses the side codes: HORIZONTAL is 3 and VERTICAL is 1. getDirection
			// with transpose turns these back into the same constants.
			String strValue = ((STDirection)obj).name();
			if (strValue.equals(STDirection.HORIZONTAL.name())) {
				flag = 0x3;
			} else if (strValue.equals(STDirection.VERTICAL.name())) {
				flag = 0x1;
			}
		} else if (obj instanceof STTransitionSideDirectionLordedorType) {
			String strValue = ((STTransitionSideDirectionLordedorType)obj).name();
			if (strValue.equals(STTransitionSideDirectionLordedorType.LEFT.name())) {
				flag = 0x1;
			} else if (strValue.equals(STTransitionSideDirectionLordedorType.RIGHT.name())) {
				flag = 0x2;
			} else if (strValue.equals(STTransitionSideDirectionLordedorType.DOWN.name())) {
				flag = 0x4;
			} else if (strValue.equals(STTransitionSideDirectionLordedorType.UP.name())) {
				flag = 0x3;
			}
		} else if (obj instanceof STTransitionClockDirectionLordedorType) {
			String strValue = ((STTransitionClockDirectionLordedorType)obj).name();
			// Only CLOCKWISE has a code (0x10000); any other clock value stays 0x1.
			if (strValue.equals(STTransitionClockDirectionLordedorType.CLOCKWISE.name())) {
				flag = 0x10000;
			}
		} else if (obj instanceof STTransitionPivotDirectionLordedorType) {
			String strValue = ((STTransitionPivotDirectionLordedorType)obj).name();
			// Pivot IN values reuse the corner codes 5 to 8, and OUT values add 0x100000; for
			// example, PIVOTLEFTUPOUT is 0x100005.
			if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTLEFTDOWNIN.name())) {
				flag = 0x6;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTLEFTDOWNOUT.name())) {
				flag = 0x100006;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTLEFTUPIN.name())) {
				flag = 0x5;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTLEFTUPOUT.name())) {
				flag = 0x100005;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTRIGHTDOWNIN.name())) {
				flag = 0x8;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTRIGHTDOWNOUT.name())) {
				flag = 0x100008;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTRIGHTUPIN.name())) {
				flag = 0x7;
			} else if (strValue.equals(STTransitionPivotDirectionLordedorType.PIVOTRIGHTUPOUT.name())) {
				flag = 0x100007;
			}
		} else if (obj instanceof STTransitionCornerDirectionLordedorType) {
			String strValue = ((STTransitionCornerDirectionLordedorType)obj).name();
			if (strValue.equals(STTransitionCornerDirectionLordedorType.LEFT_DOWN.name())) {
				flag = 0x6;
			} else if (strValue.equals(STTransitionCornerDirectionLordedorType.LEFT_UP.name())) {
				flag = 0x5;
			} else if (strValue.equals(STTransitionCornerDirectionLordedorType.RIGHT_DOWN.name())) {
				flag = 0x8;
			} else if (strValue.equals(STTransitionCornerDirectionLordedorType.RIGHT_UP.name())) {
				flag = 0x7;
			}
		} else if (obj instanceof STTransitionEightDirectionLordedorType) {
			String strValue = ((STTransitionEightDirectionLordedorType)obj).name();
			if (strValue.equals(STTransitionEightDirectionLordedorType.LEFT.name())) {
				flag = 0x1;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.RIGHT.name())) {
				flag = 0x2;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.DOWN.name())) {
				flag = 0x4;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.UP.name())) {
				flag = 0x3;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.LEFT_DOWN.name())) {
				flag = 0x6;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.LEFT_UP.name())) {
				flag = 0x5;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.RIGHT_DOWN.name())) {
				flag = 0x8;
			} else if (strValue.equals(STTransitionEightDirectionLordedorType.RIGHT_UP.name())) {
				flag = 0x7;
			}
		} else if (obj instanceof STTransitionEightDirectionType) {
			String strValue = ((STTransitionEightDirectionType)obj).name();
			if (strValue.equals(STTransitionEightDirectionType.LEFT.name())) {
				flag = 0x1;
			} else if (strValue.equals(STTransitionEightDirectionType.RIGHT.name())) {
				flag = 0x2;
			} else if (strValue.equals(STTransitionEightDirectionType.DOWN.name())) {
				flag = 0x4;
			} else if (strValue.equals(STTransitionEightDirectionType.UP.name())) {
				flag = 0x3;
			} else if (strValue.equals(STTransitionEightDirectionType.LEFT_DOWN.name())) {
				flag = 0x6;
			} else if (strValue.equals(STTransitionEightDirectionType.LEFT_UP.name())) {
				flag = 0x5;
			} else if (strValue.equals(STTransitionEightDirectionType.RIGHT_DOWN.name())) {
				flag = 0x8;
			} else if (strValue.equals(STTransitionEightDirectionType.RIGHT_UP.name())) {
				flag = 0x7;
			}
		} else if (obj instanceof Boolean) {
			Boolean b = (Boolean)obj;
			if (!b) {
				flag = 0;
			}
		}

		return flag;
	}

	/**
	 * Reverse of getFlag: returns an ordinal in the enum chosen by bLordedor, transpose and
	 * bDiagonal, and 0 when the flag matches no branch. Callers index values() with the result, so
	 * it must fit the enum they pass it to.
	 */
	private static int getDirection(boolean bLordedor, boolean transpose, int flag, boolean bDiagonal) {
		
		// Stays 0 in the non-Lordedor branch when the flag matches none of 1 to 8.
		int ret = 0;
		
		// Each loop below only finds one named constant, so ret becomes that constant's ordinal.
		if (!bLordedor) {
			if( flag == 0x1) {
				for(STTransitionSideDirectionType side : STTransitionSideDirectionType.values()) {
					if( side == STTransitionSideDirectionType.LEFT ) {
						// With transpose, left and up are read as orientations: flag 1 gives
						// VERTICAL and flag 3 gives HORIZONTAL, the inverse of getFlag's
						// STDirection codes. Right and down are not transposed.
						ret = transpose ?  STDirection.VERTICAL.ordinal() : side.ordinal();
						break;
					}
				}
			} else if( flag == 0x2) {
				for(STTransitionSideDirectionType side : STTransitionSideDirectionType.values()) {
					if( side == STTransitionSideDirectionType.RIGHT ) {
						ret = side.ordinal();
						break;
					}
				}
			} else if( flag == 0x3 ) {
				for(STTransitionSideDirectionType side : STTransitionSideDirectionType.values()) {
					if( side == STTransitionSideDirectionType.UP ) {
						ret = transpose ?  STDirection.HORIZONTAL.ordinal() : side.ordinal();
						break;
					}
				}
			} else if( flag == 0x4 ) {
				for(STTransitionSideDirectionType side : STTransitionSideDirectionType.values()) {
					if( side == STTransitionSideDirectionType.DOWN ) {
						ret = side.ordinal();
						break;
					}
				}
			} else if ( flag == 0x5 ) {
				// Corner flags 5 to 8 index STTransitionCornerDirectionType in this branch.
				for(STTransitionCornerDirectionType side : STTransitionCornerDirectionType.values()) {
					if( side == STTransitionCornerDirectionType.LEFT_UP ) {
						ret = side.ordinal();
						break;
					}
				}
			} else if ( flag == 0x6 ) {
				for(STTransitionCornerDirectionType side : STTransitionCornerDirectionType.values()) {
					if( side == STTransitionCornerDirectionType.LEFT_DOWN ) {
						ret = side.ordinal();
						break;
					}
				}
			} else if ( flag == 0x7 ) {
				for(STTransitionCornerDirectionType side : STTransitionCornerDirectionType.values()) {
					if( side == STTransitionCornerDirectionType.RIGHT_UP ) {
						ret = side.ordinal();
						break;
					}
				}
			} else if ( flag == 0x8 ) {
				for(STTransitionCornerDirectionType side : STTransitionCornerDirectionType.values()) {
					if( side == STTransitionCornerDirectionType.RIGHT_DOWN ) {
						ret = side.ordinal();
						break;
					}
				}
			}
		} else {
			if( flag == 0x1) {
				for(STTransitionSideDirectionLordedorType side : STTransitionSideDirectionLordedorType.values()) {
					if( side == STTransitionSideDirectionLordedorType.LEFT ) {
						ret = transpose ?  STDirection.VERTICAL.ordinal() : side.ordinal();
						break;
					}
				}
			} else if( flag == 0x2) {
				for(STTransitionSideDirectionLordedorType side : STTransitionSideDirectionLordedorType.values()) {
					if( side == STTransitionSideDirectionLordedorType.RIGHT ) {
						ret = side.ordinal();
						break;
					}
				}
			} else if( flag == 0x3 ) {
				for(STTransitionSideDirectionLordedorType side : STTransitionSideDirectionLordedorType.values()) {
					if( side == STTransitionSideDirectionLordedorType.UP ) {
						ret = transpose ?  STDirection.HORIZONTAL.ordinal() : side.ordinal();
						break;
					}
				}
			} else if( flag == 0x4 ) {
				for(STTransitionSideDirectionLordedorType side : STTransitionSideDirectionLordedorType.values()) {
					if( side == STTransitionSideDirectionLordedorType.DOWN ) {
						ret = side.ordinal();
						break;
					}
				}
			} 
			else if ( flag == 0x5 ) {
				// In the Lordedor branch, corner flags pick the pivot IN type when transpose is
				// set, the eight-direction type when bDiagonal is set, and the corner type
				// otherwise.
				if( !transpose ) {
					if( bDiagonal ) {
						for(STTransitionEightDirectionLordedorType value : STTransitionEightDirectionLordedorType.values()) {
							if( value == STTransitionEightDirectionLordedorType.LEFT_UP ) {
								ret = value.ordinal();
								break;
							}
						}
					}
					else {
						for(STTransitionCornerDirectionLordedorType value : STTransitionCornerDirectionLordedorType.values()) {
							if( value == STTransitionCornerDirectionLordedorType.LEFT_UP ) {
								ret = value.ordinal();
								break;
							}
						}
					}
				} else {
					for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
						if( side == STTransitionPivotDirectionLordedorType.PIVOTLEFTUPIN ) {
							ret = side.ordinal();
							break;
						}
					}
				}
			} else if ( flag == 0x6 ) {
				if( !transpose ) {
					if( bDiagonal ) {
						for(STTransitionEightDirectionLordedorType value : STTransitionEightDirectionLordedorType.values()) {
							if( value == STTransitionEightDirectionLordedorType.LEFT_DOWN ) {
								ret = value.ordinal();
								break;
							}
						}
					}
					else {
						for(STTransitionCornerDirectionLordedorType value : STTransitionCornerDirectionLordedorType.values()) {
							if( value == STTransitionCornerDirectionLordedorType.LEFT_DOWN ) {
								ret = value.ordinal();
								break;
							}
						}
					}
				} else {
					for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
						if( side == STTransitionPivotDirectionLordedorType.PIVOTLEFTDOWNIN ) {
							ret = side.ordinal();
							break;
						}
					}
				}
			} else if ( flag == 0x7 ) {
				if( !transpose ) {
					if( bDiagonal ) {
						for(STTransitionEightDirectionLordedorType value : STTransitionEightDirectionLordedorType.values()) {
							if( value == STTransitionEightDirectionLordedorType.RIGHT_UP ) {
								ret = value.ordinal();
								break;
							}
						}
					}
					else {
						for(STTransitionCornerDirectionLordedorType value : STTransitionCornerDirectionLordedorType.values()) {
							if( value == STTransitionCornerDirectionLordedorType.RIGHT_UP ) {
								ret = value.ordinal();
								break;
							}
						}
					}
				} else {
					for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
						if( side == STTransitionPivotDirectionLordedorType.PIVOTRIGHTUPIN ) {
							ret = side.ordinal();
							break;
						}
					}
				}
			} else if ( flag == 0x8 ) {
				if( !transpose ) {
					if( bDiagonal ) {
						for(STTransitionEightDirectionLordedorType value : STTransitionEightDirectionLordedorType.values()) {
							if( value == STTransitionEightDirectionLordedorType.RIGHT_DOWN ) {
								ret = value.ordinal();
								break;
							}
						}
					}
					else {
						for(STTransitionCornerDirectionLordedorType value : STTransitionCornerDirectionLordedorType.values()) {
							if( value == STTransitionCornerDirectionLordedorType.RIGHT_DOWN ) {
								ret = value.ordinal();
								break;
							}
						}
					}
				} else {
					for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
						if( side == STTransitionPivotDirectionLordedorType.PIVOTRIGHTDOWNIN ) {
							ret = side.ordinal();
							break;
						}
					}
				}
			} else if ( flag == 0x10000 ) {
				// 0x10000 gives CLOCKWISE; no other clock value is produced here.
				for(STTransitionClockDirectionLordedorType value : STTransitionClockDirectionLordedorType.values()) {
					if( value == STTransitionClockDirectionLordedorType.CLOCKWISE ) {
						ret = value.ordinal();
						break;
					}
				}
			}
			else if ( flag == 0x100005 ) {
				// The 0x100000 bit marks the pivot OUT variants, so 0x100005 gives PIVOTLEFTUPOUT.
				for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
					if( side == STTransitionPivotDirectionLordedorType.PIVOTLEFTUPOUT ) {
						ret = side.ordinal();
						break;
					}
				}
			}
			else if ( flag == 0x100006 ) {
				for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
					if( side == STTransitionPivotDirectionLordedorType.PIVOTLEFTDOWNOUT ) {
						ret = side.ordinal();
						break;
					}
				}
			}
			else if ( flag == 0x100007 ) {
				for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
					if( side == STTransitionPivotDirectionLordedorType.PIVOTRIGHTUPOUT ) {
						ret = side.ordinal();
						break;
					}
				}
			}
			else if ( flag == 0x100008 ) {
				for(STTransitionPivotDirectionLordedorType side : STTransitionPivotDirectionLordedorType.values()) {
					if( side == STTransitionPivotDirectionLordedorType.PIVOTRIGHTDOWNOUT ) {
						ret = side.ordinal();
						break;
					}
				}
			}
			else {
				// Any other flag, such as doorway's default 0 or newsflash's 0x20000, gives the
				// NONE ordinal.
				for(STTransitionNoneLordedorType value : STTransitionNoneLordedorType.values()) {
					if( value == STTransitionNoneLordedorType.NONE ) {
						ret = value.ordinal();
						break;
					}
				}
			}
		}

		return ret;
	}
}
