/*
 * Reads a group of earlier section properties. Before any control word is read, the constructor
 * writes a default value into the old section properties for each property that the new section
 * properties carry. It then builds a SEP over the old section properties, so the group's control
 * words overwrite those defaults. Properties absent from the new section are left as they were in
 * the old one. On close, a missing right page margin is filled from the left one.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.SEP;
import com.tf.write.filter.xmlmodel.w.W_cols;
import com.tf.write.filter.xmlmodel.w.W_lnNumType;
import com.tf.write.filter.xmlmodel.w.W_paperSrc;
import com.tf.write.filter.xmlmodel.w.W_pgBorders;
import com.tf.write.filter.xmlmodel.w.W_pgMar;
import com.tf.write.filter.xmlmodel.w.W_pgNumType;
import com.tf.write.filter.xmlmodel.w.W_pgSz;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_vAlign;

/**
 * {\oldsprops}
 * {@link RTFReader}
 */
public final class Dst_OLDSPROPS extends Destination {
	private SEP sep = null;
	/**
	 * Kept for close, which patches the page margins after the group's control words have been
	 * applied.
	 */
	W_sectPr old_sectPr = null;
	
	/**
	 * 생성자
	 * @param reader
	 */
	public Dst_OLDSPROPS(RTFReader reader, W_sectPr old_sectPr, W_sectPr new_sectPr) {
		super(reader);
		
		// Both section objects must be non-null; each check below looks at the new section and
		// writes only into the old one.
		if(new_sectPr.get_type() != null){
			old_sectPr.set_type(0);
		}
		if(new_sectPr.get_pgSz() != null){
			// Only an orientation leads to a fresh page-size object, with orientation 0; a page
			// size without an orientation adds nothing here.
			if(new_sectPr.get_pgSz().get_orient() != null){
				W_pgSz pgsz = new W_pgSz();
				old_sectPr.set_pgSz(pgsz);
				pgsz.set_orient(0);
			}
		}
		if(new_sectPr.get_paperSrc() != null){
			W_paperSrc newpapersrc = new_sectPr.get_paperSrc();
			// A fresh paper-source object goes into the old section whenever the new one has any,
			// and only the trays the new one sets get 0.
			W_paperSrc oldpapersrc = new W_paperSrc();
			old_sectPr.set_paperSrc(oldpapersrc);
			if(newpapersrc.get_first()!= null){
				oldpapersrc.set_first(0);
			}
			if(newpapersrc.get_other()!= null){
				oldpapersrc.set_other(0);
			}
		}
		if(new_sectPr.get_pgBorders() != null){
			W_pgBorders newpgBorders = new_sectPr.get_pgBorders();
			W_pgBorders oldpgBorders = new W_pgBorders();
			old_sectPr.set_pgBorders(oldpgBorders);
			if(newpgBorders.get_display() != null){
				oldpgBorders.set_display(0);
			}
			if(newpgBorders.get_offset_from() != null){
				// Unlike the other border defaults, the offset base gets 1.
				oldpgBorders.set_offset_from(1);
			}
			if(newpgBorders.get_z_order() != null){
				oldpgBorders.set_z_order(0);
			}
			if(newpgBorders.getTopBorder() != null){
				// Each side that the new borders set gets an empty border made in the old ones.
				oldpgBorders.makeTopBorder();
			}
			if(newpgBorders.getLeftBorder() != null){
				oldpgBorders.makeLeftBorder();
			}
			if(newpgBorders.getBottomBorder() != null){
				oldpgBorders.makeBottomBorder();
			}
			if(newpgBorders.getRightBorder() != null){
				oldpgBorders.makeRightBorder();
			}
		}
		if(new_sectPr.get_lnNumType() != null){
			W_lnNumType newlnType = new_sectPr.get_lnNumType();
			W_lnNumType oldlnType = new W_lnNumType();
			old_sectPr.set_lnNumType(oldlnType);
			if(newlnType.get_count_by() != null){
				oldlnType.set_count_by(0);
			}
			if(newlnType.get_distance() != null){
				oldlnType.set_distance(0);
			}
			if(newlnType.get_restart() != null){
				oldlnType.set_restart(0);
			}
			if(newlnType.get_start() != null){
				oldlnType.set_start(0);
			}
		}
		if(new_sectPr.get_pgNumType() != null){
			W_pgNumType newPgType = new_sectPr.get_pgNumType();
			W_pgNumType oldPgType = new W_pgNumType();
			old_sectPr.set_pgNumType(oldPgType);
			if(newPgType.get_chap_sep() != null){
				oldPgType.set_chap_sep(0);
			}
			if(newPgType.get_chap_style() != null){
				oldPgType.set_chap_style(0);
			}
			if(newPgType.get_fmt() != null){
				oldPgType.set_fmt(0);
			}
			if(newPgType.get_start() != null){
				oldPgType.set_start(0);
			}
		}
		if(new_sectPr.get_cols() != null){
			W_cols newcols = new_sectPr.get_cols();
			W_cols oldcols = new W_cols();
			old_sectPr.set_cols(oldcols);
			
			//각각 있는 경우에만 기본값을 넣어줌.
			if(newcols.get_equalWidth() != null){
				oldcols.set_equalWidth(true);
			}
			if(newcols.get_num() != null){
				// Example: a new section that sets only a column count of 3 leaves the old one
				// with a column object whose count is 1 and whose other fields are unset.
				oldcols.set_num(1);
			}
			if(newcols.get_sep() != null){
				oldcols.set_sep(false);
			}
		}
		if(new_sectPr.get_vAlign() != null){
			// Vertical alignment defaults to value 0 whenever the new section has one.
			W_vAlign align = new W_vAlign();
			old_sectPr.set_vAlign(align);
			align.set_val(0);
		}
		if(new_sectPr.get_noEndnote() != null){
			// The four flags below each default to false when they are present in the new section,
			// whatever their value there.
			old_sectPr.set_noEndnote(false);
		}
		if(new_sectPr.get_titlePg() != null){
			old_sectPr.set_titlePg(false);
		}
		if(new_sectPr.get_bidi() != null){
			old_sectPr.set_bidi(false);
		}
		if(new_sectPr.get_rtlGutter() != null){
			old_sectPr.set_rtlGutter(false);
		}
		
		// The SEP is built only after the defaults are written, with its own fresh BRC, so it
		// starts from the defaulted old section.
		sep = new SEP(reader, new BRC(reader), old_sectPr);
		this.old_sectPr = old_sectPr;
	}
		
	public final void close() {
		if(old_sectPr.get_pgMar() != null){
			W_pgMar pgmar = old_sectPr.get_pgMar();
			// Example: a left margin of 1800 with no right margin gives a right margin of 1800; a
			// right margin that is already set, or a missing left one, leaves the margins
			// unchanged.
			if(pgmar.get_right() == null){
				if (pgmar.get_left() != null) {
					pgmar.set_right(pgmar.get_left());
				}
			}
		}
	}
	
	public final boolean handleControlWord(ControlWord controlWord) {
		// Every control word, with or without a value, goes to the SEP, and its result decides
		// whether the word counts as handled.
		return sep.handleControlWord(controlWord);
	}
	
	public final boolean handleControlWord(ControlWord controlWord, int value) {
		return sep.handleControlWord(controlWord, value);
	}
}
