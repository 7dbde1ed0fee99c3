/*
 * Static helpers that copy preserved shape values into an SPTable. Each convertX method stores a
 * value of 0 or 1 directly under one shape property, and splits any other value into several flag
 * properties. Each flag state is read at a fixed index through FlagSet.getFlagState and written by
 * setFlagSP as the string "1" or "0". convertVerticies turns a point array into an SPArray of
 * integer x and y pairs.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.drawing.filter.MsoPointArray;
import com.tf.drawing.util.FlagSet;
import com.tf.write.filter.rtf.drawing.SPArray;
import com.tf.write.filter.rtf.drawing.SPConstants;
import com.tf.write.filter.rtf.drawing.ShapeProperty;
import com.tf.write.filter.rtf.ex.rtflib.drawing.SPTable;

import java.awt.Point;

public class PreservedSPConverter implements SPConstants {
	//pictureActive
	private static final int INDEX_pictureActive = 0;
	private static final int INDEX_pictureBiLevel = 1;
	private static final int INDEX_pictureGray = 2;
	
	//Perspective
	private static final int INDEX_fPerspective = 0;
	
	//C3DLightFace
	private static final int INDEX_f3D = 3;
	private static final int INDEX_fc3DMetallic = 2;
	private static final int INDEX_fc3DParallel = 2;
	private static final int INDEX_fc3DLightFace = 0;
	
	//C3DFillHarsh
	private static final int INDEX_fc3DKeyHarsh = 1;
	private static final int INDEX_fC3DRotationCenterAuto = 3;
	private static final int INDEX_fc3DFillHarsh = 0;
	private static final int INDEX_fc3DConstrainRotation = 4;
	
	
	
	public static void convertPictureActive(SPTable spTable, Integer sp) {

                int pictureActive = sp.intValue();
		// Values 0 and 1 are stored as the Integer object itself under SP_pictureActive. Any other
		// value, such as 6, is split into the gray, bi-level and active flags instead, so
		// SP_pictureActive can then receive a string rather than an Integer.
		if ((pictureActive == 0) || (pictureActive == 1)) {
			spTable.addProperty(SP_pictureActive, sp);

		} else {
			setFlagSP(spTable, SP_pictureGray, FlagSet.getFlagState(
                                pictureActive, INDEX_pictureGray));
			setFlagSP(spTable, SP_pictureBiLevel, FlagSet.getFlagState(
                                pictureActive, INDEX_pictureBiLevel));
			setFlagSP(spTable, SP_pictureActive, FlagSet.getFlagState(
                                pictureActive, INDEX_pictureActive));
		}
	}

	public static void convertPerspective(SPTable spTable, Integer sp) {

                int perspective = sp.intValue();
		// For values other than 0 and 1, only the perspective flag at index 0 is read.
		if ((perspective == 0) || (perspective == 1)) {
			spTable.addProperty(SP_fPerspective, sp);

		} else {
			setFlagSP(spTable, SP_fPerspective, FlagSet.getFlagState(
                                perspective, INDEX_fPerspective));

		}
	}
        

	public static void convertC3DLightFace(SPTable spTable, Integer sp) {

                int C3DLightFace = sp.intValue();
		if ((C3DLightFace == 0) || (C3DLightFace == 1)) {
			spTable.addProperty(SP_fc3DLightFace, sp);

		} else {
			// Four properties are written from three distinct indices, since the metallic and
			// parallel flags both read index 2.
			setFlagSP(spTable, SP_f3D, FlagSet.getFlagState(
                                C3DLightFace, INDEX_f3D));
			setFlagSP(spTable, SP_fc3DMetallic, FlagSet.getFlagState(
                                C3DLightFace, INDEX_fc3DMetallic));
			setFlagSP(spTable, SP_fc3DParallel, FlagSet.getFlagState(
                                C3DLightFace, INDEX_fc3DParallel));
			setFlagSP(spTable, SP_fc3DLightFace, FlagSet.getFlagState(
                                C3DLightFace, INDEX_fc3DLightFace));

		}

	}

	public static void convertC3DFillHarsh(SPTable spTable, Integer sp) {

                int C3DFillHarsh = sp.intValue();
		if ((C3DFillHarsh == 0) || (C3DFillHarsh == 1)) {
			spTable.addProperty(SP_fc3DFillHarsh, sp);

		} else {
			// Five flags are read here, from indices 4, 3, 2, 1 and 0 in that order.
			setFlagSP(spTable, SP_fc3DConstrainRotation, FlagSet.getFlagState(
                                C3DFillHarsh, INDEX_fc3DConstrainRotation));
			
			setFlagSP(spTable, SP_fC3DRotationCenterAuto, FlagSet.getFlagState(
                                C3DFillHarsh, INDEX_fC3DRotationCenterAuto));
			
			setFlagSP(spTable, SP_fc3DParallel, FlagSet.getFlagState(
                                C3DFillHarsh, INDEX_fc3DParallel));
			
			setFlagSP(spTable, SP_fc3DKeyHarsh, FlagSet.getFlagState(
                                C3DFillHarsh, INDEX_fc3DKeyHarsh));
			
			setFlagSP(spTable, SP_fc3DFillHarsh, FlagSet.getFlagState(
                                C3DFillHarsh, INDEX_fc3DFillHarsh));

		}

	}

	public static void convertVerticies(SPTable table, MsoPointArray propValue) {
		// The int casts truncate each Point's double coordinates toward zero. Every entry of
		// propValue must be a Point, or the cast throws ClassCastException. An empty array yields
		// an SPArray with no rows.
		int[][] array = new int[propValue.size()][2];
		for (int i = 0; i < propValue.size(); i++) {
			Point point = (Point) propValue.get(i);
			array[i][0] = (int) point.getX();
			array[i][1] = (int) point.getY();
		}
		table.addProperty(SP_pVerticies, new SPArray(8, array));
	}

	private static void setFlagSP(SPTable table, ShapeProperty shapeProperty,
			int state) {
		// A state other than 0 or 1 adds nothing, so the table is left without that property.
		if (state == 1)
			table.addProperty(shapeProperty, "1");
		else if (state == 0)
			table.addProperty(shapeProperty, "0");

	}

}
