/*
 * Builds and holds a fixed table of eight slide-change animations, one for each mix of direction
 * (next or previous), role (incoming or outgoing slide) and orientation. create fills the table
 * once. For SLIDE it loads each slot from an animation resource. For CUBE it builds four rotation
 * animations and reuses them for both the horizontal and vertical slots. The four getters then
 * pick a slot by their isHorizontal flag.
 */
package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tf.thinkdroid.common.R;

/**
 * Holds the animations used when moving to the next or previous slide.
 *
 */
public final class Transition {
    /**
     * Type codes that create recognises; any other value leaves every slot of the table null.
     */
    public static final int SLIDE = 1;
    public static final int CUBE = 2;

    /**
     * Indexed by the ANIMATION_* constants: slots 0 to 3 serve horizontal moves and slots 4 to 7
     * vertical ones.
     */
    private final Animation[] animations;

    private Transition(Animation[] animations) {
        this.animations = animations;
    }

    /**
     * Transition 인스턴스를 새롭게 생성한다.
     * 
     * @param context 애니메이션 관련 문맥.
     * @param type 생성될 트랜지션 효과 종류. {@link #SLIDE} 혹은 {@link #CUBE}. 그 밖의 값은 애니메이션이 없다.
     * @param width 적용되는 슬라이드 쇼 화면의 가로.
     * @param height 적용되는 슬라이드 쇼 화면의 세로.
     * @return the transition.
     */
    public static Transition create(Context context, int type, int width, int height) {
        // The length of 8 matches the eight ANIMATION_* indices; a slot that no case fills stays
        // null.
        Animation[] animations = new Animation[8];

        switch (type) {
        case SLIDE:
            animations[ANIMATION_NEXT_VISIBLE] = AnimationUtils.loadAnimation(context, R.anim.show_slide_in_right);
            animations[ANIMATION_NEXT_GONE] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_left);
            animations[ANIMATION_PREVIOUS_VISIBLE] = AnimationUtils.loadAnimation(context, R.anim.show_slide_in_left);
            animations[ANIMATION_PREVIOUS_GONE] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_right);

            animations[ANIMATION_NEXT_VISIBLE_VERTICAL] =
                    AnimationUtils.loadAnimation(context, R.anim.show_slide_in_bottom);
            animations[ANIMATION_NEXT_GONE_VERTICAL] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_top);
            animations[ANIMATION_PREVIOUS_VISIBLE_VERTICAL] =
                    AnimationUtils.loadAnimation(context, R.anim.show_slide_in_top);
            animations[ANIMATION_PREVIOUS_GONE_VERTICAL] =
                    AnimationUtils.loadAnimation(context, R.anim.show_slide_out_bottom);

            break;

        case CUBE:
            // Each cube animation is built once and stored in both a horizontal and a vertical
            // slot. So getNextVisible(true) and getNextVisible(false) return the same instance.
            Animation nextVisibleAnimation = createCubeAnimation(true, true, width, height);
            Animation nextGoneAnimation = createCubeAnimation(true, false, width, height);
            Animation previousVisibleAnimation = createCubeAnimation(false, true, width, height);
            Animation previousAnimationa = createCubeAnimation(false, false, width, height);

            animations[ANIMATION_NEXT_VISIBLE] = nextVisibleAnimation;
            animations[ANIMATION_NEXT_GONE] = nextGoneAnimation;
            animations[ANIMATION_PREVIOUS_VISIBLE] = previousVisibleAnimation;
            animations[ANIMATION_PREVIOUS_GONE] = previousAnimationa;

            animations[ANIMATION_NEXT_VISIBLE_VERTICAL] = nextVisibleAnimation;
            animations[ANIMATION_NEXT_GONE_VERTICAL] = nextGoneAnimation;
            animations[ANIMATION_PREVIOUS_VISIBLE_VERTICAL] = previousVisibleAnimation;
            animations[ANIMATION_PREVIOUS_GONE_VERTICAL] = previousAnimationa;
            break;
        }

        return new Transition(animations);
    }

    private static Animation createCubeAnimation(boolean isNext, boolean isVisible, float width, float height) {
        float fromDeg;
        float toDeg;
        float fromZ;
        // The rotation gets half the screen height as its y argument; for example, a height of 800
        // gives 400.
        float centerY = height / 2;
        boolean reversed = false;

        // For the next slide, the incoming one turns from 130 to 0 degrees, starting at a depth
        // equal to width. The outgoing one turns from 0 to -130 with reversed set. Previous
        // mirrors the signs and the depths. In every case one end of the turn is 0 degrees.
        if (isNext) {
            if (isVisible) {
                fromDeg = 130f;
                toDeg = 0f;

                fromZ = width;
            } else {
                fromDeg = 0f;
                toDeg = -130f;

                fromZ = 0f;
                reversed = true;
            }
        } else {
            if (isVisible) {
                fromDeg = -130f;
                toDeg = 0f;

                fromZ = 0f;
            } else {
                fromDeg = 0f;
                toDeg = 130f;

                fromZ = width;
                reversed = true;
            }
        }

        Animation a = new Rotate3dAnimation(fromDeg, toDeg, fromZ, centerY, width, reversed);
        // All four cube animations share this fixed 500 ms duration, whatever the screen size.
        a.setDuration(500);

        return a;
    }

    /**
     * The getters return null when create was given a type other than SLIDE or CUBE.
     */
    public final Animation getNextVisible(boolean isHorizontal) {
        return isHorizontal ? animations[ANIMATION_NEXT_VISIBLE] : animations[ANIMATION_NEXT_VISIBLE_VERTICAL];
    }

    public final Animation getNextGone(boolean isHorizontal) {
        return isHorizontal ? animations[ANIMATION_NEXT_GONE] : animations[ANIMATION_NEXT_GONE_VERTICAL];
    }

    public final Animation getPreviousVisible(boolean isHorizontal) {
        return isHorizontal ? animations[ANIMATION_PREVIOUS_VISIBLE] : animations[ANIMATION_PREVIOUS_VISIBLE_VERTICAL];
    }

    public final Animation getPreviousGone(boolean isHorizontal) {
        return isHorizontal ? animations[ANIMATION_PREVIOUS_GONE] : animations[ANIMATION_PREVIOUS_GONE_VERTICAL];
    }

    /**
     * Slot positions in the animations array; the horizontal ones come first, then the same four
     * roles for vertical moves.
     */
    private static final int ANIMATION_NEXT_VISIBLE = 0;
    private static final int ANIMATION_NEXT_GONE = 1;
    private static final int ANIMATION_PREVIOUS_VISIBLE = 2;
    private static final int ANIMATION_PREVIOUS_GONE = 3;

    private static final int ANIMATION_NEXT_VISIBLE_VERTICAL = 4;
    private static final int ANIMATION_NEXT_GONE_VERTICAL = 5;
    private static final int ANIMATION_PREVIOUS_VISIBLE_VERTICAL = 6;
    private static final int ANIMATION_PREVIOUS_GONE_VERTICAL = 7;
}
