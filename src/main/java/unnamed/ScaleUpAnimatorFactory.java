/*
 * Builds scale-up animators: X and Y scale each run from the configured factor to 1.0, so the view
 * grows to its normal size.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从某个比例到视图正常比例
 */
public class ScaleUpAnimatorFactory implements AnimatorFactory
{

    /**
     * Used by the no-argument constructor, so the view starts at half size.
     */
    private static final float DEFAULT_SCALE = 0.5f;
    private final float scale;

    public ScaleUpAnimatorFactory()
    {
        this(DEFAULT_SCALE);
    }

    public ScaleUpAnimatorFactory(float scale)
    {
        this.scale = scale;
    }

    @Override
    public Animator[] createAnimators(View view)
    {
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f)
        };
    }

}
