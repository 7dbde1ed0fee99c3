/*
 * Builds a GroupColorOperation for each ColorOperationConstants type and tags the group with that
 * type. Red, green, blue, tint, shade and inverse edits sit between an InvGammaCorrectOperation
 * and a GammaCorrectOperation. Hue, saturation and luminance edits sit between RGBtoHSL and
 * HSLtoRGB, which keep hue, saturation and luminance in the red, green and blue slots. The edit
 * itself is a ColorTransform, a 5x5 identity matrix applied to red, green, blue, alpha and a
 * trailing 1, so column 4 acts as a constant offset. After the edit, Mod and Off groups add a
 * clamp, except hue, which adds a wrap; Set groups add neither.
 */
package com.tf.drawing.color.operations;

import com.tf.drawing.color.operations.GroupColorOperation.ColorOperationConstants;
import com.tf.drawing.color.operations.PickComponentRemainder.Target;

/**
 * 각각의 operation들을 생성하는 static method들을 제공합니다.
 */
public final class ColorOperationGenerator {
    /**
     * Red is channel 0. With 0.8, row 0 becomes 0,0,0,0,0.8, so red is replaced by 0.8 between the
     * gamma steps, whatever its input.
     */
    public static GroupColorOperation createRedSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.RedSet);
        applyRGBColorSet(op, 0, a_value);
        return op;
    }

    /**
     * Scales red. With 0.5, a red of 0.6 after inverse gamma becomes 0.3, is clamped to 0 to 1,
     * and is then gamma corrected again.
     */
    public static GroupColorOperation createRedMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.RedMod);
        applyRGBColorMod(op, 0, a_value);
        return op;
    }

    /**
     * Adds the value to red. For example 0.6 plus 0.5 gives 1.1, which the clamp cuts to 1 before
     * gamma correction.
     */
    public static GroupColorOperation createRedOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.RedOff);
        applyRGBColorOff(op, 0, a_value);
        return op;
    }

    /**
     * The green and blue builders repeat the red ones with channel 1 and channel 2.
     */
    public static GroupColorOperation createGreenSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.GreenSet);
        applyRGBColorSet(op, 1, a_value);
        return op;
    }

    public static GroupColorOperation createGreenMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.GreenMod);
        applyRGBColorMod(op, 1, a_value);
        return op;
    }

    public static GroupColorOperation createGreenOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.GreenOff);
        applyRGBColorOff(op, 1, a_value);
        return op;
    }

    public static GroupColorOperation createBlueSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.BlueSet);
        applyRGBColorSet(op, 2, a_value);
        return op;
    }

    public static GroupColorOperation createBlueMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.BlueMod);
        applyRGBColorMod(op, 2, a_value);
        return op;
    }

    public static GroupColorOperation createBlueOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.BlueOff);
        applyRGBColorOff(op, 2, a_value);
        return op;
    }

    /**
     * Alpha is edited directly, with no gamma steps. Row 3 gets 0 on the diagonal and the value in
     * column 4, so alpha becomes the value, and no clamp follows.
     */
    public static GroupColorOperation createAlphaSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.AlphaSet);
        ColorTransform transform = new ColorTransform();
        transform.setElement(3, 3, 0);
        transform.setElement(3, 4, a_value);
        op.add(transform);
        return op;
    }

    /**
     * Multiplies alpha by the value, so 0.8 times 0.5 gives 0.4, and then clamps all four
     * channels.
     */
    public static GroupColorOperation createAlphaMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.AlphaMod);
        ColorTransform transform = new ColorTransform();
        transform.setElement(3, 3, a_value);
        op.add(transform);
        op.add(new ApplyColorLimit());
        return op;
    }

    /**
     * Adds the value to alpha. For example 0.8 plus 0.5 gives 1.3, which is clamped to 1.
     */
    public static GroupColorOperation createAlphaOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.AlphaOff);
        ColorTransform transform = new ColorTransform();
        transform.setElement(3, 4, a_value);
        op.add(transform);
        op.add(new ApplyColorLimit());
        return op;
    }

    /**
     * After RGBtoHSL, hue sits in the red slot, so row 0 is edited. No wrap or clamp follows, so a
     * value above 1 reaches HSLtoRGB as it is.
     */
    public static GroupColorOperation createHueSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.HueSet);
        op.add(new RGBtoHSL());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 0, 0);
        transform.setElement(0, 4, a_value);
        op.add(transform);
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * Scales hue and wraps results above 1. Hue 0.6 times 2 gives 1.2, which
     * PickComponentRemainder turns into about 0.2.
     */
    public static GroupColorOperation createHueMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.HueMod);
        op.add(new RGBtoHSL());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 0, a_value);
        op.add(transform);
        op.add(new PickComponentRemainder(Target.HUE));
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * Shifts hue by the value. For example 0.9 plus 0.3 gives 1.2, which wraps to about 0.2, while
     * results at or below 1 pass unchanged.
     */
    public static GroupColorOperation createHueOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.HueOff);
        op.add(new RGBtoHSL());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 4, a_value);
        op.add(transform);
        op.add(new PickComponentRemainder(Target.HUE));
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * Saturation is in the green slot after RGBtoHSL, hence channel 1.
     */
    public static GroupColorOperation createSatSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.SatSet);
        op.add(new RGBtoHSL());
        applyColorSet(op, 1, a_value);
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * The clamp runs while the color is still in HSL form, so it bounds hue, saturation, luminance
     * and alpha rather than red, green and blue.
     */
    public static GroupColorOperation createSatMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.SatMod);
        op.add(new RGBtoHSL());
        applyColorMod(op, 1, a_value);
        op.add(new HSLtoRGB());
        return op;
    }

    public static GroupColorOperation createSatOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.SatOff);
        op.add(new RGBtoHSL());
        applyColorOff(op, 1, a_value);
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * Luminance is in the blue slot after RGBtoHSL, hence channel 2.
     */
    public static GroupColorOperation createLumSet(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.LumSet);
        op.add(new RGBtoHSL());
        applyColorSet(op, 2, a_value);
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * With 0.75, a luminance of 0.8 becomes 0.6 before HSLtoRGB.
     */
    public static GroupColorOperation createLumMod(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.LumMod);
        op.add(new RGBtoHSL());
        applyColorMod(op, 2, a_value);
        op.add(new HSLtoRGB());
        return op;
    }

    public static GroupColorOperation createLumOff(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.LumOff);
        op.add(new RGBtoHSL());
        applyColorOff(op, 2, a_value);
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * Between the gamma steps, each color channel becomes value times channel plus 1 minus value.
     * With 0.4, red 0 gives 0.6 and red 1 stays 1, so a value of 1 leaves the color as it is and
     * lower values pull each channel toward 1. Alpha is untouched.
     */
    public static GroupColorOperation createTint(float a_value) {
        // for color linear
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.Tint);
        op.add(new InvGammaCorrectOperation());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 4, 1f - a_value);
        // Set after the offset, so lastInputValue, which getInputValue reads, ends as the tint
        // value rather than 1 minus it.
        transform.setElement(0, 0, a_value);
        transform.setElement(1, 4, 1f - a_value);
        transform.setElement(1, 1, a_value);
        transform.setElement(2, 4, 1f - a_value);
        transform.setElement(2, 2, a_value);
        op.add(transform);
        op.add(new GammaCorrectOperation());
        return op;
    }

    /**
     * Scales the three color channels by the value between the gamma steps, so 0.5 turns a red of
     * 0.8 into 0.4. No clamp follows.
     */
    public static GroupColorOperation createShade(float a_value) {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.Shade);
        op.add(new InvGammaCorrectOperation());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 0, a_value);
        transform.setElement(1, 1, a_value);
        transform.setElement(2, 2, a_value);
        op.add(transform);
        op.add(new GammaCorrectOperation());
        return op;
    }

    /**
     * Adds 0.5 to hue and wraps the result: 0.75 becomes 1.25 and then 0.25, while 0.2 becomes
     * 0.7. getInputValue on this group returns 0.5.
     */
    public static GroupColorOperation createComplement() {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.Complement);
        op.add(new RGBtoHSL());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 4, 0.5f);
        op.add(transform);
        op.add(new PickComponentRemainder(Target.HUE));
        op.add(new HSLtoRGB());
        return op;
    }

    /**
     * Every color row gets the weights 0.213, 0.715 and 0.072, so all three channels become the
     * same weighted sum. The weights add up to 1, so white stays 1. Alpha keeps its identity row,
     * and getInputValue returns 0.072, the last element set.
     */
    public static GroupColorOperation createGrayscale() {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.GrayScale);
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 0, 0.213f);
        transform.setElement(0, 1, 0.715f);
        transform.setElement(0, 2, 0.072f);

        transform.setElement(1, 0, 0.213f);
        transform.setElement(1, 1, 0.715f);
        transform.setElement(1, 2, 0.072f);

        transform.setElement(2, 0, 0.213f);
        transform.setElement(2, 1, 0.715f);
        transform.setElement(2, 2, 0.072f);
        op.add(transform);
        return op;
    }

    /**
     * Each color channel becomes 1 minus itself between the gamma steps, so 0.2 becomes 0.8. Alpha
     * stays as it is.
     */
    public static GroupColorOperation createInverse() {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.Inverse);
        op.add(new InvGammaCorrectOperation());
        ColorTransform transform = new ColorTransform();
        transform.setElement(0, 0, -1);
        transform.setElement(0, 4, 1);
        transform.setElement(1, 1, -1);
        transform.setElement(1, 4, 1);
        transform.setElement(2, 2, -1);
        transform.setElement(2, 4, 1);
        op.add(transform);
        op.add(new GammaCorrectOperation());
        return op;
    }

    /**
     * A group with no ColorTransform, such as this one or the InvGamma group, reports 0 from
     * getInputValue.
     */
    public static GroupColorOperation createGamma() {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.Gamma);
        op.add(new GammaCorrectOperation());
        return op;
    }

    public static GroupColorOperation createInvGamma() {
        GroupColorOperation op =
                new GroupColorOperation(ColorOperationConstants.InvGamma);
        op.add(new InvGammaCorrectOperation());
        return op;
    }

    /**
     * Channel type 은 다음의 규칙을 따릅니다. [RGB Channel : 0 ~ 2 / Alpha Channel : 3]
     * 
     * @param a_op
     *            연산이 적용될 GroupColorOperation 객체
     * @param a_channel
     *            RGB Channel에 적용시 0,1,2 / Alpha Channel일 경우 3
     * @param a_value
     *            적용시킬 값.
     */
    private static void applyColorSet(GroupColorOperation a_op, int a_channel,
            float a_value) {

        // Zeroing the diagonal drops the old channel value and column 4 supplies the new one.
        // Setting them in this order leaves lastInputValue at the value.
        ColorTransform transform = new ColorTransform();
        transform.setElement(a_channel, a_channel, 0);
        transform.setElement(a_channel, 4, a_value);
        a_op.add(transform);
    }

    private static void applyRGBColorSet(GroupColorOperation a_op,
            int a_channel, float a_value) {
        // The group applies its steps front to back, so the inverse gamma must be added before the
        // edit and the gamma after it.
        a_op.add(new InvGammaCorrectOperation());
        applyColorSet(a_op, a_channel, a_value);
        a_op.add(new GammaCorrectOperation());
    }

    /**
     * Channel type 은 다음의 규칙을 따릅니다. [RGB Channel : 0 ~ 2 / Alpha Channel : 3]
     * 
     * @param a_op
     *            연산이 적용될 GroupColorOperation 객체
     * @param a_channel
     *            RGB Channel에 적용시 0,1,2 / Alpha Channel일 경우 3
     * @param a_value
     *            적용시킬 값.
     */
    private static void applyColorMod(GroupColorOperation a_op, int a_channel,
            float a_value) {
        // Only the diagonal changes, so the channel is multiplied by the value. For example 1.5
        // times 0.8 gives 1.2, which the following clamp cuts to 1.
        ColorTransform transform = new ColorTransform();
        transform.setElement(a_channel, a_channel, a_value);
        a_op.add(transform);
        a_op.add(new ApplyColorLimit());
    }

    private static void applyRGBColorMod(GroupColorOperation a_op,
            int a_channel, float a_value) {
        a_op.add(new InvGammaCorrectOperation());
        applyColorMod(a_op, a_channel, a_value);
        a_op.add(new GammaCorrectOperation());
    }

    /**
     * Channel type 은 다음의 규칙을 따릅니다. [RGB Channel : 0 ~ 2 / Alpha Channel : 3]
     * 
     * @param a_op
     *            연산이 적용될 GroupColorOperation 객체
     * @param a_channel
     *            RGB Channel에 적용시 0,1,2 / Alpha Channel일 경우 3
     * @param a_value
     *            적용시킬 값.
     */
    private static void applyColorOff(GroupColorOperation a_op, int a_channel,
            float a_value) {
        // Only column 4 changes, so the value is added to the channel. For example 0.3 plus -0.5
        // gives -0.2, which is clamped to 0.
        ColorTransform transform = new ColorTransform();
        transform.setElement(a_channel, 4, a_value);
        a_op.add(transform);
        a_op.add(new ApplyColorLimit());
    }

    private static void applyRGBColorOff(GroupColorOperation a_op,
            int a_channel, float a_value) {
        a_op.add(new InvGammaCorrectOperation());
        applyColorOff(a_op, a_channel, a_value);
        a_op.add(new GammaCorrectOperation());
    }
}
