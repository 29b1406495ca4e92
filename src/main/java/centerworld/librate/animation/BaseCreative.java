/*
 * Collects animators into a list and plays them all at once through one shared AnimatorSet.
 * Duration and listeners set on that set apply to the whole group when startAnimationTogether
 * hands the list over and starts it.
 */
package centerworld.librate.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * A group of animators that play together.
 */
public class BaseCreative {
    private final AnimatorSet animatorSet = new AnimatorSet();
    private final ArrayList<Animator> animators = new ArrayList<Animator>();

    public void addAnimator(Animator animator) {
        animators.add(animator);
    }

    public void addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
    }

    public void setDuration(long duration) {
        animatorSet.setDuration(duration);
    }

    public void startAnimationTogether() {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
