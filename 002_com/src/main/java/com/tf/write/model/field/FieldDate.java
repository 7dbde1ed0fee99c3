/*
 * Formats a date into a date field's result text and is shared by the concrete date fields, which
 * supply the date and a default pattern through getDefaultFormat. execute first runs each parsed
 * argument, then applies the default pattern only when no date-time pattern switch is present. It
 * then applies the general switches to that text, or to the error message if an error is set, and
 * writes the outcome back into the document when commit is true.
 */
package com.tf.write.model.field;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

import java.util.Date;

/**
 * 날짜 필드들의 공통 상위 클래스
 *
 */
public abstract class FieldDate extends Field {

    public FieldDate(Story story, String name, RootFieldPos pos, int type) {
        super(story, name, pos, type);
    }

    /**
     * Date Field에서 공통으로 처리되는 메소드.
     */
    public final String execute(FieldCallback fc, Date date, boolean commit) {

        // A null date leaves result null, and that null is what reaches the formatter below.
        String result = date != null? date.toString():null;
        for (int i=0; i < this.args.size(); i++) {
            // A failing argument is printed and skipped, so the remaining arguments still run.
            try {
                FObject arg = this.args.get(i);
                arg.execute(fc, commit);
            } catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }

        // When a pattern switch is present, result keeps the date's toString text until the
        // general switches run.
        if (!hasDateTimePatternSwitch()) {
            try {
                String defaultFormat = getDefaultFormat();
                result = FormatUtil.dateTimeFormat(defaultFormat, result, this.locales, this.defLocale);
            } catch (TFFormatException e) {
                // Only the first error is kept; a later format failure does not replace an
                // existing cause.
                if (!isError())
                    cause = new FormatUtil.FieldException(e.getErrorType(), e.getErrorMessage());
            }
        }
        result = applyGeneralSwitches(fc, isError()? cause.getMessage(): result, this.generalSwitches, commit);

        if (commit)
            updateField(fc, result, isError());

        return result;
    }

    /**
     * 각 DateField별 디폴트 날짜형식 포멧을 반환한다.
     */
    public abstract String getDefaultFormat();

    /**
     * Names 'h' and 's' as the specific switches accepted by every date field.
     */
    private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(new char[] { 'h', 's' }, new boolean[] {
            false, false });

    protected SpecificSwitchSpec getSpec() {
        return FieldDate.spec;
    }
}
