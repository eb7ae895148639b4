/*
 * Turns a card over in two halves. The child shown rotates about the vertical axis from 0 to the
 * direction's angle. The next child starts HALF_FLIP_MS later and rotates from minus that angle
 * back to 0, so a full flip takes twice HALF_FLIP_MS. Both halves pivot on the centre of the child
 * shown when the flip starts.
 */
package com.mellatro.pacard;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Turns a card over: the face shown rotates away around the vertical axis and
 * the next child of the ViewAnimator rotates in.
 */
public class AnimationFactory {
	private static final long HALF_FLIP_MS = 250;

	public enum FlipDirection {
		LEFT_RIGHT(90f);

		/** the angle the face shown turns to; the next face comes from minus this angle */
		final float degrees;

		FlipDirection(float degrees) {
			this.degrees = degrees;
		}
	}

	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) {
		View current = viewAnimator.getCurrentView();
		// The centre is measured before showNext; a view that is not yet laid out has size 0 and
		// would pivot at its corner.
		float centerX = current.getWidth() / 2f;
		float centerY = current.getHeight() / 2f;

		Animation out = new FlipAnimation(0f, dir.degrees, centerX, centerY);
		out.setDuration(HALF_FLIP_MS);
		// Speeding up out and slowing down in makes the card pass edge-on at 90° fastest, which
		// hides the face swap.
		out.setInterpolator(new AccelerateInterpolator());

		Animation in = new FlipAnimation(-dir.degrees, 0f, centerX, centerY);
		in.setDuration(HALF_FLIP_MS);
		in.setStartOffset(HALF_FLIP_MS);
		in.setInterpolator(new DecelerateInterpolator());

		// The animations must be set before showNext, since the ViewAnimator applies them when the
		// child changes.
		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}

	private static class FlipAnimation extends Animation {
		private final float fromDegrees, toDegrees, centerX, centerY;
		private Camera camera;

		FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.centerX = centerX;
			this.centerY = centerY;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// A Camera is created in initialize, so each run of the animation gets its own
			// instance.
			camera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// For example, the in-half at interpolated time 0.5 gives -90 + (0 - (-90)) × 0.5 =
			// -45 degrees.
			float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
			Matrix matrix = t.getMatrix();
			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving to the origin before the rotation and back after it makes the card turn about
			// its centre, not its top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
