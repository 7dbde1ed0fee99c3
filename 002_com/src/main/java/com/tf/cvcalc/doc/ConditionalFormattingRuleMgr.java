package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatPropertyApplyInfo;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 조건부서식을 관장하는 매니저.
 */
public final class ConditionalFormattingRuleMgr{

	/** 조건부가 걸린 모든 영역을 포괄하는 영역 */
	private CVRange bounds;	

	/** 모든 규칙들이 들어 있는 리스트 */
	public List<ConditionalFormattingRule> rules;
	
	/** 조건부가 걸리는 영역들 */
	public List<CVRegion> ruleRegionList;

	/** 평가 시 모든 규칙 종류를 대상으로 할지 여부 */
	public boolean supportCf12;

	/** 조건부서식의 우선순위 */
	private int lastPriority;

	/** 우선순위 소트를 위한 Comparator */	
    private RulePriorityComparator priorityComparator;	
	
	
	/**
	 * 신규생성
	 */
	public ConditionalFormattingRuleMgr(){
		this.priorityComparator = new RulePriorityComparator();
		this.applyInfo = new CellFormatPropertyApplyInfo();
		this.rules = new ArrayList<ConditionalFormattingRule>();
		this.tempRange = new CVRange();
	}

	/**
	 * 조건부서식을 평가한다.
	 * book, sheet, row, col 을 바탕으로 조건부서식을 평가하고 기본 CellFormat  를 이용하여 새로운 CellFormat 를 생성하여 그 인덱스를 반환한다.
	 * @param book
	 * @param rSheet
	 * @param row
	 * @param col
	 * @param format_global_index
	 * @return the new cell format index.
	 */
	public final int evaluate(ABook book, int rSheet, int row, int col, int format_global_index){
	    CellFont font = null;
		CellFormat fmt = null, df_fmt = null;
		// Cells outside the union of all rule regions are rejected cheaply; with no rule ever
		// added, bounds is null and the incoming format index is returned unchanged.
		if(bounds == null || !bounds.contains(row,col)){
			return format_global_index;
		}
		if(ruleRegionList != null){
			ArrayList<ConditionalFormattingRule> matchRules = null;	
			for(int i=0; i<ruleRegionList.size(); i++){
				final CVRegion tempRgn = ruleRegionList.get(i);
				if(tempRgn.contains(row, col)){
					if(matchRules == null){
						matchRules = new ArrayList<ConditionalFormattingRule>();
					}
					// A cell inside several regions gathers rules from each; when supportCf12 is
					// false only rules of type 0 or 1 are collected.
					findRule(i, matchRules, supportCf12);
				}
			}
			if(matchRules != null){
				matchRules.trimToSize();
				if(matchRules.size() > 1){
			        // Rules are put in the order given by priorityComparator, so that stopIfTrue
			        // cuts off the rules after the first matching one.
			        Collections.sort(matchRules, this.priorityComparator);	
				}
				// applyInfo is shared by every call, so all its flags are cleared before the rules
				// are applied to this cell.
				applyInfo.isFontStyleApplied     = false;
				applyInfo.isFillPatternApplied   = false;
				applyInfo.isForeColorApplied     = false;
				applyInfo.isBackColorApplied     = false;
				applyInfo.isGradientApplied      = false;
				applyInfo.isTextColorApplied     = false;
				applyInfo.isBorderTopApplied     = false;
				applyInfo.isBorderBottomApplied  = false;
				applyInfo.isBorderLeftApplied    = false;
				applyInfo.isBorderRightApplied   = false;
				applyInfo.isBorderDiagApplied    = false;
				applyInfo.isBorderVerticalApplied = false;
				applyInfo.isBorderHorizontalApplied = false;
				applyInfo.isAlignHorizontalApplied = false;
				applyInfo.isAlignVerticalApplied  = false;
				applyInfo.isAlignTextRotationApplied  = false;
				applyInfo.isAlignTextIndentApplied    = false;
				applyInfo.isAlignReadingOrderApplied  = false;
				applyInfo.isAlignWrapTextApplied      = false;
				applyInfo.isAlignJustifyTextApplied   = false;
				applyInfo.isAlignShrinkToFitApplied   = false;
				applyInfo.isAlignMergeCellApplied   = false;
	            applyInfo.isFontTextNameApplied = false;
				applyInfo.isFontUnderlineApplied = false;
				applyInfo.isFontSuperSubApplied = false;
				applyInfo.isFontStrikeThruApplied = false;
				applyInfo.isFontCharsetApplied    = false;
				applyInfo.isFontFamilyApplied     = false;
				applyInfo.isFontSizeApplied       = false;
				applyInfo.isFontSchemeApplied = false;
				applyInfo.isNumberFormatApplied  = false;
				applyInfo.isProtectLockedApplied = false;
				applyInfo.isProtectHiddenApplied = false;
				for(int i=0; i<matchRules.size(); i++){
					final ConditionalFormattingRule rule = matchRules.get(i);
					// Rules whose handleCellFormat is false are skipped without being evaluated,
					// which is what makes the cast below to ConditionalCellFormattingRule hold.
					boolean evalRet = rule.handleCellFormat() && rule.evaluate(book, rSheet, row, col);
					if(evalRet){						
						final ConditionalCellFormattingRule cellRule = (ConditionalCellFormattingRule)rule;
                        int dfIndex = cellRule.getDifferentialCellFormatIndex();
						// A negative differential format index means the rule matched but
						// contributes no formatting; it can still stop later rules.
						if(dfIndex >= 0){
						    final DifferentialCellFormat rule_cfmt = (DifferentialCellFormat)book.differentialCellFormatMgr.get(dfIndex);
						    // The base format and its font are cloned only once, on the first
						    // matching rule, so later rules apply on top of earlier ones and the
						    // shared originals are never changed.
						    if(fmt == null){
						        //디폴트 셀 포맷 기준으로 값을 적용한다.
						        fmt = (CellFormat)book.m_CFormatMgr.get(format_global_index).clone();
						        df_fmt = fmt; 
						        font = (CellFont)book.getCellFontMgr().get(df_fmt.getCellFont()).clone();
						    }
						    final CellFormatPropertyApplyInfo applyInfo = this.applyInfo;
						    
						    rule_cfmt.apply(fmt, font, applyInfo);
						}
						ConditionalFormattingRule.supportStopIfTrue();
						if(rule.stopIfTrue()){
							break;
						}
					}
				}
			}
		}
		if(fmt != null){
            // Fill colour 57 is taken as the default colour here; with a solid fill (pattern type
            // 1) it is swapped with the pattern colour.
            if((fmt.getPatternType() == 1)
                    && (fmt.getFillColor() == 57)){
                // 단색 채우기의 채우기 색이 기본색이면 패턴 색과 교환한다.
               fmt.setFillColor(fmt.getPatternColor());
               fmt.setPatternColor((byte)57);
            }  
            // The font and format are registered through getIndexOf, whose returned index becomes
            // the cell's new format; with no rule applied the original index is returned.
            fmt.setCellFont((short)book.getCellFontMgr().getIndexOf(font));
			return book.m_CFormatMgr.getIndexOf(fmt);
		}
		return format_global_index;
	}	

    
	private CellFormatPropertyApplyInfo applyInfo;

	private CVRange tempRange;

	/**
	 * 격자에 해당 RegionIndex 를 반환한다.
	 * ruleRegionList 에 해당 영역이 없을 경우 새로 추가한다.
	 * @param cvregion
	 * @return
	 */
	public final int getRegionIndex(CVRegion cvregion){
		if(ruleRegionList == null){
			//if the list is not exist. create it.
			ruleRegionList = new ArrayList<CVRegion>();
			ruleRegionList.add(cvregion);		
			return 0;
		}else{
			int idx = ruleRegionList.indexOf(cvregion);
			if(idx == -1){
				//the region is not exist.
				ruleRegionList.add(cvregion);		
				return ruleRegionList.size() - 1;
			}else{
				return idx;
			}
		}
	}	
	
	/**
	 * Gets the size of current rules.
	 * @return the size of current rules 
	 */
	public final int ruleSize(){
		return rules.size();
	}
	
	/**
	 * Gets the number of current regions.
	 * @return the number of current regions. 
	 */
	public final int regionSize(){
		return ruleRegionList == null ? 0 : ruleRegionList.size();
	}	
	
	/**
	 * 주어진 id와 순번으로 조건부서식 규칙을 가져온다.
	 * @param p_id
	 * @param seq
	 * @return the rule object.
	 */
	public final ConditionalFormattingRule getRule(int p_id, int seq){
		int matchCount = -1;
		for(int i=0; i<rules.size(); i++){
			if(rules.get(i).getId() == p_id){
				matchCount++;
				if(matchCount == seq){
					return rules.get(i);
				}
			}
		}
		return null;		
	}	
	
	/**
	 * 주어진 id로 조건부서식 규칙들을 가져온다.
	 * @param p_id
	 * @return the rules, or null if none.
	 */
	public final List<ConditionalFormattingRule> getRulesById(int p_id){
		List<ConditionalFormattingRule> ret = null;
		for(int i=0; i<rules.size(); i++){
			if(rules.get(i).getId() == p_id){
				if(ret == null){
					ret = new ArrayList<ConditionalFormattingRule>();
				}
				ret.add(rules.get(i));
			}
		}
		return ret;		
	}	
	
	/**
	 * Gets the region at the given index.
	 * @return the region, or null if none. 
	 */
	public final CVRegion getRegion(int idx){
		// An index of -1 passes the first test and reaches ruleRegionList.get, which fails on it.
		return idx < -1 || ruleRegionList == null || idx >= ruleRegionList.size() ? null : ruleRegionList.get(idx);
	}
	
	/**
	 * Sets the region at the given index.
	 */
	public final void setRegion(int idx, CVRegion region){		
		// While the list is null, only index 0 creates it; any other index is ignored. Once the
		// list exists, set needs an index already in range.
		if(idx < -1){
			return;
		}
		
		if(ruleRegionList == null){
			if(idx == 0){
				ruleRegionList = new ArrayList<CVRegion>();
				ruleRegionList.add(region);
			}
			return;
		}
		ruleRegionList.set(idx, region);
	}		
	
	/**
	 * remove the rule.
	 * @param rule
	 */
	public final void removeRule(ConditionalFormattingRule rule) {
		this.rules.remove(rule);
	}

	
	/**
	 * add a rule
	 * It will not re-create bounds.
	 * @param rule
	 */
	public final void add(ConditionalFormattingRule rule, boolean sort) {
		// The rule's region index must already be present in ruleRegionList. bounds grows in place
		// and never shrinks, even when rules are removed later.
		CVRange ruleRgn = CVRangeUtil.getUnifiedRange(ruleRegionList.get(rule.getRegionIndex()).getRefs());
		if(bounds == null) {
			bounds = ruleRgn;			
		}else{
			bounds.union(ruleRgn);
		}
		rules.add(rule);
		if(sort){
			// findRule binary searches rules, so the list must be kept sorted in its natural
			// order; when adding with sort false the caller must restore that order before any
			// lookup.
			Collections.sort(rules);
		}
	}	
		
	/**
	 * 새로 만들어 반환한다.
	 * @param regionIndex
	 * @return a list of rules attached to the regionIndex.
	 */
	public final List<ConditionalFormattingRule> getRules(int regionIndex){
		ArrayList<ConditionalFormattingRule> ret = new ArrayList<ConditionalFormattingRule>();
		findRule(regionIndex, ret, true);
		ret.trimToSize();
		return ret;
	}	
	
	/**
	 * The caller's list is filled and returned; rules already in it are not added twice.
	 */
	public final List<ConditionalFormattingRule> getRulesForExport(int regionIndex, List<ConditionalFormattingRule> rules){
		findRule(regionIndex, rules, true);
		if(rules.size() > 1){
		    Collections.sort(rules, new PriorityComparatorForExport());
		}		
		return rules;
	} 	

	/**
	 * remove rules by regionIndex and return the list.
	 * @param regionIndex
	 * @return the removed rules
	 */
	public final List<ConditionalFormattingRule> removeRules(int regionIndex){
		ArrayList<ConditionalFormattingRule> rtn = new ArrayList<ConditionalFormattingRule>();
		findRule(regionIndex, rtn, true);
		rtn.trimToSize();
		// Removing goes through equality on each collected rule, so the whole region group is
		// collected first and the list is not changed while being searched.
		for (int i = 0; i < rtn.size(); i++) {
			removeRule(rtn.get(i));
		}
		return rtn;
	}	

	/**
	 * Binary search finds one rule with this region index, using a DummyRegionRule as the key, and
	 * the walk up and down picks up the rest of the group. This only works if the natural order
	 * keeps rules of one region next to each other.
	 */
	private void findRule(int regionIndex, List<ConditionalFormattingRule> rule_container, boolean all){
        int idx = Collections.binarySearch(rules, new DummyRegionRule(regionIndex));
        if(idx >= 0){
        	//search upward.
        	for(int i=idx - 1; i>=0; i--){
        		ConditionalFormattingRule rule = rules.get(i); 
        		if(rule.getRegionIndex() != regionIndex){
        			break;
        		}else if(rule_container.contains(rule)){
        			continue;
        		}else{
        			addRule(rule, rule_container, all);
        		}
        	}     
        	ConditionalFormattingRule rule = rules.get(idx);
        	if(!rule_container.contains(rule)){
        		addRule(rule, rule_container, all);
        	}
        	//search downward.
        	for(int i=idx + 1; i<rules.size(); i++){
        		rule = rules.get(i); 
        		if(rule.getRegionIndex() != regionIndex){
        			break;
        		}else if(rule_container.contains(rule)){
        			continue;
        		}else{
        			addRule(rule, rule_container, all);
        		}
        	}
        }		
	}

	private static void addRule(ConditionalFormattingRule rule, List<ConditionalFormattingRule> rule_container, boolean all){
		// With all false only types 0 and 1 are kept.
		if(!all){
			if(rule.getType() == 0 || 
					rule.getType() == 1){
				rule_container.add(rule);				
			}
		}else{
			rule_container.add(rule);
		}
	}	
	
	/**
	 * When out is null, a list is created only if some region intersects the range, so null can
	 * come back.
	 */
	public List<ConditionalFormattingRule> findRules(CVRange arange, List<ConditionalFormattingRule> out, boolean all) {		
		List<ConditionalFormattingRule> common = out;
		if(ruleRegionList != null) {
			for(int i=0; i<ruleRegionList.size(); i++) {
				final CVRegion r = ruleRegionList.get(i);
				if(r.intersects(arange)) {
					if(common == null) {
						common = new ArrayList<ConditionalFormattingRule>();
					}
					findRule(i, common, all);
				}				
			}
		}
		return common;
	}	
	
	public static final class PriorityComparatorForExport implements Comparator{
	    
        /**
         * 우선순위가 큰 규칙을 앞에 두고, 같으면 differential format 인덱스 순으로 비교한다.
         */
        public final int compare(Object o1, Object o2) {
            final ConditionalFormattingRule x = (ConditionalFormattingRule)o1;
            final ConditionalFormattingRule y = (ConditionalFormattingRule)o2;
            // A higher priority value sorts first.
            if(x.getPriority() < y.getPriority()){
                return 1;
            }else if(x.getPriority() > y.getPriority()){
                return -1;
            }else{
                if(x instanceof ConditionalCellFormattingRule && y instanceof ConditionalCellFormattingRule){
                    final ConditionalCellFormattingRule xc = (ConditionalCellFormattingRule)x;
                    final ConditionalCellFormattingRule yc = (ConditionalCellFormattingRule)y;
                    // Ties between cell formatting rules go by ascending differential format
                    // index; other pairs count as equal, and the stable sort keeps their order.
                    return xc.getDifferentialCellFormatIndex() > yc.getDifferentialCellFormatIndex() ? 1 : xc.getDifferentialCellFormatIndex() < yc.getDifferentialCellFormatIndex() ? -1 : 0;
                }else{
                    return 0;
                }
            }
        }	    
	}
	
	/**
	 * 각 우선순위를 역순의 우선순위로 대응시킨 맵을 반환한다.
	 * @return
	 */
	public final Map<Integer, Integer> getReversePriorityMapForExport(){
	    // Each distinct priority is kept once.
	    List<Integer> tmpList = new ArrayList<Integer>(rules.size());    
        for(int i=0; i<rules.size(); i++){
            if(tmpList.indexOf(rules.get(i).getPriority()) == -1){
                tmpList.add(rules.get(i).getPriority());
            }
        }
        
        //원래 우선순위를 큰 것 부터 정렬하기.
        Collections.sort(tmpList, Collections.reverseOrder());
        
        List<Integer> ascendingList = new ArrayList<Integer>(tmpList.size());
        ascendingList.addAll(tmpList);
        
        //그 것을 순서대로 다시 정렬한다.
        Collections.sort(ascendingList);
        
        Map<Integer, Integer> map = new HashMap<Integer, Integer>(tmpList.size());
        for(int i=0; i<tmpList.size(); i++){
            // Each priority maps to its mirror in the sorted set; for example 1,2,5 map to 5,2,1.
            map.put(tmpList.get(i), ascendingList.get(i));
        }
        return map;
        
	}
	
	/**
	 * priority = -1 인 규칙에 새 우선순위를 부여한 뒤, 모든 우선순위를 역순으로 재적용한다.
	 */
	public final void updatePriorityAtImport(){
	    int maxPriority = -1;
	    boolean has_priority_m1 = false;
        for(int i=0; i<rules.size(); i++){
            int priority = rules.get(i).getPriority();
            if(priority == -1){
                has_priority_m1 = true;
            }
            maxPriority = Math.max(maxPriority, priority);
        }        
        // When no rule has a priority above -1, numbering starts at 0, so the first unset rule
        // gets 1.
        lastPriority = maxPriority == -1 ? 0 : maxPriority;
	    if(has_priority_m1){
            for(int i=0; i<rules.size(); i++){
                if(rules.get(i).getPriority() == -1){
                    // Rules without a priority are numbered after the highest existing one, in
                    // list order.
                    rules.get(i).setPriority(++lastPriority);
                }
            }
	    }
        
	    //step 2
	    if(rules.size() > 1){
	        List<Integer> tmpList = new ArrayList<Integer>(rules.size());    
	        for(int i=0; i<rules.size(); i++){
	            if(tmpList.indexOf(rules.get(i).getPriority()) == -1){
	                tmpList.add(rules.get(i).getPriority());
	            }
	        }
	        Collections.sort(tmpList);
	        
	        List<Integer> tmpList2 = new ArrayList<Integer>(tmpList.size());
	        tmpList2.addAll(tmpList);
	        
	        Collections.sort(tmpList2, Collections.reverseOrder());
	        int idx;
	        for(int i=0; i<rules.size(); i++){
	            // Every priority is reversed in place; for example 1,3,4 become 4,3,1, so an
	            // imported rule that was highest becomes lowest, and equal priorities stay equal.
	            idx = tmpList.indexOf(rules.get(i).getPriority());
	            rules.get(i).setPriority(tmpList2.get(idx));
	        }
	    }        
	}




}
