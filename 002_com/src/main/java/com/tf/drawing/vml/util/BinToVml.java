package com.tf.drawing.vml.util;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Argument;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.Range;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MsoBytesArray;

import java.awt.Point;
import java.util.Iterator;

/**
 * Escher 2 Vector 변환 유틸리티.
 *
 */

public final class BinToVml implements BinConstant {

	/**
	 * 명령어 배열들을 VML에서 사용될 형식의 path 문자열로 변환.
	 * 
	 * @param msoverts Escher 2 에서 사용되는 vertex
	 * @param msoseg Escher 2 에서 사용되는 segment
	 * @return Escher 2 에서 사용되는 명령어들을 VML에서 사용될 형식의 path 문자열로 변환
	 */
	public static String createPathString(IMsoArray msoverts, IMsoArray msoseg) {
		// Vertices are consumed in order from one shared iterator, so each segment takes the
		// points left over by the segments before it.
		String pathStr = "";
		
		// No vertices gives an empty path, even when segments exist.
		if(msoverts == null || msoverts.isEmpty()){
			return pathStr;
		}
		
		// path를 만들 명령이 없으면 기본 명령인 "m l x e" 로 path를 생성해 준다.
		if(msoseg == null || msoseg.isEmpty()){ 
			// Without segments, the vertices form one closed polyline: the first point follows
			// "m", the rest follow "l", then "x" and "e" are added. Four vertices give "m" with
			// one point and "l" with three.
			Iterator msovertsIterator = msoverts.iterator();
			
			StringBuffer path = new StringBuffer();
			
			int count = getVertexCount(0x40);
			path.append(getPathCommandString(0x40));
			path.append(getVerticesString(msovertsIterator, count * 1));
			
			count = msoverts.size() - 1;
			path.append(getPathCommandString(0x0));
			path.append(getVerticesString(msovertsIterator, getVertexCount(0x0) * count));
			path.append(getPathCommandString(0x60));
			path.append(getPathCommandString(0x80));
			
			pathStr = path.toString();
			
			return pathStr;
		}
		
		Iterator msovertsIterator = msoverts.iterator();
		Iterator msosegIterator = msoseg.iterator();
		
		StringBuffer path = new StringBuffer();
		
		// "ns" 명령 뒤에 처음 오는 "x" 명령은 생략한다.
		boolean bClose = false;	
		
		while (msosegIterator.hasNext()) {			
			Integer val = (Integer) msosegIterator.next();
			
			// The command is in bits 8–15 and the repeat count in bits 0–7; higher bits are
			// ignored. 0x2003 is "c" repeated 3 times, which takes 9 vertices.
			int command = (val.intValue() & 0xff00) >> 8;
			int count = (val.intValue() & 0xff) >> 0;
			
			int vertexCount = getVertexCount(command);
						
			// After an "ns" (0xab), the next "x" is dropped. The flag stays set until that "x"
			// arrives, and "x" takes no vertices, so no points are skipped.
			if(command == 0x60 && bClose){
				bClose = false;
				continue;
			}
			
			if(command == 0xab){
				bClose = true;
			}			
			
			// Command 0x1 is a line whose count does not fit in one byte. 0x0105 means 5 + 0x100 =
			// 261 points, still written as "l". This is what VmlToBin produces when a 0x0 line has
			// 256 or more points.
			if(command == 0x1){
				count = count + 0x100;
			}
			
			// A move with count 0 still takes one point. VmlToBin.getRepeatCount writes moves with
			// count 0.
			if(command == 0x40 && count <= 0){
				count = 1;
			}
			
			path.append(getPathCommandString(command));	
			// Unknown commands append "" and take no vertices, so later points do not shift.
			path.append(getVerticesString(msovertsIterator,	count * vertexCount));
		}
		
		pathStr = path.toString();
		
		return pathStr;
	}
	
    /**
     * 지정된 개수만큼 정점(Vertice)데이터를 추출해서 반환한다.
     * 
     * @param iterator 명령어에 따라서 필요한 점을 추출 해낼 Iterator
     * @param count 추출할 정점의 개수
     * @return 문자열로된 명령
     */
    private static String getVerticesString(Iterator iterator, int count) {
        String verticesData = "";
        
        // A count of zero or less gives "" and consumes nothing. If the iterator runs out early,
        // the points read so far are returned.
        if(iterator == null || count <= 0){
        	return verticesData;
        }        
        
        StringBuffer result = new StringBuffer();
		
        for (int i = 0; i < count; i++) {
        	
        	if(!iterator.hasNext()){
        		break;
        	}
        	
            Point vertice = (Point) iterator.next();
            
            String valueX = getValueString(vertice.x);
            String valueY = getValueString(vertice.y);
            
            // Plain numbers arrive as ",n". Only the first value loses its comma, so it sits right
            // after the command letter; later values keep theirs as separators. A first point (10,
            // 20) gives "10,20".
            if(i == 0 && valueX.startsWith(",")){
            	
            	// 중복되는 콤마 제거
            	valueX = valueX.substring(",".length());
            	
            	// ',' 다음이 아무 값이 없거나 콤마가 올 수 없는 값이 오면 0을 입력해준다.
            	char secondChar = valueY.charAt(0);            
            	// valueY is never empty, so charAt(0) exists. When x was zero (empty after
            	// stripping) and y is a formula reference, "0" is written so the reference is not
            	// read as x. For (0, 5), y's comma stays and the result is ",5".
            	if(valueX.length() == 0 && 
            			!(Character.isDigit(secondChar) || secondChar == ",".charAt(0)))
            		valueX = "0";
            }           
			
			result.append(valueX);
			result.append(valueY);
        }

        verticesData = result.toString();
		
		return verticesData;
	}

	/**
	 * 값을 VML에서 사용할 수 있는 형식의 문자열로 변환한다.
	 * 
	 * @param value 값
	 * @return VML에서 사용할 수 있는 형식의 문자열
	 */
	private static String getValueString(int value){
		String data = null;
		
		// A set high bit marks a formula reference, with the index in the remaining bits.
		// 0x80000005 becomes SYMBOL_FORMULA followed by "5". Indexes above 0x7f fall through as
		// plain numbers, so 0x80000080 prints ",-2147483520".
		if((value & 0x80000000) != 0){
        	int index = value ^ 0x80000000;
        	if(index >= 0 && index <= 0x7f)
        		data = SYMBOL_FORMULA + String.valueOf(index);
        }
		
		if(data == null){ // parameter
			// Zero is written as a bare comma with no digits.
			data = ",";
			if (value != 0) {
			    data = ","+String.valueOf(value);
			}         
		}		
		
		return data;
	}

    /**
     * Path command를 string로 변환.
     * 
     * @param pathCommand command
     * @return command의 string
     */
    public static String getPathCommandString(int pathCommand) {
        // 0x0 and 0x1 both map to "l"; 0x1 only marks the extended count. Unlisted codes give "".
        // createPathString masks commands to 0–255, so it never reaches the negative cases.
        switch (pathCommand) {
            case -5:
                return  "qb";
            case -4:
                return  "al";
            case -3:
                return  "ae";
            case 0x0:
                return  "l";
            case 0x1:
                return  "l";
            case 0x20:
                return  "c";
            case 0x40:
                return  "m";
            case 0x60:
                return  "x";
            case 0x80:
                return  "e";
            case 0xA3:
                return  "at";
            case 0xA4:
                return  "ar";
            case 0xA5:
                return  "wa";
            case 0xA6:
                return  "wr";
            case 0xA7:
                return  "qx";
            case 0xA8:
                return  "qy";
            case 170:
                return  "nf";
            case 171:
                return  "ns";
            case 0xAC:
                return  "ha";
            case 0xAD:
                return  "hb";
            case 0xAE:
                return  "hc";
            case 0xAF:
                return  "hd";
            case 0xB0:
                return  "he";
            case 0xB1:
                return  "hf";
            case 0xB2:
                return  "hg";
            case 0xB3:
                return  "hh";
            default:
                return  "";
        }
    }

    /**
     * 인자로 넘어온 path command로 필요한 벡터 데이타에 개수를 반환한다.
     * 
     * @param pathCommand command
     * @return 벡터 개수
     */
    public static int getVertexCount(int pathCommand) {
        // Points taken per repeat of a command. Commands returning 0 (close, end, nf, ns, the
        // h-commands and unknown codes) consume no vertices.
        switch (pathCommand) {
            case -5:
            case 0x0:
            case 0x1:
            case 0x40:
            case 0xA3:
            case 0xA4:
            case 0xA5:
            case 0xA6:
            case 0xA7:
            case 0xA8:
                return 1;
            case -4:
            case -3:
            case 0x20:
                return 3;
            default:
                return 0;
        }
    }
    
	/**
	 * Escher 2에서 핸들을 위해 사용되는 값들을 VML에서 사용될 AdjustHandle 배열로 변환한다.
	 * 
	 * @param adjHandles Escher 2 의 핸들 데이터
	 * @return AdjustHandle 배열, 데이터가 없으면 null
	 */
	public static AdjustHandle[] createAdjustHandles(MsoBytesArray adjHandles) {		
		AdjustHandle[] handles = null;
		// Null or empty input returns null; otherwise the array has one slot per entry.
		if(adjHandles == null || adjHandles.isEmpty()){
			return handles;
		}
		
		int size = adjHandles.size();
		handles = new AdjustHandle[size];
		
		for(int i = 0; i < adjHandles.size(); i++){
			AdjustHandle handle = null;
			int[] adjData = (int[])adjHandles.get(i);
			// Each entry holds nine 4-byte signed values (36 ints): attributes, x, y, center x,
			// center y, x min, x max, y min, y max. This is the order
			// VmlToBin.createBinAdjustHandles writes. A null or short entry leaves a null slot, so
			// indexes stay aligned.
			if(adjData != null && adjData.length >= 36){
				handle = new AdjustHandle();
				
				int adjAttributes = DFUtil.readSInt4(adjData[0], adjData[1], adjData[2], adjData[3]);
				int adjVmlX, adjVmlY; //position
				int adjVmlCenterX, adjVmlCenterY; //center position
				int adjMinX, adjMaxX, adjMinY, adjMaxY; // range
				
				adjVmlX = DFUtil.readSInt4(adjData[4], adjData[5], adjData[6], adjData[7]);
				adjVmlY = DFUtil.readSInt4(adjData[8], adjData[9], adjData[10], adjData[11]);
				adjVmlCenterX = DFUtil.readSInt4(adjData[12], adjData[13], adjData[14], adjData[15]);
				adjVmlCenterY = DFUtil.readSInt4(adjData[16], adjData[17], adjData[18], adjData[19]);
				adjMinX = DFUtil.readSInt4(adjData[20], adjData[21], adjData[22], adjData[23]);
				adjMaxX = DFUtil.readSInt4(adjData[24], adjData[25], adjData[26], adjData[27]);
				adjMinY = DFUtil.readSInt4(adjData[28], adjData[29], adjData[30], adjData[31]);
				adjMaxY = DFUtil.readSInt4(adjData[32], adjData[33], adjData[34], adjData[35]);
				
				// Attributes
				boolean switchHandle = (adjAttributes & 0x4) != 0;
				// Attribute bits: 0x4 switch, 0x8 center handle, 0x20 x range on plain handles,
				// 0x2000 x range on center handles. Bits 0x80–0x400 mark the x/y min/max bounds as
				// references rather than literals.
				boolean centerHandle = (adjAttributes & 0x8) != 0;
				boolean xPositionRangeExistance = (adjAttributes & 0x20) != 0;
				boolean xMinRef = (adjAttributes & 0x80) != 0;
				boolean xMaxRef = (adjAttributes & 0x100) != 0;
				boolean yMinRef = (adjAttributes & 0x200) != 0;
				boolean yMaxRef = (adjAttributes & 0x400) != 0;
				boolean centerXPositionRangeExistance = (adjAttributes & 0x2000) != 0;
				
				Argument minX, maxX ,minY, maxY;
				Argument axisVmlX, axisVmlY;
				Argument centerXAxis, centerYAxis;
				Range xRange, yRange;				
				
				// Axis
				axisVmlX = createHandleArgument(adjVmlX, false);
				axisVmlY = createHandleArgument(adjVmlY, false);				
		
				// CenterX Axis
				centerXAxis = createHandleArgument(adjVmlCenterX, true);
				// Both center coordinates are always read as literal values, unlike x and y.
				centerYAxis = createHandleArgument(adjVmlCenterY, true);				
		
				// XPositionRange
				minX = createHandleArgument(adjMinX, !xMinRef);
				// A clear reference bit means the bound is a literal value.
				maxX = createHandleArgument(adjMaxX, !xMaxRef);				
				
				// YPositionRange
				minY = createHandleArgument(adjMinY, !yMinRef);
				maxY = createHandleArgument(adjMaxY, !yMaxRef);
				
				// Both ranges are always built; the attribute bits below decide which ones are
				// attached.
				xRange = new Range(minX, maxX);
				yRange = new Range(minY, maxY);
				
				handle.setSwitching(switchHandle);
				// The type is 3 for center handles and 2 otherwise; VmlToBin tests for 3 when
				// writing.
				handle.setHandleType(centerHandle ? 3 : 2);
				handle.setX(axisVmlX);
				handle.setY(axisVmlY);				
				// Center handles never get a y range, and get an x range only with 0x2000. Other
				// handles always get the y range, and get an x range only with 0x20.
				if (centerHandle) {
					handle.setCenterX(centerXAxis);
					handle.setCenterY(centerYAxis);					
					if (centerXPositionRangeExistance) {
						handle.setXRange(xRange);										
					}
				} else {
					if(xPositionRangeExistance){
						handle.setXRange(xRange);										
					}
					handle.setYRange(yRange);					
				}
			}
			
			handles[i] = handle;
		}
				
		return handles;
	}
	
	/**
	 * Escher 2 에서 사용되는 핸들의 인수를 VML의 핸들 인수로 변환한다. 
	 */
	private static Argument createHandleArgument(int data, boolean isValue) {
		Argument argument;
		if (isValue) {
			argument = Argument.create(21);
			argument.setValue(data);
		} else {
			// Bit 0x100 marks an adjust value index, so 0x103 refers to adjust value 3.
			if ((data & 0x100) != 0) {
				argument = Argument.create(1);
				argument.setValue(data ^ 0x100);
			} else {
				// 0, 1 and 2 are fixed positions. Any other value is a formula index offset by 3,
				// so 7 refers to formula 4. This reverses VmlToBin.createBinAdjustHandleArgument.
				switch (data) {
					//4:TopLeft, 5:BottomRight, 6:Center
					case 0 : { argument = Argument.create(4); break; }
					case 1 : { argument = Argument.create(5); break; }
					case 2 : { argument = Argument.create(6); break; }
					default : 
					{
						argument = Argument.create(0);
						argument.setValue(data - 3); // IndexBase 는 3입니다.
					}
				}
			}
		}
		return argument;
	}
	
	/**
	 * Escher 2 에서 formula를 위해 사용되는 값들을 VML에서 사용될 Formula 배열로 변환한다.
	 * 
	 * @param formulaData Escher 2 의 formula 데이터
	 * @return Formula 배열, 데이터가 없으면 null
	 */
	public static Formula[] createFormulas(MsoBytesArray formulaData) {		
		Formula[] formulas = null;
		// Null or empty input returns null.
		if(formulaData == null || formulaData.isEmpty()){
			return formulas;
		}
		
		int size = formulaData.size();
		formulas = new Formula[size];
		
		for(int i = 0; i < formulaData.size(); i++){
			int[] equationData = (int[])formulaData.get(i);
			
			Formula formula = null;
			
			// A null or short entry leaves a null slot, so indexes stay aligned.
			if(equationData != null && equationData.length >= 8){			
				formula = new Formula();
				
				// equationData[0] -> eqn 'function'
				// equationData[1] -> 'argType', 0x20, 0x40, 0x80 bit가 각각 argument1, argument2, argument3을 뜻함.
				// equationData[2], equationData[3] -> eqn 'argument1'
				// equationData[4], equationData[5] -> eqn 'argument2'
				// equationData[6], equationData[7] -> eqn 'argument3'
				
				int hundredsPlace = equationData[0];
				int argType = equationData[1];
				// Arguments are signed 16-bit, so bytes 0xff 0xff read as -1.
				short arg0 = DFUtil.readSInt2(equationData[2], equationData[3]);
				short arg1 = DFUtil.readSInt2(equationData[4], equationData[5]);
				short arg2 = DFUtil.readSInt2(equationData[6], equationData[7]);	
				
				// A clear bit means a literal, a set bit a reference. VmlToBin starts from 0xe0
				// and clears the bit of each literal.
				boolean arg1IsValue = (argType & 0x40) == 0;
				boolean arg2IsValue = (argType & 0x80) == 0;
				
				Argument[] params = new Argument[] {
					// first arg
					createFormulaArgument(arg0, (argType & 0x20) == 0),
					// second arg							
					createFormulaArgument(arg1, arg1IsValue),
					// third arg
					createFormulaArgument(arg2, arg2IsValue)				
				};			
				
				// The equation type is the stored function code plus one, so code 0 becomes type
				// 1. VmlToBin.createBinFormulas subtracts the one again.
				int newNum = (hundredsPlace - 0x0) + 1;
			    Equation equation = Equation.create(newNum);
				equation.setType(newNum);
				equation.setParams(params);
				formula.setEquation(equation);
			}
			
			formulas[i] = formula;
		}
				
		return formulas;
	}
	
	/**
	 * Escher 2 에서 사용되는 formula 인수를 VML의 formula 인수로 변환한다.
	 */
	private static Argument createFormulaArgument(int data, boolean isValue) {
		Argument argument;
		if (isValue) {
			argument = Argument.create(21);
			argument.setValue(data);
		} else {
			// With bit 0x400 set and 0–127 in the remaining bits, the value is a formula index and
			// skips the named codes. 0x405 is formula 5, while 0x4f7 leaves 0xf7 = 247 and goes on
			// to the switch.
			boolean isEqFormula = (data & 0x400) != 0;
			if (isEqFormula) {
				int i = (data ^ 0x400);
				isEqFormula = ((i >= 0) && (i <= 127));
			}
			// formula 참조는 가장 먼저 검사합니다.
			if(!isEqFormula) {
				// Named codes return directly; 0x147 to 0x150 map to adjust values 0 to 9.
				switch (data) {
					case 0x142 : {			// width
						return Argument.create(2);
					}
					case 0x143 : {			// height
						return Argument.create(3);
					}
					case 0x147 :
					case 0x148 : 
					case 0x149 :
					case 0x14a :
					case 0x14b :
					case 0x14c : 
					case 0x14d : 
					case 0x14e : 
					case 0x14f : 
					case 0x150 : {			// Adjust Handle 값 (0x147: val_0, 0x148: val_1, ...)
						argument = Argument.create(1);
						argument.setValue(data - 0x147);
						return argument; 
					}
					case 0x1fc : {			// pi 값
						return Argument.create(20);
					}
					case 0x4f7 : {
						return Argument.create(13);
					}
					case 0x4f8 : {
						return Argument.create(14);
					}
					case 0x4f9 : {
						return Argument.create(15);
					}
				}
			}
			
			// For a formula index this removes bit 0x400, so 0x405 gives 5.
			int sign = (data ^ 0x400);
			argument = Argument.create(0);
			argument.setValue(sign);
		}
		return argument;
	}
}
