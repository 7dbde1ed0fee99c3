/*
 * Converts VML drawing data back into the binary shape property arrays that BinToVml decodes. Path
 * segments become a shared point array plus a segment-command array, adjust handles become 36-byte
 * records, and formulas become 8-byte records. The handle and formula converters write an all-zero
 * record for a null entry so later entries keep their index. Every encoding here is the reverse of
 * a BinToVml decoder: a segment word holds the command in its second byte and the repeat count in
 * its low byte, formula references carry 0x400, handle adjust references carry 0x100, and 4-byte
 * values are split least significant byte first.
 */
package com.tf.drawing.vml.util;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Argument;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.Range;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MsoArray;
import com.tf.drawing.filter.MsoBytesArray;
import com.tf.drawing.filter.MsoIntegerArray;
import com.tf.drawing.filter.MsoPointArray;
import com.tf.drawing.vml.PathSegment;

import java.awt.Point;
import java.util.ArrayList;

public final class VmlToBin implements BinConstant {
	
	/**
	 * pathObjects must be non-null. Each segment adds its points, then an optional behavior word,
	 * then an optional command word; either word is skipped when its mapping returns -1.
	 */
	public static IMsoArray[] createBinPath(PathSegment[] pathObjects) {		
		IMsoArray[] results = new MsoArray[2];
		
		ArrayList vertices = new ArrayList();
		ArrayList segments = new ArrayList();
		
		for(int j=0; j<pathObjects.length; j++) {
			
			PathSegment path = pathObjects[j];
			
			addVertices(vertices, path);								// 점
			
			int vertexBehaviorConstantNumber = behaviorToInt(path.getVertexBehavior()); 	// 선 방향 관련 명령어
			int curveConstantNumber = commandToInt(path.getType()); 		// 곡선, 도형 관련 명령어
			
			// FillMode, Behavior 기타 등등 명령어
			if(vertexBehaviorConstantNumber != -1){
				// The behavior word precedes the drawing command and has count 0, since
				// getVertexCount gives these codes no points and the reader consumes none for it.
				segments.add(new Integer(vertexBehaviorConstantNumber << 8 | 0x0));
			}
			
			if(curveConstantNumber != -1){
				// Example: a bezier segment (type 2) with six params adds three points and the
				// word 0x20<<8 | 1 = 0x2001; BinToVml multiplies that count by
				// getVertexCount(0x20) = 3 and consumes the same three points.
				segments.add(new Integer(curveConstantNumber << 8 | getRepeatCount(path)));			
			}
		}
		
		Point[] verticesArray = new Point[vertices.size()];
		Integer[] segmentsArray = new Integer[segments.size()];
		
		for(int i=0; i<vertices.size(); i++){
			verticesArray[i] = (Point)vertices.get(i);
		}
		
		for(int i=0; i<segments.size(); i++){
			segmentsArray[i] = (Integer)segments.get(i);
		}
		
		// Property ids 0x145 and 0x146 label the vertex and segment arrays; the two belong
		// together because each segment's count decides how many of the shared points it uses.
		results[0] = new MsoPointArray(0x145, verticesArray);
		results[1] = new MsoIntegerArray(0x146, segmentsArray);
		
		return results;
	}
	
	/**
	 * Params are read as consecutive x,y pairs; an odd trailing param is ignored and a null params
	 * array adds nothing.
	 */
	private static void addVertices(ArrayList vertices, PathSegment path){
		Argument[] eqnArgs = path.getParams();
		if(eqnArgs == null){
			return;
		}
		
		int length = eqnArgs.length / 2;
		
		for(int i=0; i<length; i++) {
			int x = argToInt(eqnArgs[i * 2]);
			int y = argToInt(eqnArgs[i * 2 + 1]);
			vertices.add(new Point(x, y));
	  	}
	}
	
	/**
	 * argument type별로 정수 값으로 변환
	 * @param arg 변환할 인수
	 * @return 변환된 값
	 */
	public static int argToInt (Argument arg) {
		// The high bit marks a formula reference, which BinToVml.getValueString turns back into a
		// formula symbol when the remaining index is 0..0x7f; formula 5 becomes 0x80000005.
		if(arg instanceof Argument.FormulaIndex) {
			return arg.getValue() | 0x80000000;
		} else if( arg instanceof Argument.AdjustIndex){
			// Adjust values start at 0x147, so adjust index 2 becomes 0x149; width and height use
			// the fixed codes 0x142 and 0x143, the same codes used for formula arguments.
			return arg.getValue() + 0x147;
		} else if( arg instanceof Argument.Width){
			return 0x142;
		} else if( arg instanceof Argument.Height){
			return 0x143;
		}
		
		return arg.getValue();
	}
	
	/**
	 * Behaviour를 1바이트로 변환
	 * @param behaviour vertex behavior
	 * @return 명령어 코드, 해당하지 않으면 -1
	 */
	public static int behaviorToInt(int behaviour){
		int command = 0;
		
		// Behaviors 0..8 map to the consecutive codes 0xac..0xb4; any other value gives -1, so
		// createBinPath writes no behavior word.
		switch (behaviour) {
			case  0 : command = 0xac; break;				// 왼쪽 선방향 +90  90
			case  1 : command = 0xad; break;			// 왼쪽 선방향 180
			case  2 : command = 0xae; break;			// 왼쪽 선방향 +270
			case  3 : command = 0xaf; break;				// 오른쪽 선방향 +90  90
			case  4 : command = 0xb0; break;			// 오른쪽 선방향 180
			case  5 : command = 0xb1; break;			// 오른쪽 선방향 270
			case  6 : command = 0xb2; break;			// XY 축방향 Squish
			case  7 : command = 0xb3; break;				// Y 축방향 Squish
			case  8 : command = 0xb4; break;	// X 축방향 Squish
			default : command = -1;
		}
		
		return command;
	}
	
	/**
	 * Path type을 명령어 코드로 변환
	 * @param type path type
	 * @return 명령어 코드, 해당하지 않으면 -1
	 */
	public static int commandToInt(int type){
		int command = 0;
		
		// Types 10, 11 and 18 map to negative codes; an unknown type gives -1 and createBinPath
		// writes no command word for that segment.
		switch (type) {
			case  1 : command = 0x0; break;				// 선그리기
			case  0 : command = 0x40; break;				// 선그리기 없이 이동
			case  2 : command = 0x20; break;				// 베지에곡선
			
			case  8 : command = 0xaa; break;				// 채우지 않기
			case  9 : command = 0xab; break;				// 선 없게
			case  3 : command = 0x60; break;				// 그냥 닫기
			case  4 : command = 0x80; break;					// path 끝
			
			case  12 : command = 0xa3; break;
			case  13 : command = 0xa4; break;
			case  14 : command = 0xa5; break;
			case  10 : command = -3; break;
			case  11 : command = -4; break;
			case  15 : command = 0xa6; break;
			case  16 : command = 0xa7; break;	// 1/4 타원 그리기
			case  17 : command = 0xa8; break;	// 1/4 타원 그리기
			
			case  18 : command = -5; break;		//QBCurve
			
			default : command = -1;
		}
		
		return command;
	}
	
	/**
	 * The count is points divided by points per repetition, with integer division dropping
	 * leftovers: type 2 with seven params has 3 points, so 3 / 3 = 1.
	 */
	public static int getRepeatCount(PathSegment path) {
		int repeat = 1;
		
		int command = path.getType();
		int length = 0;
		if(path.getParams() != null)
			length = path.getParams().length / 2;
		
		// close 는 항상 1
		if(command == 3)
			return repeat;
		
		// Close already returned 1 above. Move (0), end (4), no-fill (8) and no-stroke (9) fall to
		// the default and return 0; for a move, BinToVml raises a count of 0 to 1 when reading.
		switch(command){
			case 1 : 
			case 12 : 
			case 13 : 
			case 14 : 
			case 15 : 
			case 16 : 
			case 17 : 
			case 18 : repeat = 1; break;
			case 2 : 					// bezier 커브 : 3개의 point가 필요하다.
			case 10 : 
			case 11 : repeat = 3; break;
				
			default :
				repeat = 0; break;
		}
		
		if(repeat == 0)
			return 0;
		else
			return length / repeat;
	}
	
	/**
	 * AdjustHandle 값을 바이너리 데이터로 변환한다.
	 */
	public static IMsoArray createBinAdjustHandles(AdjustHandle[] handles) { 
		//	AdjustHandle 바이트 구조 (각 4바이트, little endian)
		//	flag, x, y, center x, center y, xrange.min, xrange.max, yrange.min, yrange.max
		
		int[][] handleBytes = new int[handles.length][36]; 
		
		// handles must be non-null. Each handle becomes nine 4-byte fields (flag, x, y, center x,
		// center y, x min, x max, y min, y max) at the offsets BinToVml.createAdjustHandles reads
		// with readSInt4.
		for (int i = 0; i < handleBytes.length; i++) {
			int[] handleBytes2 = null;
			
			AdjustHandle adj = handles[i];
			if (adj == null) {
				handleBytes2 = new int[36];
			} else {
				Range xRange = adj.getXRange();
				Range yRange = adj.getYRange();		
				boolean useSwitch = adj.isSwitching();				
				boolean centerHandle = adj.getHandleType() == 3;
				
				// An x range later sets 0x2000 for a center handle or 0x20 otherwise, the flags
				// BinToVml checks before restoring the x range.
				boolean centerXPosRange = (xRange != null);
				boolean xMinRef = false;
				boolean xMaxRef = false;
				boolean yMinRef = false;
				boolean yMaxRef = false;
				if(xRange != null){
					// A bound counts as a reference when its runtime class is a subclass rather
					// than Argument itself; BinToVml reads a bound without its ref flag as a plain
					// value.
					xMinRef = !xRange.getStart().getClass().equals(Argument.class);
					xMaxRef = !xRange.getEnd().getClass().equals(Argument.class);
				}
				if(yRange != null){
					yMinRef = !yRange.getStart().getClass().equals(Argument.class);
					yMaxRef = !yRange.getEnd().getClass().equals(Argument.class);
				}
				
				int adjVmlX, adjVmlY; //position
				int adjVmlCenterX, adjVmlCenterY; //center position
				int adjMinX, adjMaxX, adjMinY, adjMaxY; // range
				
				adjVmlX = createBinAdjustHandleArgument(adj.getX());
				adjVmlY = createBinAdjustHandleArgument(adj.getY());				
				adjVmlCenterX = createBinAdjustHandleArgument(adj.getCenterX());
				adjVmlCenterY = createBinAdjustHandleArgument(adj.getCenterY());				
		
				// A missing range leaves its two bounds at 0.
				adjMinX = adjMaxX = adjMinY = adjMaxY = 0;
				if(xRange != null){
					adjMinX = createBinAdjustHandleArgument(xRange.getStart());
					adjMaxX = createBinAdjustHandleArgument(xRange.getEnd());
				}
				if(yRange != null){
					adjMinY = createBinAdjustHandleArgument(yRange.getStart());
					adjMaxY = createBinAdjustHandleArgument(yRange.getEnd());
				}
				
				// Bits mirror the reader: 0x4 switching, 0x8 center handle (type 3), and 0x80,
				// 0x100, 0x200, 0x400 for x min, x max, y min and y max references.
				int attribute = 0x0;
				
				if(useSwitch){
					attribute |= 0x4;
				}
				
				if(centerHandle){
					attribute |= 0x8;
					
					if(centerXPosRange){
						attribute |= 0x2000;	
					}								
				}else{
					if(centerXPosRange){
						attribute |= 0x20;	
					}												
				}
				
				if(xMinRef) {
					attribute |= 0x80;
				}
				if(xMaxRef) {
					attribute |= 0x100;
				}
				if(yMinRef) {
					attribute |= 0x200;
				}
				if(yMaxRef) {
					attribute |= 0x400;
				}
				
				// Example: attribute 0x2008 splits into 0x08, 0x20, 0x00, 0x00.
				int[] p = splitIntegerByLittleEndian(attribute);				
				int[] x =splitIntegerByLittleEndian(adjVmlX);				
				int[] y =splitIntegerByLittleEndian(adjVmlY);				
				int[] cx =splitIntegerByLittleEndian(adjVmlCenterX);				
				int[] cy =splitIntegerByLittleEndian(adjVmlCenterY);								
				int[] xmin =splitIntegerByLittleEndian(adjMinX);
				int[] xmax =splitIntegerByLittleEndian(adjMaxX);
				int[] ymin =splitIntegerByLittleEndian(adjMinY);
				int[] ymax =splitIntegerByLittleEndian(adjMaxY);
				
				handleBytes2 = new int[] {
						//adjhandle flag
						p[0], p[1], p[2], p[3],				//1
						//x position
						x[0], x[1], x[2], x[3],				//2
						//y position
						y[0], y[1], y[2], y[3],				//3
						//center x position
						cx[0], cx[1], cx[2], cx[3],				//4
						//center y position
						cy[0], cy[1], cy[2], cy[3],				//5
						//xrange.xmin
						xmin[0], xmin[1], xmin[2], xmin[3],				//6
						//xrange.xmax
						xmax[0], xmax[1], xmax[2], xmax[3],				//7
						//yrange.xmin
						ymin[0], ymin[1], ymin[2], ymin[3],				//8
						//yrange.xmax
						ymax[0], ymax[1], ymax[2], ymax[3],				//9
				};
			}
			handleBytes[i] = handleBytes2;
		}		
		return new MsoBytesArray(0x155, handleBytes);
	}
	
	/**
	 * 해당 핸들의 독립된 인수를 마이크로소프트 이진 스펙에 해당되는 형태로 변환한다.
	 */
	private static int createBinAdjustHandleArgument(Argument arg) {
		// A null argument encodes as 0. The value is read first and then replaced by type: adjust
		// index 2 becomes 0x102, the corners and center become 0, 1 and 2, and formula index 4
		// becomes 7, the inverse of createHandleArgument subtracting 3.
		int argNum = 0;
		
		if( arg != null ) {
			argNum = arg.getValue();
			if (arg instanceof Argument.AdjustIndex) {
				argNum = argNum | 0x100;
			} else if (arg instanceof Argument.TopLeft) {
				argNum = 0;
			} else if (arg instanceof Argument.BottomRight) {
				argNum = 1;
			}  else if (arg instanceof Argument.Center) {
				argNum = 2;
			} else if (arg instanceof Argument.FormulaIndex) {
				argNum = (argNum) + 3;
			}
		}
		
		return argNum;
	}
	
	/**
	 * Formula 의 수식을 바이너리 데이터로 변환한다.
	 */
	public static IMsoArray createBinFormulas(Formula[] formulas) {
		
		// Each record is the equation type minus 1, the argType flags, then three 16-bit arguments
		// as low byte and high byte; BinToVml.createFormulas adds the 1 back.
		int[][] equationBytes = new int[formulas.length][8];
		
		for (int i = 0; i < equationBytes.length; i++) {
			Formula formul = formulas[i];
			int[] bytes = null;
			
			if (formul == null) {
				bytes = new int[8];
			} else if(formul.getEquation() == null) {
				bytes = new int[8];
			} else {
				Equation eq = formul.getEquation();
				int hundredsPlace = eq.getType() - 1;
				
				int argType = 0xe0; // 1110 0000 : 각 인수의 bit가 0일 때 값이 있고, 1일 때 참조가 있음.
				
				int arg0 = 0x00;
				int arg1 = 0x00;
				int arg2 = 0x00;
				int arg3 = 0x00;
				int arg4 = 0x00;
				int arg5 = 0x00;
			
				Argument[] arguments = eq.getParams();
				int[] values = new int[3];
				
				for(int j=0; j<values.length; j++){
					values[j] = 0;
				}
				
				// Bits 0x20, 0x40 and 0x80 belong to positions 0..2, and a null argument keeps its
				// reference bit with value 0. Example: constant 100, formula 1 and null give
				// argType 0xe0 ^ 0x20 = 0xc0.
				for(int j=0; j<arguments.length; j++){
					if(arguments[j] != null){
						Argument argument = arguments[j];  
						int argNum = argument.getValue();
						if (argument instanceof Argument.FormulaIndex) {
							// The 0x400 flag is what createFormulaArgument checks, together with
							// an index of 0..127.
							argNum = argNum | 0x400;
						} else if (argument instanceof Argument.AdjustIndex) {
							argNum = argNum + 0x147;
						} else if (argument instanceof Argument.Width) {
							argNum = 0x142;
						} else if (argument instanceof Argument.Height) {
							argNum = 0x143;
						}
						values[j] = argNum;
						if(arguments[j].getClass().equals(Argument.class)){
							// 상수 값이면 해당 bit를 0으로 바꾼다.
							argType = argType ^ (0x20 << j);
						}
					}
				}
				
				int write1;
				int write2;
					
				//argument1 write
				write1 = values[0] & 0xff;
				// Only the low 16 bits of each value are kept; formula 1 (0x401) is stored as
				// 0x01, 0x04.
				write2 = (values[0] & 0xff00) >> 8;
				arg0 = write1;
				arg1 = write2;
				
				write1 = values[1] & 0xff;
				write2 = (values[1] & 0xff00) >> 8;
				arg2 = write1;
				arg3 = write2;
				
				write1 = values[2] & 0xff;
				write2 = (values[2] & 0xff00) >> 8;
				arg4 = write1;
				arg5 = write2;
		
				bytes = new int[] {
						hundredsPlace,
						argType,
						//eq arg0
						arg0, arg1,				//2
						//eq arg1
						arg2, arg3,				//3
						//eq arg2
						arg4, arg5,				//4
				};
			}
			equationBytes[i] = bytes;
		}
				
		return new MsoBytesArray(0x156,equationBytes);
	}
	
	/**
	 * 4바이트로 된 값을 1바이트씩 쪼개서 뽑아옴
	 */
	private static int[] splitIntegerByLittleEndian(int value) {
		// Bytes come out least significant first, the order in which BinToVml passes them to
		// readSInt4.
		int x = value;
		int[] array = new int[4];
		
		int num = x & 0xff;
		array[0] = num;
		num = (x & 0xff00) >> 8;
		array[1] = num;
		num = (x & 0xff0000) >> 16;
		array[2] = num;
		num =(x & 0xff000000) >> 24;
		array[3] = num;
		return array;
	}
	

}
