package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.seltatec.io.RoBinary;

/**
 * When slide change a sound is allowed for any slide, this sound meta data is SoundData form.
 */
public final class SoundData extends MAtom {
	
	/**
	 * Holds the sound bytes set by the caller; null until setSoundBinary is called.
	 */
	private RoBinary soundBinary;
	
	/**
	 * Constructor
	 * 
	 * @param header header
	 */
	public SoundData(MHeader header) {
		super(header);
	}
	
	/**
	 * Set the sound binary
	 * 
	 * @param soundBinary the sound binary
	 */
	public final void setSoundBinary(RoBinary soundBinary) {
		// Stored as given; no copy is made.
		this.soundBinary = soundBinary;
	}
	
	/**
	 * Get the sound binary.
	 * 
	 * @return the sound binary
	 */
	public final RoBinary getSoundBinary(){
		return soundBinary;
	}
	
}
