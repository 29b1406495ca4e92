package centerworld.librate.animation;

/**
 * View property names for ObjectAnimator.
 */
public class BaseObjectAnimator {
    /**
     * ObjectAnimator finds View setters by these names, as in setScaleX.
     */
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
}
