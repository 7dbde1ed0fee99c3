/*
 * Parses and applies a general switch, the formatting instruction that follows a field's main
 * code. parse scans forward to a '*', '#' or '@' mark and reads the next object with
 * FObject.parse, which must be parameterizable. createSwitch then wraps that object with a
 * formatting kind. applySwitch executes the wrapped object to get a format argument and applies
 * text formatting, number-pattern formatting or date-time formatting to the field's result,
 * depending on the kind.
 */
package com.tf.write.model.field;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

public final class GeneralSwitch extends FObject {

    /**
     * Formatting kind read by applySwitch: 0 for '*', 1 for '#', 2 for '@'.
     */
    int type;
    /**
     * Object parsed after the mark; its executed text is the format argument.
     */
    FObject mSwitch;

    /**
     * @param story
     * @param type
     *            0:*, 1:#, 2:@
     */
    private GeneralSwitch(Story story, int type, String name, RootFieldPos fcodes, int offset) {
        super(story, name, fcodes, offset);
        this.type = type;
    }

    /**
     * Advances fcs past the mark and then through the argument read by FObject.parse.
     */
    public final static FObject parse(FieldCodes fcs, Story story, SpecificSwitchSpec spec,
            int type) throws FormatUtil.FieldException {
        char lastChar = 0;
        // Characters before a mark are skipped; if the text ends first, lastChar stays 0 and the
        // default case throws.
        while (fcs.hasNext()) {
            char c = fcs.next();
            if (isGeneralSwitchMark(c)) {
                lastChar = c;
                break;
            }
        }
        GeneralSwitch generalSwitch;
        switch (lastChar) {
        case '*': {
            FObject parseResult = FObject.parse(fcs, story, spec, 0);
            if (parseResult == null) { // 계산식이나, TEXT를 수식자로 사용하지 않았을 경우.
                throw new FormatUtil.FieldException(1, "IDMS_ES007");
            } else if (!parseResult.isParameterizable()) {
                // Moves the cursor to just before the rejected object within the field text, so
                // the error position points there. For example, an object start of 105 with a
                // field start of 100 gives offset 4. An object at the very field start gives -1,
                // which setOffset rejects with StringIndexOutOfBoundsException.
                fcs.setOffset(parseResult.getStartOffset() - fcs.pos.startOffset - 1);
                throw new FormatUtil.FieldException(1, "IDMS_ES007");
            }
            // Codes 1, 2 and 4 handed to createSwitch become kinds 0, 1 and 2.
            generalSwitch = GeneralSwitch.createSwitch(1, parseResult, story, fcs.pos, type);
        }
            break;

        case '#': {
            FObject parseResult = FObject.parse(fcs, story, spec, 0);
            if (parseResult == null) {
                throw new FormatUtil.FieldException(1, "IDMS_ES007");
            } else if (!parseResult.isParameterizable()) {
                fcs.setOffset(parseResult.getStartOffset() - fcs.pos.startOffset - 1);
                throw new FormatUtil.FieldException(1, "IDMS_ES007");
            }
            generalSwitch = GeneralSwitch.createSwitch(2, parseResult, story, fcs.pos, type);
        }
            break;

        case '@': {
            FObject parseResult = FObject.parse(fcs, story, spec, 0);
            if (parseResult == null) { // 계산식이나, TEXT를 수식자로 사용하지 않았을 경우.
                throw new FormatUtil.FieldException(1, "IDMS_ES007");
            } else if (!parseResult.isParameterizable()) {
                fcs.setOffset(parseResult.getStartOffset() - fcs.pos.startOffset - 1);
                throw new FormatUtil.FieldException(1, "IDMS_ES007");
            }
            generalSwitch = GeneralSwitch.createSwitch(4, parseResult, story, fcs.pos, type);
        }
            break;
        default:
            // Reached when the scan ends without finding '*', '#' or '@'.
            throw new FormatUtil.FieldException(1, "IDMS_ES004");
        }
        return generalSwitch;
    }

    public static boolean isGeneralSwitchMark(char c) {
        return c == '*' || c == '#' || c == '@' || c=='!';
    }

    /**
     * Maps codes 1, 2 and 4 to kinds 0, 1 and 2; any other code throws IDMS_ES004.
     */
    private static GeneralSwitch createSwitch(int fcType, FObject parseResult, Story story,
            RootFieldPos fcodes, int type) throws FormatUtil.FieldException {
        GeneralSwitch generalSwitch;
        if (fcType == 1) {
            generalSwitch = new GeneralSwitch(story, 0, "_GENERAL_SWITCH", fcodes, type);
            generalSwitch.mSwitch = parseResult;
        } else if (fcType == 2) {
            generalSwitch = new GeneralSwitch(story, 1, "_GENERAL_SWITCH", fcodes, type);
            generalSwitch.mSwitch = parseResult;
        } else if (fcType == 4) {
            generalSwitch = new GeneralSwitch(story, 2, "_GENERAL_SWITCH", fcodes, type);
            generalSwitch.mSwitch = parseResult;
        } else {
            throw new FormatUtil.FieldException(1, "IDMS_ES004");
        }
        return generalSwitch;
    }

    /**
     * 일반 스위치를 실행.
     */
    public final String execute(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        // Returns null when no argument object was attached.
        if (this.mSwitch != null)
            return this.mSwitch.execute(fc, commit);
        return null;
    }

    /**
     * 일반 스위치를 field 결과에 적용
     *
     * @param fc
     * @param text
     * @param commit
     * @param field
     * @return 스위치를 적용한 결과, 적용 결과가 없으면 text
     * @throws FormatUtil.FieldException
     */
    public final String applySwitch(FieldCallback fc, String text, boolean commit, Field field)
            throws FormatUtil.FieldException {
        /*
         * 1. Switch를 적용시킨다.
         */
        String result = null;
        try {
            switch (this.type) {
            case 0: {
                // The argument is executed once and used both as the format and for the
                // MERGEFORMAT test below.
                String execute = execute(fc, commit);
                result = FormatUtil.format(execute, text);

                /*
                 * Field의 예전값을 유지하기 위한 Switch
                 */
                if ("MERGEFORMAT".equalsIgnoreCase(execute))
                    field.setMergeFormat(true);
            }
                break;
            case 1:
                result = FormatUtil.patternFormat(execute(fc, commit), text);
                break;
            case 2: {
                // Date formatting uses the locales of the field being formatted, not those of the
                // switch.
                result = FormatUtil.dateTimeFormat(execute(fc, commit), text, field.locales,
                        field.defLocale);
            }
                break;
            default:
                break;
            }
        } catch (TFFormatException e) {
            new FormatUtil.FieldException(e.getErrorType(), e.getErrorMessage());
        } catch (FormatUtil.FieldException e) {
            throw e;
        }
        // Falls back to the unchanged text when the switch yields null, the kind is unknown or a
        // TFFormatException was caught.
        return result != null ? result : text;
    }
}
