/*
 * Toggles a RelativeLayout between shown and hidden with a 500 ms fade, using the view's tag as
 * the visibility flag. showSevice reads the tag, plays the fade-in or fade-out set, updates
 * visibility and flips the tag for the next call.
 */
package com.renvovia.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class ServiceAnimation {

    public static void showSevice(RelativeLayout rl_popu_service) {
        // The tag must be set before the first call, because its toString is read. Only text equal
        // to "true", ignoring case, takes the show branch; anything else hides the view.
        if (Boolean.valueOf(rl_popu_service.getTag().toString())) {

            rl_popu_service.setVisibility(View.VISIBLE);

            AnimationSet animation = setStartAnimation();
            rl_popu_service.setAnimation(animation);
            animation.startNow();
            // Stores a Boolean whose toString gives "false", so the next call takes the hide
            // branch.
            rl_popu_service.setTag(false);
        } else {

            AnimationSet animation = setStopAnimation();
            rl_popu_service.setAnimation(animation);
            animation.startNow();
            // INVISIBLE keeps the view's layout space, unlike GONE.
            rl_popu_service.setVisibility(View.INVISIBLE);
            rl_popu_service.setTag(true);
        }

    }

    /**
     * The returned set holds only the alpha animation, so it plays an opacity change from 0 to 1
     * over 500 ms.
     */
    private static AnimationSet setStartAnimation() {

        Animation translateAnimation = new TranslateAnimation(100, 0, 0, 0);

        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        translateAnimation.setDuration(500);
        scaleAnimation.setDuration(500);
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Mirrors setStartAnimation: the set holds only the alpha animation, fading from 1 to 0 over
     * 500 ms.
     */
    private static AnimationSet setStopAnimation() {

        Animation translateAnimation = new TranslateAnimation(0, 100, 0, 0);

        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        translateAnimation.setDuration(500);
        scaleAnimation.setDuration(500);
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

}
