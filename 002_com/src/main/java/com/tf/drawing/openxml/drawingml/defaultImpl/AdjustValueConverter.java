/*
 * Converts preset-shape adjust values in both directions between named DrawingML entries ("adj",
 * "adj1", "adj2" and so on, mostly on a 100000 scale) and a positional VML Integer array (mostly
 * on a 21600 scale). A static initializer fills per-shape-id tables of linear Equation objects,
 * output permutations and default values. toVMLValues and toDrawingMLValues first handle the shape
 * ids that need ratio-dependent or hand-written formulas in a switch. All other ids fall back to
 * the tables through the private overloads of the same names. Height and width reach the
 * conversion only as a ratio passed to the ByBound and ByAnother helpers; the DML helpers undo the
 * VML ones when given the reciprocal ratio.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static state: the four maps are filled by the private put helpers, which are called
 * only from the static initializer, so after class initialization the conversion methods only read
 * them.
 */
public final class AdjustValueConverter {

	/*
	 * ###################################################################
	 * VML
	 * ###################################################################
	 */

	private static Equation NORMAL_EQUATION_TO_VML = new Equation(0.216, 0.0);
	/**
	 * Mirror of the normal mapping: 0 becomes 21600 and 100000 becomes 0 before truncation.
	 */
	private static Equation REVERSE_EQUATION_TO_VML = new Equation(-0.216, 21600.0);
	/**
	 * Half-scale mirror: 0 becomes 10800 and 100000 becomes 0, so 50000 lands at 5400 before
	 * truncation.
	 */
	private static Equation EXCEPTIONAL_REVERSE_EQUATION_TO_VML1 = new Equation(-0.108, 10800.0);
	/**
	 * Full slope starting at 10800: 0 becomes 10800 and 50000 becomes 0; inputs above 50000 go
	 * negative, which is why toVMLValues clamps "adj" to 50000 for the ids that use this entry.
	 */
	private static Equation EXCEPTIONAL_REVERSE_EQUATION_TO_VML2 = new Equation(-0.216, 10800.0);
	/**
	 * Normal mapping shifted up by 10800: 0 becomes 10800, -50000 becomes 0 and 50000 becomes
	 * 21600 before truncation.
	 */
	private static Equation EXCEPTION_EQUATION_TO_VML = new Equation(0.216, 10800.0);

	/*
	 * ###################################################################
	 * DML
	 * ###################################################################
	 */
	private static Equation NORMAL_EQUATION_TO_DML = new Equation(4.62962962962963, 0.0);
	/**
	 * Each DML equation is the algebraic inverse of the VML equation of the same kind; 4.6296...
	 * is 100000/21600 rounded, so here 21600 maps back to about 0 and 0 to 100000, undoing
	 * REVERSE_EQUATION_TO_VML.
	 */
	private static Equation REVERSE_EQUATION_TO_DML = new Equation(-4.62962962962963, 100000.0);
	/**
	 * Inverse of EXCEPTIONAL_REVERSE_EQUATION_TO_VML1: from v = 10800 - 0.108x it solves x =
	 * 100000 - v/0.108, so 5400 maps back to about 50000.
	 */
	private static Equation EXCEPTIONAL_REVERSE_EQUATION_TO_DML1 = new Equation(-9.25925925925926, 100000.0);
	/**
	 * Inverse of EXCEPTIONAL_REVERSE_EQUATION_TO_VML2: x = 50000 - v/0.216, so 10800 maps back to
	 * about 0 and 0 to 50000.
	 */
	private static Equation EXCEPTIONAL_REVERSE_EQUATION_TO_DML2 = new Equation(-4.62962962962963, 50000.0);
	/**
	 * Inverse of EXCEPTION_EQUATION_TO_VML: x = v/0.216 - 50000, so 10800 maps back to about 0 and
	 * 21600 to about 50000.
	 */
	private static Equation EXCEPTION_EQUATION_TO_DML = new Equation(4.62962962962963, -50000.0);

	/**
	 * Per shape id, one equation for each adjust value in input order; the array length fixes how
	 * many values the table path reads.
	 */
	private static final Map<Integer, Equation[]> equationMapToVML = new HashMap<Integer, AdjustValueConverter.Equation[]>(100);
	/**
	 * Same layout for VML to DML; for ids that also have an orderMap entry, the arrays are listed
	 * in VML output order so that reordering on both sides round-trips the values.
	 */
	private static final Map<Integer, Equation[]> equationMapToDML = new HashMap<Integer, AdjustValueConverter.Equation[]>(100);
	/**
	 * Per shape id, the output permutation used by both directions: output position i takes
	 * converted value order[i].
	 */
	private static final Map<Integer, Integer[]> orderMap = new HashMap<Integer, Integer[]>(100);
	/**
	 * DrawingML values that toVMLValues uses when the caller supplies none; only ids 43, 46, 49
	 * and 52 have entries.
	 */
	private static final Map<Integer, Integer[]> defaultAdjustValuesMap = new HashMap<Integer, Integer[]>();

	// linear mapping: slope * origin + intercept, truncated to int
	private static final class Equation {

		/**
		 * Multiplier applied to the source value; negative for the mirrored mappings.
		 */
		private double slope;
		/**
		 * Offset added after scaling, in units of the target scale.
		 */
		private double intercept;

		Equation(double slope, double intercept) {
			this.slope = slope;
			this.intercept = intercept;
		}

		/**
		 * The cast truncates toward zero, so a negative sum such as -0.7 becomes 0, and a sum a
		 * hair below a whole number drops by one.
		 */
		final int apply(double origin) {
			return (int)(slope * origin + intercept);
		}
	}

	static {

		/*
		 * VML
		 */

		putEquationsToVML(5, NORMAL_EQUATION_TO_VML);

		// One equation per adjust value; multi-value shapes such as 35, 36 and 41 to 52 repeat the
		// normal mapping, so each of their values is scaled on its own.
		putEquationsToVML(34, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(35, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(36, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(38, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(39, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(40, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(16, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(2, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(10, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(11, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(21, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(84, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(185, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(98, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(186, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(97, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(183, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(184, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(65, REVERSE_EQUATION_TO_VML);

		putEquationsToVML(187, EXCEPTIONAL_REVERSE_EQUATION_TO_VML2);

		putEquationsToVML(58, EXCEPTIONAL_REVERSE_EQUATION_TO_VML2);
		putEquationsToVML(59, EXCEPTIONAL_REVERSE_EQUATION_TO_VML2);
		putEquationsToVML(60, EXCEPTIONAL_REVERSE_EQUATION_TO_VML2);
		putEquationsToVML(92, EXCEPTIONAL_REVERSE_EQUATION_TO_VML2);

		// For 53 the second value uses the half-scale mirror; with putOrder(53, 1, 0) the VML
		// output becomes [mirror(adj2), normal(adj1)].
		putEquationsToVML(53, NORMAL_EQUATION_TO_VML, EXCEPTIONAL_REVERSE_EQUATION_TO_VML1);
		putEquationsToVML(54, REVERSE_EQUATION_TO_VML, EXCEPTIONAL_REVERSE_EQUATION_TO_VML1);

		putEquationsToVML(107, NORMAL_EQUATION_TO_VML, EXCEPTIONAL_REVERSE_EQUATION_TO_VML1, REVERSE_EQUATION_TO_VML);

		putEquationsToVML(108, REVERSE_EQUATION_TO_VML, EXCEPTIONAL_REVERSE_EQUATION_TO_VML1, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(64, NORMAL_EQUATION_TO_VML, EXCEPTION_EQUATION_TO_VML);
		putEquationsToVML(188, NORMAL_EQUATION_TO_VML, EXCEPTION_EQUATION_TO_VML);

		// Both values use the centred mapping, so a DrawingML value of 0 becomes 10800.
		putEquationsToVML(61, EXCEPTION_EQUATION_TO_VML, EXCEPTION_EQUATION_TO_VML);
		putEquationsToVML(62, EXCEPTION_EQUATION_TO_VML, EXCEPTION_EQUATION_TO_VML);
		putEquationsToVML(63, EXCEPTION_EQUATION_TO_VML, EXCEPTION_EQUATION_TO_VML);
		putEquationsToVML(106, EXCEPTION_EQUATION_TO_VML, EXCEPTION_EQUATION_TO_VML);

		putEquationsToVML(41, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(44, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(47, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(50, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(42, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(45, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(48, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(51, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		putEquationsToVML(43, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(46, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(49, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);
		putEquationsToVML(52, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML, NORMAL_EQUATION_TO_VML);

		/*
		 * DrawingML
		 */

		putEquationsToDML(5, NORMAL_EQUATION_TO_DML);

		// Covers the same ids as the VML table, with each equation replaced by its inverse, so a
		// value converted to VML and back lands near where it started.
		putEquationsToDML(34, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(35, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(36, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(38, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(39, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(40, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(16, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(2, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(10, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(11, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(21, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(84, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(185, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(98, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(186, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(97, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(183, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(184, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(65, REVERSE_EQUATION_TO_DML);

		putEquationsToDML(187, EXCEPTIONAL_REVERSE_EQUATION_TO_DML2);

		putEquationsToDML(58, EXCEPTIONAL_REVERSE_EQUATION_TO_DML2);
		putEquationsToDML(59, EXCEPTIONAL_REVERSE_EQUATION_TO_DML2);
		putEquationsToDML(60, EXCEPTIONAL_REVERSE_EQUATION_TO_DML2);
		putEquationsToDML(92, EXCEPTIONAL_REVERSE_EQUATION_TO_DML2);

		// Listed in VML output order: for 53 the VML array is [mirror(adj2), normal(adj1)], so
		// index 0 takes the inverse mirror and index 1 the inverse normal, and orderMap's [1, 0]
		// then puts adj1 before adj2 again.
		putEquationsToDML(53, EXCEPTIONAL_REVERSE_EQUATION_TO_DML1, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(54, EXCEPTIONAL_REVERSE_EQUATION_TO_DML1, REVERSE_EQUATION_TO_DML);

		// Same scheme for 107: the VML output is [mirror(adj2), normal(adj1), reverse(adj3)],
		// these inverses give back [adj2, adj1, adj3], and order [1, 0, 2] swaps the first two
		// back.
		putEquationsToDML(107, EXCEPTIONAL_REVERSE_EQUATION_TO_DML1, NORMAL_EQUATION_TO_DML, REVERSE_EQUATION_TO_DML);

		putEquationsToDML(108, EXCEPTIONAL_REVERSE_EQUATION_TO_DML1, REVERSE_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(64, NORMAL_EQUATION_TO_DML, EXCEPTION_EQUATION_TO_DML);
		putEquationsToDML(188, NORMAL_EQUATION_TO_DML, EXCEPTION_EQUATION_TO_DML);

		putEquationsToDML(61, EXCEPTION_EQUATION_TO_DML, EXCEPTION_EQUATION_TO_DML);
		putEquationsToDML(62, EXCEPTION_EQUATION_TO_DML, EXCEPTION_EQUATION_TO_DML);
		putEquationsToDML(63, EXCEPTION_EQUATION_TO_DML, EXCEPTION_EQUATION_TO_DML);
		putEquationsToDML(106, EXCEPTION_EQUATION_TO_DML, EXCEPTION_EQUATION_TO_DML);

		putEquationsToDML(41, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(44, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(47, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(50, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(42, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(45, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(48, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(51, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		putEquationsToDML(43, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(46, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(49, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);
		putEquationsToDML(52, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML, NORMAL_EQUATION_TO_DML);

		/*
		 * Order of the converted values
		 */
		putOrder(53, 1,0);
		// [1, 0] and [1, 0, 2] are their own inverses, so one entry serves both directions.
		putOrder(54, 1, 0);
		putOrder(107, 1, 0, 2);
		putOrder(108, 1, 0, 2);

		// Reversals are also self-inverse: the 4-, 6- and 8-value shapes come out reversed in VML
		// and return to input order in DrawingML.
		putOrder(41, 3, 2, 1, 0);
		putOrder(44, 3, 2, 1, 0);
		putOrder(47, 3, 2, 1, 0);
		putOrder(50, 3, 2, 1, 0);
		putOrder(42, 5, 4, 3, 2, 1, 0);
		putOrder(45, 5, 4, 3, 2, 1, 0);
		putOrder(48, 5, 4, 3, 2, 1, 0);
		putOrder(51, 5, 4, 3, 2, 1, 0);
		putOrder(43, 7, 6, 5, 4, 3, 2, 1, 0);
		putOrder(46, 7, 6, 5, 4, 3, 2, 1, 0);
		putOrder(49, 7, 6, 5, 4, 3, 2, 1, 0);
		putOrder(52, 7, 6, 5, 4, 3, 2, 1, 0);

		/*
		 * Default adjust values
		 */
		putDefaultAdjustValues(43, 18750, -8333, 18750, -16667, 100000, -16667, 112963, -8333);
		// Eight defaults per id; toVMLValues stores them as "adj1" to "adj8" in the caller's map
		// before converting, because there is more than one value.
		putDefaultAdjustValues(46, 18750, -8333, 18750, -16667, 100000, -16667, 112963, -8333);
		putDefaultAdjustValues(49, 18750, -8333, 18750, -16667, 100000, -16667, 112963, -8333);
		putDefaultAdjustValues(52, 18750, -8333, 18750, -16667, 100000, -16667, 112963, -8333);
	}
	
	/**
	 * Stores the varargs array itself; a later call with the same id replaces the earlier entry.
	 */
	private static void putDefaultAdjustValues(Integer id, Integer... values) {
		defaultAdjustValuesMap.put(id, values);
	}

	/**
	 * Same rule as the other put helpers: the array is kept as passed and a repeated id
	 * overwrites.
	 */
	private static void putEquationsToVML(Integer id, Equation... eq) {
		equationMapToVML.put(id, eq);
	}

	private static void putEquationsToDML(Integer id, Equation... eq) {
		equationMapToDML.put(id, eq);
	}

	/**
	 * Every index listed must be valid for the converted values of that id, or the reorder loops
	 * throw IndexOutOfBoundsException.
	 */
	private static void putOrder(Integer id, Integer... order) {
		orderMap.put(id, order);
	}

	/**
	 * Converts named DrawingML adjust values into a positional VML array for presetGeomId. Returns
	 * null when the map is empty and has no defaults, and for ids listed as having no VML values.
	 * The caller's map may change: defaults are inserted and some entries are clamped in place. A
	 * case unboxes each value it reads to int, so the keys that case reads must be present.
	 */
	public static Integer[] toVMLValues(Map<String, Integer> listOfAdj, int presetGeomId, double greatHeight, double greatWidth) {
		Integer[] result = null;
		
		// if there're no adjust values, then get the default adjust values.
		if (listOfAdj.size() == 0) {
			// Only 43, 46, 49 and 52 have defaults; for any other id an empty map yields null.
			Integer[] defaultVal = defaultAdjustValuesMap.get(presetGeomId);
			if (defaultVal != null) {
				
				for (int i = 0; i < defaultVal.length; i++) {
					// A single default would be stored under "adj" and several under "adj1",
					// "adj2" and so on, which are the keys the non-empty branch reads.
					if (defaultVal.length == 1) {
						listOfAdj.put("adj", defaultVal[i]);
					} else {
						listOfAdj.put("adj" + (i+1), defaultVal[i]);
					}
				}

				// The map now holds eight entries, so the recursive call takes the else branch and
				// does not recurse again.
				result = AdjustValueConverter.toVMLValues(listOfAdj, presetGeomId, greatHeight, greatWidth);
			}
		} else { // if exists.

			// Sized to the number of supplied values; cases that write fixed slots such as adj[3]
			// need the map to hold at least that many entries.
			Integer[] adj = new Integer[listOfAdj.size()];

			// Each case either sets result, returns null, or only clamps map entries and leaves
			// result null so that the table path below still runs.
			switch (presetGeomId) {
				case 9:
					adj = new Integer[1];
					// Case 9 builds a fresh one-slot array whatever the map size, and converts adj
					// with the width/height ratio and an input cap of 50000.
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj"), 50000);
					result = adj;
					break;
				case 23:
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj"), 50000);
					result = adj;
					break;
				case 22:
				case 85:
				case 86:
					// These ids use height/width, so for a wide shape the ratio is below 1 and
					// toVMLValueByBound scales the converted value down instead of capping the
					// input.
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj"), 50000);
					result = adj;
					break;
				case 7:
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj"), 100000);
					result = adj;
					break;
				case 13:
				case 94:
					// Output order differs from input: position 0 comes from adj2 through the
					// reverse bound and position 1 from adj1 through the half-scale mirror. With
					// ratio 1, adj1 40000 and adj2 30000, that gives about 21600 - 6480 = 15120
					// and 10800 - 4320 = 6480.
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatWidth / greatHeight, listOfAdj.get("adj2"), 100000);
					adj[1] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj1"));
					result = adj;
					break;
				case 66:
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj2"), 100000);
					adj[1] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj1"));
					result = adj;
					break;
				case 67:
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatHeight / greatWidth, listOfAdj.get("adj2"), 100000);
					adj[1] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj1"));
					result = adj;
					break;
				case 68:
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj2"), 100000);
					adj[1] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj1"));
					result = adj;
					break;
				case 70:
					adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj1"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj2"), 50000);
					result = adj;
					break;
				case 69:
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj2"), 50000);
					adj[1] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj1"));
					result = adj;
					break;
				case 15:
				case 55:
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatWidth / greatHeight, listOfAdj.get("adj"), 100000);
					result = adj;
					break;
				case 102:
					// adj2 is converted first, and toVMLValueByAnother receives adj1 as the
					// dimension and adj2 as the limit; toDrawingMLValues recovers adj2 first for
					// the same reason.
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatHeight / greatWidth, listOfAdj.get("adj2"), 50000);
					adj[1] = AdjustValueConverter.toVMLValueByAnother(greatHeight / greatWidth, listOfAdj.get("adj1"), listOfAdj.get("adj2"));
					adj[2] = AdjustValueConverter.toVMLValueByBound(1, greatWidth / greatHeight, listOfAdj.get("adj3"), 100000);
					result = adj;
					break;
				case 103:
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatHeight / greatWidth, listOfAdj.get("adj2"), 50000);
					adj[1] = AdjustValueConverter.toVMLValueByAnother(greatHeight / greatWidth, listOfAdj.get("adj1"),
							listOfAdj.get("adj2"));
					adj[2] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj3"), 100000);
					result = adj;
					break;
				case 104:
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatWidth / greatHeight, listOfAdj.get("adj2"), 50000);
					adj[1] = AdjustValueConverter.toVMLValueByAnother(greatWidth / greatHeight, listOfAdj.get("adj1"),
							listOfAdj.get("adj2"));
					adj[2] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj3"), 100000);
					result = adj;
					break;
				case 105:
					adj[0] = AdjustValueConverter.toVMLValueByBound(1, greatWidth / greatHeight, listOfAdj.get("adj2"), 50000);
					adj[1] = AdjustValueConverter.toVMLValueByAnother(greatWidth / greatHeight, listOfAdj.get("adj1"),
							listOfAdj.get("adj2"));
					adj[2] = AdjustValueConverter.toVMLValueByBound(1, greatHeight / greatWidth, listOfAdj.get("adj3"), 100000);
					result = adj;
					break;
				case 87:
				case 88:
					// Only the first value depends on the ratio, with an input cap of 25000 or an
					// output cap of 5400; adj2 uses the plain normal mapping.
					adj[0] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj1"), 25000);
					adj[1] = AdjustValueConverter.NORMAL_EQUATION_TO_VML.apply(listOfAdj.get("adj2"));
					result = adj;
					break;
				case 77:
					// Four values in a fixed permutation: positions 0 to 3 come from adj4, adj2,
					// adj3 and adj1, each with its own mapping type; toDrawingMLValues for 77
					// reads them back in this permuted order.
					adj[0] = AdjustValueConverter.REVERSE_EQUATION_TO_VML.apply(listOfAdj.get("adj4"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(3, greatHeight / greatWidth, listOfAdj.get("adj2"), 50000);
					adj[2] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj3"), 100000);
					adj[3] = AdjustValueConverter.toVMLValueByBound(2, greatHeight / greatWidth, listOfAdj.get("adj1"), 100000);
					result = adj;
					break;
				case 78:
					adj[0] = AdjustValueConverter.NORMAL_EQUATION_TO_VML.apply(listOfAdj.get("adj4"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(3, greatHeight / greatWidth, listOfAdj.get("adj2"), 50000);
					adj[2] = AdjustValueConverter.toVMLValueByBound(1, greatWidth / greatHeight, listOfAdj.get("adj3"), 100000);
					adj[3] = AdjustValueConverter.toVMLValueByBound(2, greatHeight / greatWidth, listOfAdj.get("adj1"), 100000);
					result = adj;
					break;
				case 79:
					adj[0] = AdjustValueConverter.REVERSE_EQUATION_TO_VML.apply(listOfAdj.get("adj4"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(3, greatWidth / greatHeight, listOfAdj.get("adj2"), 50000);
					adj[2] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj3"), 100000);
					adj[3] = AdjustValueConverter.toVMLValueByBound(2, greatWidth / greatHeight, listOfAdj.get("adj1"), 100000);
					result = adj;
					break;
				case 80:
					adj[0] = AdjustValueConverter.NORMAL_EQUATION_TO_VML.apply(listOfAdj.get("adj4"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(3, greatWidth / greatHeight, listOfAdj.get("adj2"), 50000);
					adj[2] = AdjustValueConverter.toVMLValueByBound(1, greatHeight / greatWidth, listOfAdj.get("adj3"), 100000);
					adj[3] = AdjustValueConverter.toVMLValueByBound(2, greatWidth / greatHeight, listOfAdj.get("adj1"), 100000);
					result = adj;
					break;
				case 81:
					adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj4"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(3, greatHeight / greatWidth, listOfAdj.get("adj2"), 50000);
					adj[2] = AdjustValueConverter.toVMLValueByBound(0, greatWidth / greatHeight, listOfAdj.get("adj3"), 50000);
					adj[3] = AdjustValueConverter.toVMLValueByBound(2, greatHeight / greatWidth, listOfAdj.get("adj1"), 100000);
					result = adj;
					break;
				case 82:
					adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(listOfAdj.get("adj4"));
					adj[1] = AdjustValueConverter.toVMLValueByBound(3, greatWidth / greatHeight, listOfAdj.get("adj2"), 50000);
					adj[2] = AdjustValueConverter.toVMLValueByBound(0, greatHeight / greatWidth, listOfAdj.get("adj3"), 50000);
					adj[3] = AdjustValueConverter.toVMLValueByBound(2, greatWidth / greatHeight, listOfAdj.get("adj1"), 100000);
					result = adj;
					break;
				case 12:
				case 19:
				case 57:
				case 76:
				case 83:
				case 89:
				case 90:
				case 91:
				case 93:
				case 95:
				case 99:
				case 101:
				// These ids return null at once and skip the generic path.
				case 182:
					// no VML adjust values for these shapes
					return null;
				case 323:
				case 322:
				case 321:
					adj = new Integer[1];
					// Passed through unchanged, with no scaling.
					adj[0] = listOfAdj.get("adj");
					result = adj;
					break;
				case 108:
					// Clamps adj2 in the caller's map to 75000, then falls through to the table
					// path, whose equations and order for 108 apply to the clamped value; cutLimit
					// then bounds the second and third outputs.
					if(listOfAdj.get("adj2") > 75000) listOfAdj.put("adj2", 75000);
					break;
				case 309:
					// Only the exact pair 16200000, 16200000 is rewritten, to 16200000 and
					// 16100000; any other pair reaches the table path, which has no equations for
					// 309 and returns the values unchanged.
					if(listOfAdj.get("adj1") == 16200000 && listOfAdj.get("adj2") == 16200000) {
						adj[0] = 16200000;
						adj[1] = 16100000;
						result = adj;
					}
					break;
				case 92:
				case 58:
				case 187:
				case 60:
				case 59: 
					// Clamps adj to 50000 so that EXCEPTIONAL_REVERSE_EQUATION_TO_VML2, which
					// these ids use in the table path, does not go below 0: 50000 maps to 0 before
					// truncation.
					if(listOfAdj.get("adj") > 50000) listOfAdj.put("adj", 50000);
					break;
					
				case 96:
					// Scales, shifts by 16515 and rounds: adj 50000 becomes 10800 + 16515 = 27315;
					// case 96 of toDrawingMLValues subtracts 16515 to undo this.
					adj[0] = (int)Math.round((listOfAdj.get("adj") * 21600) / 100000.0 + 16515);
					result = adj;
					break;
			}

			// Generic path: copy the map into positional order, then apply the equation table.
			if (result == null) {
				if (listOfAdj.size() == 1) {
					// These six ids keep their single value under "adj1" instead of "adj", the
					// same key toDrawingMLValues writes for them.
					if (presetGeomId == 34 || presetGeomId == 38 || presetGeomId == 311 || presetGeomId == 315 ||
							presetGeomId == 316 || presetGeomId == 317) {
						adj[0] = listOfAdj.get("adj1");
					} else {
						adj[0] = listOfAdj.get("adj");
					}
				} else if (listOfAdj.size() > 1) {
					// Reads "adj1" to "adjN", where N is the map size, so the keys must run from 1
					// with no gaps; a gap leaves a null slot that throws NullPointerException on
					// unboxing if the id has equations.
					for (int i = 0; i < listOfAdj.size(); i++) {
						adj[i] = listOfAdj.get("adj" + Integer.toString(i + 1));
					}
				}
				// Ids with no equation entry come back as the raw collected values.
				result = AdjustValueConverter.toVMLValues(adj, presetGeomId);
				
				// cut the limit
				if(presetGeomId == 107 || presetGeomId == 108) {
					// Keeps the second and third VML values of 107 and 108 strictly inside the
					// 21600 range; for 107 a reverse-mapped adj3 of 0 gives 21600, which cutLimit
					// turns into 21599.
					result[1] = cutLimit(result[1]);
					result[2] = cutLimit(result[2]);
				}
			}
		}
		
		return result;
	}

	/**
	 * Applies the id's equations to positional values, then reorders them when orderMap has an
	 * entry. Only as many inputs as the equation array lists are read: extra inputs are dropped,
	 * and a shorter input throws ArrayIndexOutOfBoundsException.
	 */
	private static Integer[] toVMLValues(Integer[] adjValues, int presetGeomId) {
		Integer[] result = null;
		Equation[] eqs = equationMapToVML.get(presetGeomId);

		if (eqs != null) {
			List<Integer> tmpList = new ArrayList<Integer>(eqs.length);

			for (int i = 0; i < eqs.length; i++) {
				tmpList.add(eqs[i].apply(adjValues[i]));
			}

			List<Integer> orderedList = new ArrayList<Integer>(eqs.length);
			Integer[] order = orderMap.get(presetGeomId);

			if (order != null) {
				for (int i = 0; i < order.length; i++) {
					// Output i takes converted value order[i]: with order [1, 0] and converted [a,
					// b], the result is [b, a].
					orderedList.add(tmpList.get(order[i]));
				}
				tmpList = orderedList;
			}

			result = tmpList.toArray(new Integer[tmpList.size()]);
		} else {
			// No equations for this id, so the input array itself is returned, not a copy.
			result = adjValues;
		}

		return result;
	}
	
	/**
	 * Clamps into 1 to 21599: 0 and negatives become 1, and 21600 and above become 21599.
	 */
	private static int cutLimit(int v) {
		if(v <= 0) {
			v = 1;
		} else if(v > 21599) {
			v = 21599;
		}
		
		return v;
	}
	
	/**
	 * Converts one DrawingML value to VML with a ratio correction; type selects the mapping (0
	 * normal, 1 reverse, 2 half-scale mirror, 3 mirror from 10800), and limit is the largest input
	 * accepted when ratio is at least 1. Any other type returns 0.
	 */
	private static int toVMLValueByBound(int type, double ratio, int value, int limit) {
		int result = 0;

		switch (type) {
			case 0:
				// At ratio 1 or more the input is capped at limit and mapped directly; below 1 it
				// is mapped uncapped and then scaled. Value 40000 at ratio 0.5 gives about 8640 *
				// 0.5 = 4320.
				if(ratio >= 1) {
					if(value > limit) {
						result = AdjustValueConverter.NORMAL_EQUATION_TO_VML.apply(limit);
					} else {
						result = AdjustValueConverter.NORMAL_EQUATION_TO_VML.apply(value);
					}
					
				} else {
					result = (int)(AdjustValueConverter.NORMAL_EQUATION_TO_VML.apply(value) * ratio);
				}
					       
				// limit
				if(limit == 100000 && result > 21600) {
					result = 21600;
				} else if(limit == 50000 && result > 10800) {
					result = 10800;
				} else if(limit == 25000 && result > 5400){
					result = 5400;
				}
				
				break;
				
			case 1:
				int _result;
				
				if(ratio >= 1) {
					if(value > limit) {
						_result = AdjustValueConverter.REVERSE_EQUATION_TO_VML.apply(limit);
					} else {
						_result = AdjustValueConverter.REVERSE_EQUATION_TO_VML.apply(value);
					}
				} else {
					// Below ratio 1 the value is scaled before mirroring: value 30000 at ratio 0.5
					// gives (100000 - 15000) * 21600 / 100000 = 18360.
					_result = (int)(((100000 - (value * ratio)) * 21600) / 100000);
				}
				
				// A negative result, possible once value times ratio exceeds 100000, leaves result
				// at 0.
				if(_result >= 0) result = _result;
				
				break;
				
			case 2:
				if(ratio >= 1) {
					if(value > limit) {
						result = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(limit);
					} else {
						result = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML1.apply(value);
					}
				} else {
					// Like type 1 but halved: value 20000 at ratio 0.5 gives (100000 - 10000) *
					// 21600 / 200000 = 9720; no cap or sign check follows.
					result = (int)(((100000 - (value * ratio)) * 21600) / (2 * 100000));
				}
				
				break;
				
			case 3:
				if(ratio >= 1) {
					if(value > limit) {
						result = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML2.apply(limit);
					} else {
						result = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_VML2.apply(value);
					}
				} else {
					// Mirrors around 50000: value 20000 at ratio 0.5 gives (50000 - 10000) * 21600
					// / 100000 = 8640.
					result = (int)(((50000 - (value * ratio)) * 21600) / 100000);
				}
				
				break;
		}

		return result;
	}

	/**
	 * Converts a value measured against another: dimension is the dependent DrawingML value and
	 * limit the one it depends on. At ratio 1 or more with limit up to 50000 it maps 100000 plus
	 * half their difference: dimension 50000 and limit 25000 give (100000 + 12500) * 21600 /
	 * 100000 = 24300. With a larger limit, dimension / limit is integer division before scaling;
	 * below ratio 1 the integer-halved difference is multiplied by the ratio.
	 */
	private static int toVMLValueByAnother(double ratio, int dimension, int limit) {
		return ratio >= 1 ? limit <= 50000 ? (int)
				(((100000.0 + ((dimension - limit) / 2.0)) * 21600) / 100000) : (int)(
				((75000.0 + (dimension / limit * 100000.0) / 4.0) * 21600) / 100000) : (int)(
				((100000 + (((dimension - limit) / 2) * ratio)) * 21600) / 100000);
	}

	/*
	 * ###################################################################
	 * DrawingML
	 * ###################################################################
	 */

	public static LinkedHashMap<String, Integer> toDrawingMLValues(Integer[] adjValues, int presetGeomId, double greatHeight,
			double greatWidth) {
		// Insertion order is kept, so keys come out as adj1, adj2 and so on, followed by any extra
		// guide values added at the end.
		LinkedHashMap<String, Integer> result = new LinkedHashMap<String, Integer>(8);
		Integer[] adj = null;

		// Ids 178 to 181 use the tables and orders of 41, 44, 47 and 50; the remapped id is also
		// the one tested in the key-naming and extra-guide steps below.
		if (presetGeomId == 178) {
			presetGeomId = 41;
		}

		if (presetGeomId == 179) {
			presetGeomId = 44;
		}

		if (presetGeomId == 180) {
			presetGeomId = 47;
		}

		if (presetGeomId == 181) {
			presetGeomId = 50;
		}

		// Ids unknown to PresetGeometry yield an empty map.
		if (PresetGeometry.getPresetGeomType(presetGeomId) != null) {
			switch (presetGeomId) {
				case 7:
				case 9:
					adj = new Integer[1];

					if (adjValues[0] != null) {
						// The ratio here is the reciprocal of the one toVMLValues uses for the
						// same shape, which lets toDMLValueByBound undo the VML scaling; a null
						// input slot leaves its output slot null.
						adj[0] = AdjustValueConverter.toDMLValueByBound(0, greatHeight / greatWidth, adjValues[0]);
					}
					break;
				case 22:
				case 85:
				case 86:
					adj = new Integer[1];

					if (adjValues[0] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[0]);
					}
					break;
				case 15:
				case 55:
					adj = new Integer[1];

					if (adjValues[0] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(1, greatHeight / greatWidth, adjValues[0]);
					}
					break;
				case 13:
				case 94:
					adj = new Integer[2];

					if (adjValues[1] != null) {
						// Positions swap back relative to the VML array: VML position 1, made from
						// adj1, becomes adj1, and VML position 0, made from adj2, becomes adj2.
						adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[1]);
					}

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(1, greatHeight / greatWidth, adjValues[0]);
					}
					break;
				case 66:
				case 69:
					adj = new Integer[2];

					if (adjValues[1] != null) {
						adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[1]);
					}

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(0, greatHeight / greatWidth, adjValues[0]);
					}
					break;
				case 67:
					adj = new Integer[2];

					if (adjValues[1] != null) {
						adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[1]);
					}

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(1, greatWidth / greatHeight, adjValues[0]);
					}
					break;
				case 68:
					adj = new Integer[2];

					if (adjValues[1] != null) {
						adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[1]);
					}

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[0]);
					}
					break;
				case 70:
					adj = new Integer[2];

					if (adjValues[0] != null) {
						adj[0] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[0]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[1]);
					}
					break;
				case 102:
					adj = new Integer[3];

					if (adjValues[0] != null) {
						// adj2 is recovered first from VML position 0 because the next step needs
						// it as the limit; if that position is null, adj1 stays null too.
						adj[1] = AdjustValueConverter.toDMLValueByBound(1, greatWidth / greatHeight, adjValues[0]);
					}

					if (adj[1] != null && adjValues[1] != null) {
						// Continuing toVMLValueByAnother's example: VML 24300 at ratio 1 with
						// limit 25000 gives (112500 - 100000) * 2 * 1 + 25000 = 50000.
						adj[0] = AdjustValueConverter.toDMLValueByAnother(greatWidth / greatHeight, adjValues[1], adj[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(1, greatHeight / greatWidth, adjValues[2]);
					}
					break;
				case 103:
					adj = new Integer[3];

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(1, greatWidth / greatHeight, adjValues[0]);
					}

					if (adj[1] != null && adjValues[1] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByAnother(greatWidth / greatHeight, adjValues[1], adj[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(0, greatHeight / greatWidth, adjValues[2]);
					}
					break;
				case 104:
					adj = new Integer[3];

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(1, greatHeight / greatWidth, adjValues[0]);
					}

					if (adj[1] != null && adjValues[1] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByAnother(greatHeight / greatWidth, adjValues[1], adj[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[2]);
					}
					break;
				case 105:
					adj = new Integer[3];

					if (adjValues[0] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(1, greatHeight / greatWidth, adjValues[0]);
					}

					if (adj[1] != null && adjValues[1] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByAnother(greatHeight / greatWidth, adjValues[1], adj[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(1, greatWidth / greatHeight, adjValues[2]);
					}
					break;
				case 87:
				case 88:
					adj = new Integer[2];

					if (adjValues[0] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[0]);
					}

					if (adjValues[1] != null) {
						// adj2 uses the plain inverse mapping, matching its VML conversion.
						adj[1] = AdjustValueConverter.NORMAL_EQUATION_TO_DML.apply(adjValues[1]);
					}
					break;
				case 77:
					adj = new Integer[4];

					if (adjValues[3] != null) {
						// Reads the VML array in its permuted order: position 3 holds adj1, 1
						// holds adj2, 2 holds adj3 and 0 holds adj4, so each is inverted with the
						// matching type and put back at its own index.
						adj[0] = AdjustValueConverter.toDMLValueByBound(2, greatWidth / greatHeight, adjValues[3]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(3, greatWidth / greatHeight, adjValues[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(0, greatHeight / greatWidth, adjValues[2]);
					}

					if (adjValues[0] != null) {
						adj[3] = AdjustValueConverter.REVERSE_EQUATION_TO_DML.apply(adjValues[0]);
					}
					break;
				case 78:
					adj = new Integer[4];

					if (adjValues[3] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(2, greatWidth / greatHeight, adjValues[3]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(3, greatWidth / greatHeight, adjValues[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(1, greatHeight / greatWidth, adjValues[2]);
					}

					if (adjValues[0] != null) {
						adj[3] = AdjustValueConverter.NORMAL_EQUATION_TO_DML.apply(adjValues[0]);
					}
					break;
				case 79:
					adj = new Integer[4];

					if (adjValues[3] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(2, greatHeight / greatWidth, adjValues[3]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(3, greatHeight / greatWidth, adjValues[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[2]);
					}

					if (adjValues[0] != null) {
						adj[3] = AdjustValueConverter.REVERSE_EQUATION_TO_DML.apply(adjValues[0]);
					}
					break;
				case 80:
					adj = new Integer[4];

					if (adjValues[3] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(2, greatHeight / greatWidth, adjValues[3]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(3, greatHeight / greatWidth, adjValues[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(1, greatWidth / greatHeight, adjValues[2]);
					}

					if (adjValues[0] != null) {
						adj[3] = AdjustValueConverter.NORMAL_EQUATION_TO_DML.apply(adjValues[0]);
					}
					break;
				case 81:
					adj = new Integer[4];

					if (adjValues[3] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(2, greatWidth / greatHeight, adjValues[3]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(3, greatWidth / greatHeight, adjValues[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(0, greatHeight / greatWidth, adjValues[2]);
					}

					if (adjValues[0] != null) {
						adj[3] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[0]);
					}
					break;
				case 82:
					adj = new Integer[4];

					if (adjValues[3] != null) {
						adj[0] = AdjustValueConverter.toDMLValueByBound(2, greatHeight / greatWidth, adjValues[3]);
					}

					if (adjValues[1] != null) {
						adj[1] = AdjustValueConverter.toDMLValueByBound(3, greatHeight / greatWidth, adjValues[1]);
					}

					if (adjValues[2] != null) {
						adj[2] = AdjustValueConverter.toDMLValueByBound(0, greatWidth / greatHeight, adjValues[2]);
					}

					if (adjValues[0] != null) {
						adj[3] = AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(adjValues[0]);
					}
					break;
				case 96:
					adj = new Integer[1];

					if (adjValues[0] != null) {
						// Undoes VML case 96: 27315 gives (27315 - 16515) * 100000 / 21600 =
						// 50000.
						adj[0] = (int)Math.round((adjValues[0] - 16515) * 100000.0 / 21600.0);
					}
					break;
				// These ids leave adj null, so neither the key step nor the extra guides run and
				// the map comes back empty.
				case 1:
				case 12:
				case 19: case 57:
				case 23:
				case 32:
				case 33:
				case 37:
				case 76:
				case 83:
				case 89:
				case 90:
				case 91:
				case 93:
				case 95:
				case 99:
				case 101:
				case 176:
				case 182: 
				case 189:
				case 190:
				case 191:
				case 192:
				case 193:
				case 194:
				case 195:
				case 196:
				case 197:
				case 198:
				case 199:
				case 200:
					// no DrawingML adjust values for these shapes
					break;
				default:
					// All other ids go through the tables; ids with no equations get their leading
					// values copied unchanged.
					adj = AdjustValueConverter.toDMLValues(adjValues, presetGeomId);
					break;
			}

			if (adj != null) {
				// Key naming matches toVMLValues: one value is stored as "adj", or as "adj1" for
				// the six listed ids; several values are stored by position as "adj1" onward,
				// skipping null positions, so [null, 5] yields only adj2.
				if(adj.length == 1){
					if(adj[0] != null){
						if (presetGeomId == 34 || presetGeomId == 38 || presetGeomId == 311 || presetGeomId == 315 ||
								presetGeomId == 316 || presetGeomId == 317) {
							result.put("adj1", adj[0]);
						} else {
							result.put("adj", adj[0]);
						}
					}
				} else if (adj.length > 1) {
					for (int i = 0; i < adj.length; i++) {
						if (adj[i] != null) result.put("adj" + Integer.toString(i + 1), adj[i]);
					}
				}
			}

			// extra guide values for some shapes
			if (adj != null) {
				// Extra guide entries are added only for these ids and only when the matching
				// adjust entry was produced; their values are fixed constants, not derived from
				// the input.
				switch (presetGeomId) {
					case 62:
						if (result.get("adj1") != null && result.get("adj2") != null) {
							result.put("adj3", 16667);
						}
						break;
					case 9:
						if (result.get("adj") != null) {
							result.put("vf", 115470);
						}
						break;
					
					case 321:
						if (result.get("adj") != null) {
							result.put("hf", 115470);
						}
						break;
					case 322:
						if (result.get("adj") != null) {
							result.put("hf", 102572);
							result.put("vf", 105210);
						}
						break;
					case 323:
						if (result.get("adj") != null) {
							result.put("hf", 105146);
						}
						break;
				}
			}
		}

		return result;
	}



	/**
	 * Table-driven inverse of the private toVMLValues: applies the id's DML equations to the
	 * non-null positions, then applies orderMap. Null inputs are skipped rather than kept, so
	 * later converted values move to lower positions before the order is applied.
	 */
	private static Integer[] toDMLValues(Integer[] adjValues, int presetGeomId) {
		Integer[] result = null;
		Equation[] eqs = equationMapToDML.get(presetGeomId);

		if (eqs != null) {
			List<Integer> tmpList = new ArrayList<Integer>(eqs.length);

			for (int i = 0; i < eqs.length; i++) {
				// An input shorter than the equation array throws ArrayIndexOutOfBoundsException
				// here.
				if (adjValues[i] != null) {
					tmpList.add(eqs[i].apply(adjValues[i]));
				}
			}

			List<Integer> orderedList = new ArrayList<Integer>(eqs.length);
			Integer[] order = orderMap.get(presetGeomId);

			if (order != null) {
				for (int i = 0; i < order.length; i++) {
					orderedList.add(tmpList.get(order[i]));
				}

				tmpList = orderedList;
			}

			result = tmpList.toArray(new Integer[tmpList.size()]);
		} else {
			// Without equations, counts the non-null inputs and copies that many entries from the
			// front of the array.
			int cnt = 0;

			for (int i = 0; i < adjValues.length; i++) {
				if (adjValues[i] != null) {
					cnt++;
				}
			}

			result = new Integer[cnt];

			for (int i = 0; i < result.length; i++) {
				result[i] = adjValues[i];
			}
		}

		return result;
	}

	/**
	 * Inverse of toVMLValueByBound for the same type when given the reciprocal ratio: below 1 the
	 * value is only mapped, otherwise the mapped value is multiplied by the ratio. For type 0, VML
	 * 4320 made at ratio 0.5 comes back at ratio 2 as about 20000 * 2 = 40000. Any other type
	 * returns 0.
	 */
	private static int toDMLValueByBound(int type, double ratio, int value) {
		int result = 0;

		switch (type) {
			case 0:
				result = ratio < 1 ? AdjustValueConverter.NORMAL_EQUATION_TO_DML.apply(value) : (int)
						(AdjustValueConverter.NORMAL_EQUATION_TO_DML.apply(value) * ratio);
				break;
			case 1:
				result = ratio < 1 ? AdjustValueConverter.REVERSE_EQUATION_TO_DML.apply(value) : (int)
						(AdjustValueConverter.REVERSE_EQUATION_TO_DML.apply(value) * ratio);
				break;
			case 2:
				result = ratio < 1 ? AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(value) : (int)
						(AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML1.apply(value) * ratio);
				break;
			case 3:
				result = ratio < 1 ? AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML2.apply(value) : (int)
						(AdjustValueConverter.EXCEPTIONAL_REVERSE_EQUATION_TO_DML2.apply(value) * ratio);
				break;
		}

		return result;
	}

	/**
	 * Inverse counterpart of toVMLValueByAnother, taking the reciprocal ratio and the
	 * already-recovered value as limit; the first and third branches solve the matching VML
	 * formulas for the dimension. Below ratio 1 with limit up to 50000, VML 24300 and limit 25000
	 * give (112500 - 100000) * 2 + 25000 = 50000.
	 */
	private static int toDMLValueByAnother(double ratio, int dimension, int limit) {
		return ratio < 1 ? limit <= 50000 ? (int)((dimension * 100000.0 / 21600.0 - 100000.0) * 2.0 + limit)
				: (int)((dimension * 100000.0 / 21600.0 - 75000.0) * 4.0 / 100000.0 + limit)
				: (int)((dimension * 100000.0 / 21600.0 - 100000.0) * 2.0 * ratio + limit);
	}
}
