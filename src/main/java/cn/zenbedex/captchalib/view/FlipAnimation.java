/*
 * Spins a view around its vertical axis once per second, repeating forever at constant speed; each
 * frame a Camera rotated by 360 degrees times progress builds the 3D rotation matrix.
 */
package cn.zenbedex.captchalib.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Y-axis rotation animation for view flip effects.
 */
public class FlipAnimation extends Animation {

    private final Camera camera = new Camera();
    private int centerX;
    private int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Both pivot coordinates use half the width, so the spin is centered only on a square
        // view; a 48 x 48 view pivots at (24, 24).
        this.centerX = centerY = width / 2;

        setDuration(1000);
        setInterpolator(new LinearInterpolator());
        setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void applyTransformation(float progress, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        camera.save();

        camera.rotateY(360 * progress);
        camera.getMatrix(matrix);
        // Moving the pivot to the origin before the rotation and back after makes the view turn
        // around its pivot instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

        camera.restore();
    }
}
