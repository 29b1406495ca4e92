/*
 * Reveals a list of views one after another with a scale-up animation. Views are collected with
 * addView or addListView. startForMe then builds one BaseCreative per view, scaling X and Y from 0
 * to 1 over 300 ms, and a Handler runnable starts them in list order: the first after 100 ms and
 * each next one 200 ms later. Every animation end increments endAnim, and the listener set with
 * setListenter is told when that count reaches 5.
 */
package centerworld.librate.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class BaseMultiView {
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * created on a thread that has one, such as the main thread.
	 */
	Handler handler = new Handler();
	private ObjectAnimator mainAnimation;
	private ArrayList<View> arrViews = new ArrayList<View>();
	// copy view de tao creative animation tu moi vi tri
	private ArrayList<BaseCreative> arrCreate = new ArrayList<BaseCreative>();

	private ImageView imvDot;
	int start;
	int endAnim;
	private ListenNerBaseMultiView mListenNerBaseMultiView;
	int lastPosition;

	public BaseMultiView(){}

	private void startAView(int poss) {
		arrCreate.get(poss).startAnimationTogether();
	}

	public void addListView(ArrayList<View> arrViews) {
		this.arrViews.addAll(arrViews);
	}

	public void addView(View view) {
		this.arrViews.add(view);
	}

	public void initAnimation(ObjectAnimator main) {
		this.mainAnimation = main;
	}

	public void setImageDot(ImageView img) {
		this.imvDot = img;
	}

	public void startPoint() {

	}

	public void setListenter(ListenNerBaseMultiView listener) {
		this.mListenNerBaseMultiView = listener;
	}

	public void startForMe() {
		final Runnable runDelay = new Runnable() {
			public void run() {
				Log.e("test", "start obj : " + start);
				// start indexes arrCreate. With three views the runnable starts them at 100, 300
				// and 500 ms and stops reposting once start reaches 3.
				startAView(start);
				start++;
				if (start < arrCreate.size()) {
					handler.postDelayed(this, 200);
				}
			}
		};

		for (int i = 0; i < arrViews.size(); i++) {
			final View view = arrViews.get(i);
			lastPosition = i;

			BaseCreative creative = new BaseCreative();
			ObjectAnimator valueScallX = ObjectAnimator.ofFloat(view,
					BaseObjectAnimator.SCALE_X, 0.0f, 1.0f);
			ObjectAnimator valueScallY = ObjectAnimator.ofFloat(view,
					BaseObjectAnimator.SCALE_Y, 0.0f, 1.0f);
			creative.addAnimator(valueScallX);
			creative.addAnimator(valueScallY);
			creative.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {
					// Each view becomes visible only when its own animation begins, so views can
					// stay hidden until their turn and then grow from scale 0.
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					Log.e("test", "animation end");
					endAnim++;
					// The count is compared to exactly 5, so the listener is called once, when the
					// fifth end arrives.
					if (endAnim == 5) {
						mListenNerBaseMultiView.onEndListAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator arg0) {
				}
			});
			creative.setDuration(300);
			arrCreate.add(creative);
		}

		// Both counters reset after the creatives are built, so the runnable begins at the first
		// creative and endAnim counts from zero.
		start = 0;
		endAnim = 0;
		handler.postDelayed(runDelay, 100);

	}

	public interface ListenNerBaseMultiView {
		void onEndListAnimation();
	}
}
