/*
 * start sums the frame durations and posts onAnimationFinish after that delay, so subclasses get
 * called back at the end of the one-shot run.
 */
package az.ustad.french.Service;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * Plays an AnimationDrawable once and calls onAnimationFinish when its last frame has shown.
 */
public abstract class CustomAnimationDrawable {

    AnimationDrawable animation;

    public CustomAnimationDrawable(AnimationDrawable animation) {
        this.animation = animation;
    }

    public void start() {
        // Frames of 100, 100 and 200 ms give a delay of 400 ms.
        int duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        animation.setOneShot(true);
        // Stopping first makes a running animation restart at its first frame.
        animation.stop();
        animation.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinish();
            }
        }, duration);
    }

    public abstract void onAnimationFinish();
}
