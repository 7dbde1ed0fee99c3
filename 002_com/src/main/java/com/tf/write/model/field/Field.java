package com.tf.write.model.field;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position.Bias;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.Story.Element;
import com.tf.write.model.Story.ElementSpec;
import com.tf.write.model.XML.Tag;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;
import com.tf.write.model.util.FormatUtil.NumberFormatter;
import com.tf.write.util.WriteFontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

/**
 * Base class of the field types. Parses the field codes of a field and
 * updates its result in the story.
 */

public abstract class Field extends FObject {

  static Object[] all_list = null;

  // BEGIN, SEPARATE, END
  FieldProperties begin = null, separate = null, end = null;

  // arguments, results
  protected ArrayList<FObject> args = new ArrayList<FObject>();
  protected ArrayList<FObject> results = new ArrayList<FObject>();

  protected ArrayList<FObject> generalSwitches = new ArrayList<FObject>();
  protected SpecificSwitches specificSwitches = new SpecificSwitches();

  // flag - whether \* mergeformat
  private boolean fMergeFormat = false;
  
  // flag - whether \* charformat
  private boolean fCharFormat = false;

  // values used in field processing
  protected HashMap<String, Object> values = new HashMap<String, Object>();

  Locale[] locales = null;
  
  /**
   * 0: default, 1: fareast, 2: cs
   */
  int defLocale = 0; 

  /**
   * Field Creator ~
   */
  public Field(Story story, String name, RootFieldPos root, int kind) {
    super(story, name, root, kind);

    if (root != null) {
      if (this.story != null) {
        Element textElement = this.story.getMatchNameElement(root.startOffset + 1, Tag.w_r);
        PropertiesPool pool = textElement.getPropertiesPool();
        RunProperties runprops = pool.getRunProperties(textElement.getAttributes());

        locales = WriteFontUtils.getLocales(runprops);
        String hint = null;
        RFonts fonts = pool.getRunFonts(runprops.getFonts());
        if (fonts == null || fonts.hint == null) {
          hint = "default";
        } else {
          hint = fonts.hint;
        }
        
        if ("fareast".equals(hint)) {
          defLocale = 1;
        } else if ("cs".equals(hint)) {
          defLocale = 2;
        } else {
          defLocale = 0;
        }
      }
    }
  }
  
  /**
   * Returns the general switches.
   * @return list of general switches
   */
  public final ArrayList<FObject> getGeneralSwitches() {
    return generalSwitches;
  }

  /**
   * updates all fields within the target field code.
   */

  public static final void updateOne(Story story, int min, int start, FieldCallback callback)
      throws BadLocationException, FieldException {
    // Scans backward from start down to min, one run at a time, so nested fields are updated
    // before the fields that contain them; each found field is skipped past as a whole.
    int pos = start;

    while (pos >= min) {
      RootFieldPos root = new RootFieldPos();
      FieldProperties fieldProp = null;

      Element fieldEle = story.getMatchNameElement(pos, Tag.w_r, false);
      if (null != fieldEle.getPropertiesPool().getRunProperties(fieldEle.getAttributes())) {
        fieldProp = fieldEle.getPropertiesPool()
            .getRunProperties(fieldEle.getAttributes()).getFieldProperties();
      }

      // The type is compared by reference, so it only matches when the stored type string is the
      // same instance as the literal; a field is only taken up when its end run is reached.
      if (null != fieldProp && fieldProp.getType() == "end") {
        //end 인 경우에만 field 가 정상이므로 이때 start 를 찾는다.
        root.endOffset = fieldEle.getEndOffset();
        /*
         * start 가 음수가 되지 않도록 주의해야 한다.
         */
        for (int tmpPos = pos, tmpDepth = 0; tmpPos >= min; tmpPos = fieldEle.getStartOffset() - 1) {

          fieldEle = story.getMatchNameElement(tmpPos, Tag.w_r, false);
          if (null != fieldEle.getPropertiesPool()
              .getRunProperties(fieldEle.getAttributes())) {
            fieldProp = fieldEle.getPropertiesPool()
                .getRunProperties(fieldEle.getAttributes()).getFieldProperties();
          } else {
            fieldProp = null;
          }

          if (null != fieldProp && fieldProp.getType() == "start") {
            tmpDepth++;
          } else if (null != fieldProp && fieldProp.getType() == "end") {
            tmpDepth--;
          } else if (null != fieldProp && fieldProp.getType() == "separate"
              && tmpDepth == -1) {
            root.sepOffset = fieldEle.getStartOffset();
          }

          if (tmpDepth == 0) {
            //depth 는 field 레벨을 의미한다.
            root.startOffset = fieldEle.getStartOffset();
            break;
          }
        }

        //valid 하면 처리, invalid 하면 end 이지만 start 를 찾을수 없는 경우이므로
        // 작업에 들어가지 않음.
        if (root.startOffset < 0 || root.endOffset <= root.startOffset) {
          root = null;
        }

      } else {
        root = null;
      }

      if (null == root) {
        // Moves to the character just before the current run, so each step covers exactly one run.
        pos = story.getMatchNameElement(pos, Tag.w_r, false).getStartOffset() - 1;
      } else {
        FieldCodes fieldcodes = new FieldCodes(root, story);
        FObject tmp = FObject.parse(fieldcodes, story, null, 0);
        tmp.execute(callback, true);
        // Continues before the field's start run, so runs inside the field are not visited again
        // at this level.
        pos = root.startOffset - 1;
      }
    }
  }

  protected final void updateField(FieldCallback callback, String result, boolean isSupportIDMS) {
    this.updateFieldInternal(callback, result, isSupportIDMS, true);
  }

  /** updates field value */
  // 1. Calculate the range of result string to be replaced
  // 2. If nothing has changed, do nothing, otherwise
  // 3. if result value is not specified before,
  // 3.1 create a separator fldChar
  // else (result value is specified)
  // 3.2 remove the previous result string
  // 4. insert the new result string
  protected final void updateFieldInternal(FieldCallback callback, String result,
      boolean isSupportIDMS, boolean isTracking) {
    if (Debug.isDebug()) {
      TFLog.debug(Category.WRITE, "############################################");
      TFLog.debug(Category.WRITE, "BEGIN : " + begin);
      TFLog.debug(Category.WRITE, "SEPARATE : " + separate);
      TFLog.debug(Category.WRITE, "END : " + end);
      TFLog.debug(Category.WRITE, "############################################");
    }
    
    // 예외 case1
    if (null == this.begin || null == this.end) {
      TFLog.debug(Category.WRITE, "시작이나 끝 문자가 빠져있다. 뭔가 잘 못 되었다. : " + "Begin - " + begin + ", End - " + end);
      return;
    }

    // 일단 표현식이 현재 fmergeformat 이면 formatting 을 해야할지도 모른다.
    boolean isToUpdate = fMergeFormat;
    int sepOffset = -1; 
    int endOffset = -1;

    // 1. Calculate the range of result string to be replaced
    Story story = this.story;
    int pos = root.startOffset;
    Element currentRun = story.getMatchNameElement(pos, Tag.w_r);
    PropertiesPool ppool = currentRun.getPropertiesPool();
    RunProperties rp = ppool.getRunProperties(currentRun.getAttributes());
    // A field whose start run is marked as a tracked deletion is not updated.
    if (rp != null && rp.getAnnotationProperties() != null && rp.getAnnotationProperties().isDeletion()) {
      return;
    }
    
    // if field already has separator try to find it 
    if (null != separate) {
      Element runEle = null;
      // The separator is found by equality with the stored properties; sepOffset is the offset
      // just after it, where the result text begins.
      while (pos < story.getLength()) {
        runEle = story.getMatchNameElement(pos, Tag.w_r);
        FieldProperties fprapp = null;
        RunProperties rprop = ppool.getRunProperties(runEle.getAttributes());

        if (null != rprop) {
          fprapp = rprop.getFieldProperties();
        }

        if (null != fprapp && separate.equals(fprapp)) {
          sepOffset = runEle.getEndOffset(); // exclude separator
          pos = runEle.getEndOffset();
          break;
        } else {
          pos = runEle.getEndOffset();
        }
      } 
    }
    // 지금 처리하고 있는 begin의 경로상에서 end를 반드시 찾아야 한다.
    while (pos < story.getLength()) {
      Element runEle = story.getMatchNameElement(pos, Tag.w_r);
      FieldProperties fprapp = null;
      RunProperties rprop = ppool.getRunProperties(runEle.getAttributes());

      if (null != rprop) {
        fprapp = rprop.getFieldProperties();
      }

      if (null != fprapp && end.equals(fprapp)) {
        endOffset = runEle.getStartOffset();
        break;
      } else {
        pos = runEle.getEndOffset();
      }
    }

    // Each space-separated word containing "IDMS_" is replaced in the result; the final word is
    // handled when the last character is reached.
    if (isSupportIDMS && result != null && result.startsWith("IDMS_")) {
      StringBuffer buffer = new StringBuffer();
      int lastStart = 0;
      for (int i = 0; i < result.length(); i++) {
        if (result.charAt(i) == 32) {
          String eachStr = result.substring(lastStart, i);
          if (eachStr.contains("IDMS_")) {
            String temp = null;
            buffer.append(temp + " ");
            lastStart = i + 1;
          } else {
            buffer.append(eachStr + " ");
            lastStart = i + 1;
          }
        } else if (i == result.length() - 1) {
          String eachStr = result.substring(lastStart, i + 1);
          if (eachStr.contains("IDMS_")) {
            buffer.append((String) null);
          } else {
            buffer.append(eachStr);
          }
          break;
        }
      }
      result = buffer.toString();
    }

    // If the text between separator and end already equals the new result, nothing is changed,
    // which avoids an edit and a tracked revision.
    if (sepOffset != -1 && endOffset != -1) {
      int length = endOffset - sepOffset;

      // 2. compare with the current result string
      try {
        String attachmentXML = story.getText(sepOffset, length);
        if (result != null && result.equals(attachmentXML)) {
          return;
        }
      } catch (Exception e) {
        // can happen case, this case is exception
        TFLog.warn(Category.WRITE, e.getMessage(), e);
      }
    }

    // 3. if result value is not specified before,
    if (sepOffset < 0) {
      Vector<ElementSpec> specs = new Vector<ElementSpec>();
      // 3.1 create a separator ElementSpec,
      final String TAB = IDelimiterSymbols.SPECIAL_STRING;

      RunProperties runProp = new RunProperties();
      runProp.setRunType(0);
      FieldProperties fldCharprop = new FieldProperties();
      fldCharprop.setType("separate");
      fldCharprop.setVisible(false);

      runProp.setFieldProperties(fldCharprop);
      int oldProp = story.document.getPropertiesPool().addRunProperties(runProp);

      char[] data = TAB.toCharArray();
      specs.add(new ElementSpec(oldProp, (short) 3, data, 0, data.length));

      // the separator goes right before the end fldChar
      Range range =
          new Range(story.id, endOffset, Bias.Forward, endOffset, Bias.Forward);

      ElementSpec[] newSpecs = specs.toArray(new ElementSpec[0]);
      try {
        story.document.insertElementSpec(range, newSpecs, false);
      } catch (BadLocationException e) {
        TFLog.warn(Category.WRITE, e.getMessage(), e);
      }
      // The separator is one character long here, so the result starts one past where it was
      // inserted.
      sepOffset = endOffset + 1;
      // 3.2 if result value is specified, remove it
    } else {
      // The old result spans from sepOffset to endOffset; the end expression reduces to endOffset.
      try {
        Range range =
            new Range(story.id, sepOffset, Bias.Forward, endOffset - sepOffset + sepOffset, Bias.Forward);

        story.document.removeForTracking(range, isTracking);
      } catch (BadLocationException e) {
        TFLog.warn(Category.WRITE, e.getMessage(), e);
      }
    }

    // result가 있고,
    // set the string

    if (result != null) {
      PropertiesPool pool = story.document.getPropertiesPool();
      RunProperties prop = new RunProperties();
      prop.setRunType(0);

      FieldProperties fProp = new FieldProperties();
      fProp.setType("result");
      fProp.setVisible(true);
      prop.setFieldProperties(fProp);

      int rtvOldProp = pool.addRunProperties(prop);
      Range sepRange = new Range(story.id,
          sepOffset, Bias.Forward, sepOffset, Bias.Forward);

      try {
        story.document.insertString(sepRange, result, rtvOldProp);
      } catch (BadLocationException e) {
        TFLog.warn(Category.WRITE, e.getMessage(), e);
      }
     }
  }

  /** SPEC */
  protected SpecificSwitchSpec getSpec() {
    return null;
  }

  /**
   * get rootfield for pos
   * @param pos : content position
   * @param story : host story
   * @return the field at pos, or null
   */
  public static final RootFieldPos searchFieldAtCur(int pos, Story story) {
    RootFieldPos ret = null;

    // Returns null when the run at pos has no field properties.
    if (isInField(pos, story)) {
      PropertiesPool ppool = story.document.getPropertiesPool();
      // Starts at -1 so the first start run met while walking back brings the depth to 0; an end
      // run at pos itself is not counted, so pos may sit on the field's end.
      int fieldDepth = -1;
      int cur = pos;

      while (cur >= 0) {
        Element ele = story.getMatchNameElement(cur, Tag.w_r, false);
        RunProperties runProps = ppool.getRunProperties(ele.getAttributes());
        FieldProperties fieldProp = null;
        if (runProps != null) {
          fieldProp = runProps.getFieldProperties();
        }
        if (fieldProp != null) {
          if (fieldProp.getType().equals("start")) {
            fieldDepth++;
          } else if (fieldProp.getType().equals("end")) {
            if (cur != pos) {
              fieldDepth--;
            }
          }
        }

        if (fieldDepth == 0) {
          // continue from the start of the begin run
          cur = ele.getStartOffset();
          break;
        }

        // search one level up
        cur = ele.getStartOffset() - 1;
      }

      int startPos = -1;

      // If the walk reached offset 0 without balancing, no start was found and null is returned.
      if (fieldDepth == 0) {
        startPos = cur;
      }

      if (startPos != -1) {
        int start = startPos;

        Element ele = null;
        RootFieldPos ret1 = new RootFieldPos();
        PropertiesPool ppool1 = story.document.getPropertiesPool();

        ele = story.getMatchNameElement(start, Tag.w_r, false);

        RunProperties runProps = null;
        FieldProperties fieldProp = null;
        runProps = ppool1.getRunProperties(ele.getAttributes());
        if (runProps != null) {
          fieldProp = runProps.getFieldProperties();
        }

        if (fieldProp != null && fieldProp.getType().equals("start")) {
          ret1.startOffset = ele.getStartOffset();
        } else {
          start = -1;
          ret1 = null;
        }

        if (start != -1) {
          int level = 0;
          int fldSect = -1;
          int fldSep = -1;

          // Walks forward from the start run; level 1 means directly inside this field, so only
          // that level's separator is recorded.
          while (start < story.getLength()) {
            if (fieldProp != null && fieldProp.getType().equals("end")) {
              level--;
            } else if (fieldProp != null && fieldProp.getType().equals("start")) {
              level++;
            } else if (fieldProp != null && fieldProp.getType().equals("separate")
                && level == 1) {
              fldSep = ele.getStartOffset();
            }

            if (level == 0) {
              // End found
              fldSect = ele.getEndOffset();
              break;
            }

            start = ele.getEndOffset();
            ele = story.getMatchNameElement(start, Tag.w_r, false);
            runProps = ppool1.getRunProperties(ele.getAttributes());
            if (runProps != null) {
              fieldProp = runProps.getFieldProperties();
            } else {
              fieldProp = null;
            }
          }

          // Because there is possibility that field doesn't get end tag. So
          // check startOffset, endOffset value. If it is not valid, return
          // null.
          if (!(ret1.startOffset < 0 || fldSect <= ret1.startOffset)) {
            // valid
            if (fldSep != -1) {
              ret1.sepOffset = fldSep;
            }
            ret1.endOffset = fldSect;
          } else {
            // invalid
            ret1 = null;
          }
        }

        if (ret1 == null || ret1.startOffset < 0 || ret1.endOffset <= ret1.startOffset) {
          ret1 = null;
        }
        
        ret = ret1;
      }
    } 
    return ret;
  }

  /**
   * get rootfield for pos from top level
   * @param pos
   * @param story
   * @return the outermost field containing pos, or null
   */
  public static final RootFieldPos searchRootFieldAt(int pos, Story story) {
    if (!isInField(pos, story)){
      return null;
    }

    ArrayList<RootFieldPos> fieldList = new ArrayList<RootFieldPos>();

    int nextPos = pos;
    RootFieldPos rootPos;

    // Collects the fields enclosing pos from innermost outward, each search starting before the
    // previous field's start.
    while (nextPos >= 0) {
      rootPos = Field.searchFieldAtCur(nextPos, story);

      if (null == rootPos) {
        break;
      } else {
        /*
         * pos 이전으로 검색하려면, 검색된 루트의 startOffset 보다
         * 작게 해야 한다.
         */
        nextPos = rootPos.startOffset - 1;
        fieldList.add(rootPos);
      }
    }

    boolean isRet = false;
    // Checks from the outermost field inward and returns the first one that covers pos.
    for (int i = fieldList.size() - 1; i >= 0; i--) {
      rootPos = fieldList.get(i);
      isRet = (rootPos.startOffset <= pos && rootPos.endOffset > pos);
      if (isRet) {
        return rootPos;
      }
    }
    return null;
  }
  
  /**
   * check a position is in field or not.
   * @param pos 
   * @param story : host story
   * @return true if the run at pos has field properties
   */
  public static final boolean isInField(int pos, Story story) {
    boolean isin = false;

    Element ele = story.getMatchNameElement(pos, Tag.w_r, false);
    if (null != ele) {
      PropertiesPool ppool = ele.getPropertiesPool();

      RunProperties runProps = ppool.getRunProperties(ele.getAttributes());
      if (null != runProps && null != runProps.getFieldProperties()) {
        isin = true;
      } else {
        isin = false;
      }
    }

    return isin;
  }

  /**
   * 필드 파라미터들을 읽어냄. 문서의 특정 영역을 읽어 field파라미터를 로드, 前 END 까지
   *
   * @param ec : field codes to read
   */
  public final void parseParameters(FieldCodes ec) {
    this.parseParameters(ec, 0, false);
  }
  /**
   * 필드 파라미터들을 읽어냄. 문서의 특정 영역을 읽어 field파라미터를 로드, 前 END 까지
   *
   * @param ec : field codes to read
   * @param mode : initial parse state
   */
  public final void parseParameters(FieldCodes ec, int mode) {
    this.parseParameters(ec, mode, false);
  }
  
  /**
   * 필드 파라미터들을 읽어냄. 문서의 특정 영역을 읽어 field파라미터를 로드, 前 END 까지
   *
   * @param ec : field codes to read
   * @param mode : initial parse state
   * @param only1Switch : passed on to the parser
   */
  public final void parseParameters(FieldCodes ec, int mode, boolean only1Switch) {
    Stack<FObject> functions = new Stack<FObject>();
    Stack<FObject> equations = new Stack<FObject>();
    int nDNSwitch = 0;
    // whether the separator has been read
    boolean inResult = false;
    Function currentFunction = null;
    EQFunction fnEQ = null;
    int state = mode;
    int nBrace = 0;

    labelWhile:
    while (ec.hasNext()) {
      // Inside a function's parentheses, tokens are always parsed in state 2.
      if (currentFunction != null) {
        state = 2;
      }
      FObject tmp = null;
      try {
        tmp =  FObject.parse(ec, story, this.getSpec(), state,
            only1Switch);

        if (null != tmp) {
          // exceptional cases
          if (inResult) {
            tmp.inResult = true;
          }

          if (tmp.name.equals("_END")) {
            end = ((_CEnd) tmp).fldChar;
            this.setEndOffset(tmp.getEndOffset());
            break labelWhile;
          } else if (tmp.name.equals("_SEPARATE")) {
            separate = ((_CSeparate) tmp).fldprop;
            inResult = true;
            continue labelWhile;
          } else if (tmp.name.equals("_SPECIFIC_SWITCH")) {
            if (!inResult) {
              specificSwitches.add((SpecificSwitch) tmp);
            }
            continue labelWhile;
          } else if (tmp.name.equals("_GENERAL_SWITCH")) {
            if (!inResult) {
              GeneralSwitch gs = (GeneralSwitch) tmp;
              // Switch types 1 and 2 are the number and date/time pattern switches; only one may
              // appear, and never after another general switch.
              if (gs.type == 1 || gs.type == 2) {
                if (++nDNSwitch > 1) {
                  throw new FieldException(1, "IDMS_ES011");
                }

                if (nDNSwitch > 0 && generalSwitches.size() > 0) {
                  throw new FieldException(1, "IDMS_ES012");
                }

              }
              generalSwitches.add(tmp);
            }
            continue labelWhile;
          }

          // basic case
          if (inResult) {
            this.results.add(tmp);
            continue labelWhile;
          } else if (tmp.isOperator() && (')' == ((Operator) tmp).op.charAt(0))) {
            nBrace--;

            if (currentFunction != null) {
              currentFunction.fnLevel--;
              if (currentFunction.fnLevel <= 0) {
                functions.pop();
                currentFunction.setEndOffset(ec.getOffsetInDocument() + 1);
                if (functions.size() > 0) {
                  currentFunction = (Function) functions.peek();
                } else {
                  currentFunction = null;
                }

                state = 1;
                continue labelWhile;
              }
            } else if (fnEQ != null) {
              equations.pop();
              fnEQ.setEndOffset(ec.getOffsetInDocument() + 1);
              if (equations.size() > 0) {
                fnEQ = (EQFunction) equations.peek();
              } else {
                fnEQ = null;
              }

              // After an equation closes, state 5 is kept while unmatched parentheses remain.
              if (nBrace <= 0) {
                state = 3;
              } else {
                state = 5;
              }
              continue labelWhile;

            }
          } else if (tmp.isOperator() && ('(' == ((Operator) tmp).op.charAt(0))) {

            if (currentFunction != null) {
              currentFunction.fnLevel++;
            } else if (fnEQ != null) {
              //중첩 함수 미지원 시도
              state = 5;
            }
            nBrace++;
            continue labelWhile;

          }

          if (tmp.name.equals("_COMMA")) {
            if (currentFunction != null) {
              currentFunction.pmCur = null;
            }
            continue labelWhile;
          }

          if (currentFunction != null) {
            // A comma clears pmCur, so the next token begins a new parameter.
            if (currentFunction.pmCur == null) {
              currentFunction.addParam(currentFunction.pmCur = new Function.Parameter());
            }
            currentFunction.pmCur.addArg(tmp);
          } else if (fnEQ != null && tmp.isParameterizable() && state == 5) {
            fnEQ.addParameter(tmp);
          } else if (fnEQ != null && state == 4) {
            fnEQ.addOption(tmp);
          } else {
            args.add(tmp);
          }

          // The function is added as an argument first, then becomes current so its own arguments
          // go into it.
          if (tmp.name.equals("_FUNCTION")) {
            functions.push(tmp);
            currentFunction = (Function) tmp;
            currentFunction.fnLevel++;

            nBrace++;
          } else if (tmp.name.equals("_EQ_FUNCTION")) {
            equations.push(tmp);
            fnEQ = (EQFunction) tmp;
            state = 4;
          }
        } else {
          break labelWhile;
        }
      } catch (FieldException e) {
        if (!this.isError()) {
          this.cause = e;
        }
      }
    }

    // Unclosed functions or unbalanced parentheses are reported only when no earlier error was
    // recorded.
    if (currentFunction != null && !isError()) {
      this.cause = new FieldException(3);
    }

    if (nBrace != 0 && !isError()) {
      this.cause = new FieldException(0, ")");
    }
  }

  /**
   * switch 들을 순번대로 실행한다.
   *
   * @param doc
   * @param result
   * @param switches
   * @param isAopen
   * @return the result after all switches
   */
  protected final String applyGeneralSwitches(FieldCallback doc, String result, ArrayList<FObject> switches, boolean isAopen) {
    // Each switch gets the previous switch's output; on the first error, the result becomes the
    // error message.
    for (int i = 0; i < switches.size(); i++) {

      GeneralSwitch curswitch = (GeneralSwitch) switches.get(i);

      try {
        result = curswitch.applySwitch(doc, result, isAopen, this);
      } catch (FieldException e) {
        if (!this.isError()) {
          this.cause = e;
          result = this.cause.getMessage();
        }
      }
    }

    return result;
  }

  public final boolean hasDateTimePatternSwitch() {
    boolean ret = false;
    for (int i = 0; i < generalSwitches.size(); i++) {
      if (((GeneralSwitch) generalSwitches.get(i)).type == 2) {
        ret = true;
        break;
      }
    }
    return ret;
  }

  public final boolean hasNumberPatternSwitch() {
    boolean ret = false;
    for (int i = 0; i < generalSwitches.size(); i++) {
      if (((GeneralSwitch) generalSwitches.get(i)).type == 1) {
        ret = true;
        break;
      }
    }
    return ret;
  }

  /*
   * checks whether a format switch gives a number format
   */
  public final boolean hasNumberFormatSwitch(FieldCallback doc) {
    try {
      for (int i = 0; i < generalSwitches.size(); i++) {
        GeneralSwitch gswitch = ((GeneralSwitch) generalSwitches.get(i));
        if (gswitch.type == 0
            && gswitch.mSwitch != null) {
          // Only type-0 switches are checked; a failure while evaluating them counts as no number
          // format.
          if (FormatUtil.getFormatter(gswitch.mSwitch.execute(doc, false)) instanceof NumberFormatter) {
            return true;
          }
        }
      }
    } catch (FieldException e) {
      // treated as no number format
    }
    return false;
  }
  
  /**
   * Sets the flag "MergeFormat"
   * @param b true : do merging, false : not do merging
   */
  public final void setMergeFormat(boolean b) {
    fMergeFormat = b;
  }

  @Override
  public final boolean isParameterizable() {
    return true;
  }
  
  /**
   * Returns start offset of root field.
   * @return offset in story
   */
  public final int getRootStartOffset() {
    return this.root.startOffset;
  }
  
  /**
   * Returns end offset of root field.
   * @return offset in story
   */
  public final int getRootEndOffset() {
    return this.root.endOffset;
  }
  

  /**
   * Tries to find the position of the FieldChar whose field properties are "fieldProp".
   * 
   * @param fieldProp
   * @param st
   * @return start offset of the run, or -1
   */
  public static int findFldCharPos(FieldProperties fieldProp, Story st) {
    if (null != fieldProp) {
      int pos = 0, len = st.getLength();

      while (pos < len) {
        Element textElement = st.getMatchNameElement(pos, Tag.w_r, false);

        FieldProperties fpt = RunPropertiesResolver.getFieldProperties(textElement);
        // Matches by identity, not equality, so only that exact properties instance is found.
        if (fpt != null && fieldProp == fpt) {
          return textElement.getStartOffset();
        }

        pos = textElement.getEndOffset();
      }
    }
    return -1;
  }


  /**
   * Return field's result
   */
  public final String getResult() {
    Story story = this.story;
    String result = null;
    try {
      RootFieldPos pos = this.root;
      String originalResult = story.getText(pos.getResultStartOffset(), pos.getResultLength());
      StringBuilder buff = new StringBuilder(originalResult.length());

      for (int i = 0, len = originalResult.length(); i < len; i++) {
        // Control characters below 0x20 (field markers and the like) are dropped from the returned
        // result text.
        if (originalResult.charAt(i) >= 0x20 && originalResult.charAt(i) != 1) {
          buff.append(originalResult.charAt(i));
        }
      }

      result = buff.toString();
    } catch (BadLocationException exe) {
      TFLog.error(Category.WRITE, exe.getMessage(), exe);
    }

    return result;
  }

  /**
   * Returns the value to given key. If not exist returns null.
   * @param key
   * @return the value or null
   */
  public final Object getValue(String key) {
    return key == null ? null : values.get(key);
  }
}
