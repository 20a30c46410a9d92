/*
 * Static helpers that build AlphaAnimation fades and start them on views. SetAlphaAnimation builds
 * a fade that holds its end alpha. The Start methods apply such a fade to a view, skipping null
 * views, and the infinite variant loops back and forth.
 */
package az.ustad.french.Service;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHelper {

    public static void StartBasicAlphaAnimation(View view, float startAlpha, float endAlpha, int duration, int startoffset) {
        if (view != null) {
            AlphaAnimation alphaAnimation = SetAlphaAnimation(startAlpha, endAlpha, duration, startoffset);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * setFillAfter(false) overrides the builder's true, so the view returns to its own alpha
     * afterwards. With 10000 reverse repeats and a 500 ms duration, the loop runs about 83
     * minutes.
     */
    public static void StartBasicAlphaAnimationInfinite(View view, float startAlpha, float endAlpha, int duration, int startoffset) {
        if (view != null) {
            AlphaAnimation alphaAnimation = SetAlphaAnimation(startAlpha, endAlpha, duration, startoffset);
            alphaAnimation.setFillAfter(false);
            alphaAnimation.setRepeatCount(10000);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Duration and offset are in milliseconds. Fill-after keeps endAlpha once the animation ends.
     */
    public static AlphaAnimation SetAlphaAnimation(float startAlpha, float endAlpha, int duration, int startoffset)
    {
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(startoffset);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * REVERSE repeats alternate direction, so repeatCount 1 fades from startAlpha to endAlpha and
     * back.
     */
    public static AlphaAnimation SetAlphaAnimation(float startAlpha, float endAlpha, int duration, int startoffset, int repeatCount)
    {
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(startoffset);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(repeatCount);
        return alphaAnimation;
    }
}
