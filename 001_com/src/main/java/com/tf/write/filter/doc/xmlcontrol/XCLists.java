/*
 * Converts the Word binary list tables held in the WordDoc's ListInfo into the write model's list
 * definitions and list instances. It stores them in the document's properties pool. startLists
 * walks the LSTF array and builds one ListDef per valid entry, taking its levels from the shared
 * LVLF vector. It then builds one List per LFO, with that LFO's level overrides. Each level's PAPX
 * and CHPX sprm bytes are decoded into PAP and CHP and pooled as paragraph and run properties.
 * Style links found in startLists are recorded in the WordDoc's map, which fillListStyleLink reads
 * later, so it must run after startLists.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.ListInfo;
import com.tf.write.filter.doc.STDsMgr;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.LFO;
import com.tf.write.filter.doc.structure.LFOLVL;
import com.tf.write.filter.doc.structure.LSTF;
import com.tf.write.filter.doc.structure.LVLF;
import com.tf.write.filter.doc.structure.ListStyleLink;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.STD;
import com.tf.write.filter.doc.structure.TPLCVector;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.LvlOverride;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Legacy;
import com.tf.write.model.struct.Struct;
import com.tf.write.model.util.StyleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

final public class XCLists {


/**
 * Source of the binary list, style and link tables; document is the target whose properties pool
 * receives the built lists and pooled properties.
 */
WordDoc	wordDoc;
Document	document;

public XCLists(WordDoc _wordDoc, Document _document){
	wordDoc=_wordDoc;
	document=_document;
}









//-----------------------------------------------------------------------------------------------  
// ListDef
//-----------------------------------------------------------------------------------------------  

/**
 * Builds the list definitions and the lists of the document from the Word list tables.
 */

public final void startLists() {
		ListInfo listInfo = wordDoc.getListDoc();
		// With no list info the pool's lists are left untouched.
		if (listInfo==null) return;
		
	 Vector lvlfs		= listInfo.m_pLVLFs;
	 LFO [] pLFO		= listInfo.m_pLFO;
	 LSTF [] pLSTF		= listInfo.m_pLSTF;
	 Vector pLFOLVL		= listInfo.m_pLFOLVL;
             
		// Index in lvlfs of the first level of the current LSTF. It advances by 1 for a simple
		// list and by 9 otherwise, even for invalid entries, so skipped entries still use up their
		// slots. For example, entries simple, multi, simple start at 0, 1 and 10.
		int LVLFCounter		= 0;

		if (pLSTF != null) {
			
			Lists lists= new Lists();

			int count = pLSTF.length;
			for (int i = 0; i < count; i++) {

				if (pLSTF[i].isValid() == true){
						ListDef	listDef = new ListDef();
						LSTF	listData = pLSTF[i];
						
						// The ID is the LSTF position i, so IDs skip any invalid entries and stay
						// usable as indices into pLSTF.
						listDef.setListDefID(i);
						listDef.setLsid (W_listDef.toLSID(new Integer(listData.get_lsid())));
						
						String nsid = pLSTF[i].get_plt();
						if (nsid!=null) listDef.setPlt(nsid);
					
						int tplc = pLSTF[i].get_tplc();
						listDef.setTmpl(W_listDef.toLSID(new Integer(tplc)));
					

						//---- Style link id
						listInfo=wordDoc.getListDoc();
						String  link_StyleId=null;
						// The name for LSTF i is read from position i+2, and only when the names
						// list is long enough.
						if (listInfo._m_ListNames.size()>i+2) link_StyleId=(String)listInfo._m_ListNames.get(i+2);
						
						listInfo=wordDoc.getListDoc();
						ListStyleLink slink=null;
						// Links are keyed by the LSTF position. Only a link that is not a style
						// link, to a style whose sti is not 107, records anything, both on the
						// ListDef and in the map that fillListStyleLink consumes.
						if (listInfo._m_listStyleLinks!=null)
							slink=(ListStyleLink)listInfo._m_listStyleLinks.get(new Integer(i));
						if (slink!=null){
							STDsMgr styles=wordDoc.getStyles();
							STD std=styles.get_STD(slink.get_istd());
							if (std!=null){
								if (slink.isStyleLink())
	  								{
									if (std.get_sti()!=107) { }
									}
								else if (std.get_sti()!=107) {
										link_StyleId= std.get_styleId();
										listDef.setListStyleLink (link_StyleId); 
										wordDoc.getListStyleLinkMap().put(listDef, link_StyleId);
									}
							}
						}
					
						
						
						TPLCVector tplcVector = null;
						// Per-level tplc values for LSTF i, if present, are handed down to each
						// level.
						if (listInfo._m_lvl_tplcVectors!=null){
							if (listInfo._m_lvl_tplcVectors.get(i)!=null)
								tplcVector = (TPLCVector)listInfo._m_lvl_tplcVectors.get(i);
						}

						boolean simpleList=pLSTF[i].isSimpleList();
						//---- set up one listDef by level
						controlList(listDef, pLSTF[i], lvlfs, tplcVector, LVLFCounter, simpleList);

					//---- add
					lists.addListDef(listDef);
				}
				LVLFCounter=(pLSTF[i].isSimpleList())? LVLFCounter+1 : LVLFCounter+9;
			}
			
			
			if (pLFO!=null){
				// add List
				for (int i=0; i<pLFO.length; i++){
					LFO lfo=pLFO[i];
					int listId=lfo.get_lsid();
					// An LFO whose lsid matches no LSTF falls back to position 0, because
					// get_equal_listDefID returns 0 on no match.
					int ListDefId=get_equal_listDefID(pLSTF, listId);
					LSTF lfstf= pLSTF[ListDefId];
					if (lfstf.isValid()==false) continue;
					
					List list = new List();
					// List instances are numbered from one, while pLFO and pLFOLVL stay
					// zero-based, so i and not ilfo is passed on to setLvlOverride.
					int ilfo=i+1;
					if (Debug.DEBUG) Debug.ASSERT(i>0, true); //has to be greater than 0
					list.setIlfo(ilfo);

					list.setIlst(ListDefId);
					lists.addList(list);
					setLvlOverride(list, pLFOLVL, i);
				}
			}
			
			// Replaces any lists already in the pool with the ones built here.
			document.getPropertiesPool().lists = lists;
		}
	}




/**
 * Builds one LvlOverride per LFOLVL entry at pLFOLVL position ilfo. A null vector, an out-of-range
 * index or a null entry leaves the list without overrides.
 */
void setLvlOverride(List list, Vector pLFOLVL, int ilfo){
	if (pLFOLVL == null || ilfo < 0 || ilfo >= pLFOLVL.size()) return;
	LFOLVL [] lfolvls=(LFOLVL [])pLFOLVL.get(ilfo);
	if (lfolvls==null) return;
	
	for (int i=0; i<lfolvls.length; i++){
		LvlOverride lvlOverride= new LvlOverride();
		
		LFOLVL lfolvl=lfolvls[i];

		short level=lfolvl.get_ilvl();
		lvlOverride.setIlvl(level);
		
		LVLF oLVLF=lfolvl.get_oLVLF();

		if (oLVLF!=null){
			Lvl lvlImpl  = new Lvl();
			lvlImpl.setIlvl(level);
			// A null LSTF and level 0 are passed, so override levels never get a paragraph-style
			// link. The Lvl is kept only if at least one value was set.
			set_lvl(lvlImpl, null, oLVLF, 0);
			if (lvlImpl.isEmpty()==false)
   				lvlOverride.setLvl(lvlImpl);
		}

		// A start override is set only when the flag is on and a value was actually read.
		if (lfolvl.isStartAt()){
		  Integer startOv=lfolvl.get_iStartAt();
		  if (startOv!=null)
			lvlOverride.setStartOverride(startOv);
		}
		
		list.addLvlOverride(level, lvlOverride);
	}
}




/**
 * A simple list takes the single LVLF at LVLFCounter as level 0. Otherwise up to 9 consecutive
 * LVLFs are taken, stopping at the vector's end. For example, with counter 10 and 15 LVLFs, levels
 * 0 to 4 are built.
 */
void controlList(
  ListDef listDef,
  LSTF lstfAt,
  Vector lvlfs, 
  TPLCVector tplcVector, 
  int LVLFCounter, 
  boolean isSimpleList){
int level=0;
	if (isSimpleList){
		if (LVLFCounter < 0 || LVLFCounter >= lvlfs.size()) return;
		LVLF lvlfAt = (LVLF)lvlfs.get(LVLFCounter);
		set_lvl_listDef(listDef, lstfAt, lvlfAt, 0, tplcVector);
	}
	else{
		for (; level < 9; level++) {
			int lvlfIndex = level + LVLFCounter;
			if (lvlfIndex < 0 || lvlfIndex >= lvlfs.size()) break;
			LVLF lvlfAt = (LVLF)lvlfs.get(lvlfIndex);
			set_lvl_listDef(listDef, lstfAt, lvlfAt,level, tplcVector);
		}
	}
}


private void set_lvl_listDef( ListDef listDef, LSTF lstfAt, LVLF lvlfAt, int level, TPLCVector tplcVector) {
	// A null LVLF adds no Lvl, so later levels shift down in the ListDef's level list.
	if (lvlfAt == null) return;

	{
		Lvl lvlImpl  = new Lvl();
		lvlImpl.setIlvl(level);
		//------ Tplc
		if (tplcVector!=null){
			if (tplcVector.get_tplcs()!=null){
				// The tplc is taken by level index only when the vector holds tplc values.
				int tplc=tplcVector.get_tplc(level);
				lvlImpl.setTplc(W_lvl.toTPLC(new Integer(tplc)));
			}
		}
		
		Boolean tentative	= new Boolean(lvlfAt.isTentative());
		set_lvl(lvlImpl, lstfAt, lvlfAt, level);
	listDef.addLvl(lvlImpl);
	}
}


	/**
	 * \b Aufgaben:
	 * -# Erzeugen eines Lvl-Implementations
	 * 
	 * \@param levelImpl_generic	Generic type for LIstDef and LvlOverride
	 * \@param lvlfAt	LVLF of /p ilvl stream
	 */
private void set_lvl(  Lvl levelImpl_generic,
  LSTF lstfAt, 
  LVLF lvlfAt, 
  int levelIndex
  ){

	  {
		int iStartAT = lvlfAt.get_iStartAt();
		if (iStartAT!= 0) levelImpl_generic.setStart(new Integer(iStartAT));
	  }
	

	  {
		int nfc = lvlfAt.get_nfc();
		if (nfc != 0x0 ) {
			levelImpl_generic.setNfc(new Integer(nfc));
		}
	}

	{
		//------ set link to style of the level
        if (lstfAt != null && lstfAt.get_rgistd() != null
                && levelIndex >= 0 && levelIndex < lstfAt.get_rgistd().length
                && lstfAt.get_rgistd()[levelIndex] != 0xfff) {
            STDsMgr stds = wordDoc.getStyles();
            if (stds._STDs.size() > lstfAt.get_rgistd()[levelIndex] && lstfAt.get_rgistd()[levelIndex] >= 0) {
                String istdString = stds.getStyleID(lstfAt.get_rgistd()[levelIndex]);
                if (istdString != null) { 
                    int styleId = wordDoc.changeSTDIdToWriteModelStyleId(istdString, 0, document);
                    if (styleId != -1) {
                        Style s = document.getPropertiesPool().getStyle(styleId);
                        if (s != null) {
                            int type = s.getType();
                            // 0: paragraph style
                            if (type == 0) {
                                levelImpl_generic.setPStyle(styleId);
                            }
                        }
                    }
                }
            }
        }
    }
	  
	  {
	    short value = lvlfAt.get_ixchFollow();
		// The suffix is copied only when ixchFollow is nonzero.
		if (value != 0) {
		String suff= lvlfAt.get_suff();
			if (suff!=null) levelImpl_generic.setSuff(suff);
		}
	}

	/***lvl Text***/
	{
      String lvlText = lvlfAt.get_lvlText();
      if (lvlText != null) {
        // A level text made of the single NUL character is treated as absent.
        if (lvlText.equals(Character.toString((char) 0x0)) == false) {
          levelImpl_generic.setLvlText(lvlText);
        }
      }
	}
	  
	  
	{
		//------ Legacy
		boolean legacy      = lvlfAt.isLegacy();
		if (legacy){
			Legacy l=new Legacy();
			l.legacy=legacy;

			l.legacySpace = lvlfAt.get_dxaSpace();
			l.legacyIndent = lvlfAt.get_dxaIndent();
			levelImpl_generic.setLegacy(l);
		}
	}

	  
	{
		Integer jc = new Integer(lvlfAt.get_jc());
		// The boxed value is never null, so jc is always set. Values outside 0 to 2 only trip a
		// debug assertion and are still stored.
		if (jc!=null){
      		short jcValue = lvlfAt.get_jc();
  			switch (jcValue){
  				case 0:
  				case 1:
  				case 2: break;
  				default: if (Debug.DEBUG) Debug.ASSERT(false);
  			}
  			levelImpl_generic.setLvlIJc(jcValue);
		}
	}

	  
	{
		byte [] papxAt = lvlfAt.get_papx();

		
		PAP pap=new PAP(null);
		set_papx(pap, papxAt);
		// Pooled paragraph properties are created only when some sprm changed the PAP. The Lvl
		// stores the pool index returned by addParagraphProperties.
		if (pap.isEmpty()==false){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			XCParagraph.start_pPr(wordDoc, document, pap, paragraphProperties);
			if (JDebug.DUMP) JDebug.dump_println(0, "\n~~List Paragraph Property~~~~~~~~~~~~~~~~~~~~~");
			if (JDebug.DUMP) JDebug.dump_println(0, "--PAP");

			levelImpl_generic.setParagraphProperties(document.getPropertiesPool().addParagraphProperties(paragraphProperties));
		}
	}

	
	  
	{
		byte [] rPr = lvlfAt.get_chpx();
		
		CHP chp=new CHP();
		set_chpx(chp, rPr);

		// Run properties follow the same rule: they are converted and pooled only if the CHP
		// received a property.
		if (chp.isEmptyProperties()==false){
			RunProperties runProperties = new RunProperties();
			XCRun.set_rPr(wordDoc, null, null, chp, runProperties,  document);
			levelImpl_generic.setRunProperties(document.getPropertiesPool().addRunProperties(runProperties));
		}
		
		
  	}
	
	}
	  
	  
	  
	  
	  

/**
 * ausfhren aller PAPX Operationen
 */
private static void set_papx(final PAP pap_i, final byte [] papx_i) {
	// Walks the sprm stream as a 2-byte opcode followed by an operand. Bits 10 to 12 give the sprm
	// type, so 0x2403 gives (0x0400)>>10 = 1, and only type 1 is applied to the PAP. The loop
	// stops once 2 or fewer bytes remain.
	final Struct structPapxInit = new Struct(papx_i);

	int cbSize = papx_i.length;
	int offset = 0;
	if (JDebug.DUMP) System.out.println("-----------------------------");
	while (cbSize > 2)
	{
		int opcode = structPapxInit.getUINT16At(offset);
		offset += 2;
		
		if (JDebug.DUMP) System.out.println("\t\t****************sprms(list PAP): " + Integer.toHexString(opcode));
		int operandSize = 0;
		int type =(opcode & 0x1c00) >> 10;
		if (1 == type) operandSize = pap_i.uncompressPAPXOpCode(opcode, structPapxInit,offset);
		 cbSize -= 2;
		// The offset advances by the operand size that uncompressPAPXOpCode returns. For opcodes
		// it does not decode, only the two opcode bytes are passed.
		if (operandSize>0) {
			cbSize -= operandSize;
			offset += operandSize;
		}
 	}
}


					
					//-----------------------------------------------------------------------------------------------
					// CHPx
					//-----------------------------------------------------------------------------------------------

					
private static void set_chpx(final CHP chp_i, final byte [] chpx_i) {
	final Struct structChpxInit = new Struct(chpx_i);
	
	int cbSize = chpx_i.length;
	int 	offset = 0;
	int operandSize = 0;
	int opcode = 0;
	if (JDebug.DUMP) System.out.println("");
	while (cbSize > 2)
	{
		opcode = structChpxInit.getUINT16At(offset); offset += 2;
		int type =(opcode & 0x1c00) >> 10;
		// Type 2 sprms are applied to the CHP. For example, 0x6A03 gives (0x0800)>>10 = 2.
		if (2 == type) {
			if (JDebug.DUMP) System.out.println("\t\t****************sprms(list CHP): " + Integer.toHexString(opcode));
			operandSize = chp_i.uncompressCHPXOpCode(opcode, structChpxInit, offset);
		}
		else // CHPX_TYPE_OTHER
		{
			if (JDebug.DUMP) System.out.println("\t\t****************sprms(list none): " + Integer.toHexString(opcode));
			// For other types, the top three bits give the spra, which sets the operand size to
			// skip. For 0x6A03 that is 0x6000>>13 = 3. Spra 6 means the length is read from the
			// byte at the offset.
			final int spra = (opcode & 0xE000) >> 13;
			if (spra != 6) {
				operandSize = WordDoc.getSpraOperandSize(spra); }
			else {
				operandSize = structChpxInit.getUINT8At(offset) + 1;
				offset++; }
		}
		cbSize -= 2;
		if (operandSize>0) {
			cbSize -= operandSize;
			offset += operandSize;}
	}
}
					

	
	
/**
 * Linear search returning the first LSTF position with the given lsid. It returns 0 when none
 * matches, which cannot be told apart from a match at 0.
 */
static int get_equal_listDefID(LSTF [] pLSTF, int lsid){
	for (int i=0; i<pLSTF.length; i++)
		if (pLSTF[i].get_lsid()==lsid) return(i);
	return(0);
}



/**
 * For each ListDef recorded in startLists, finds the linked ListStyle and follows its paragraph
 * properties' list properties to the ListDef holding the style's levels. It then copies those
 * levels into the linked ListDef.
 */
public final void  fillListStyleLink(){
PropertiesPool p=document.getPropertiesPool();
	Set keySet = wordDoc.getListStyleLinkMap().keySet();
	for (Iterator iter = keySet.iterator(); iter.hasNext();) {
		ListDef listDef = (ListDef) iter.next();
		String styleId=wordDoc.getListStyleLinkMap().get(listDef);
        ListStyle ls = ((ListStyle) (Object) StyleUtils.getStyleFromStyleId(p, styleId));
        
        int index1=ls.getParagraphProperties();
        // A style without paragraph properties (index -1) has no list to copy from.
        if (index1==-1) continue;
        
        ParagraphProperties pp1=p.getParagraphProperties(index1);
        ListProperties lid1=pp1.getListPr();
		ListDef fromListDef = ListUtils.getListDef(p, lid1);
		
		ArrayList lvlList1 = fromListDef.getLvl();
		int ll1=lvlList1.size();
		
		ArrayList lvlList2 = listDef.getLvl();

		// A ListDef with no level list receives every level of the source in order.
		if (lvlList2==null){
			int level=0;
			for (; level < ll1; level++) {
				listDef.addLvl((Lvl)lvlList1.get(level));
			}
			continue;
		}
		
		
		int level=0;
		for (; level < ll1; level++) {
			// Otherwise a source level is appended only where the target's entry at the same
			// position is null.
			if (lvlList2.get(level)==null)
				listDef.addLvl((Lvl)lvlList1.get(level));
		}

	}
}//fillListStyleLink



}

//=================================================================================================
