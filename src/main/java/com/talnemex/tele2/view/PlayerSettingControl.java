package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.contact.SeekBarChangeAdapter;

/**
 * Composite view that contains buttons to increase or decrease progress of player setting value.
 * Also has progress bar for manual change value and title view for describe setting type.
 */
public class PlayerSettingControl extends FrameLayout {

	public interface OnProgressChanged {

		void onProgressChanged2(int progress, boolean fromUser);

		void onStopTrackingTouch2(SeekBar seekBar);
	}

	/**
	 * Title text view of setting
	 */
	private TextView titleView;

	/**
	 * Increase progress button
	 */
	private ImageView increaseButton;

	/**
	 * Decrease progress button
	 */
	private ImageView decreaseButton;

	/**
	 * Progress bar, show current value of setting
	 */
	private SeekBar progressBar;

	/**
	 * Step current progress up or down by 5, limited to 0..maxProgress
	 *
	 * @param increase true if increase
	 * @return resulting progress after change
	 */
	private int stepProgress(boolean increase) {
		int progress = progressBar.getProgress();
		if (increase) {
			progress += 5;
		} else {
			progress -= 5;
		}
		// With maxProgress 100, progress 97 increased gives 100 rather than 102; progress 3
		// decreased gives 0 rather than -2.
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress < 0) {
			progress = 0;
		}
		return progress;
	}

	private OnProgressChanged progressChangeListener;

	@TargetApi(21)
	public PlayerSettingControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	public PlayerSettingControl(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public PlayerSettingControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public PlayerSettingControl(Context context) {
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the root layout params from XML are dropped and addView applies
		// FrameLayout defaults.
		View controlView = inflater.inflate(AppResources.layout.settings_control_layout, null, false);
		titleView = (TextView) controlView.findViewById(AppResources.id.tv_control_title);
		increaseButton = (ImageView) controlView.findViewById(AppResources.id.img_increase_control);
		increaseButton.setOnClickListener(buttonClickListener);
		decreaseButton = (ImageView) controlView.findViewById(AppResources.id.img_decrease_control);
		decreaseButton.setOnClickListener(buttonClickListener);

		progressBar = (SeekBar) controlView.findViewById(AppResources.id.sb_progress);
		progressBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Changes are forwarded whether they come from the user or from setProgress;
				// fromUser tells them apart.
				if (progressChangeListener != null) {
					progressChangeListener.onProgressChanged2(progress, fromUser);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (progressChangeListener != null) {
					progressChangeListener.onStopTrackingTouch2(seekBar);
				}
			}
		});
		progressBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks every ancestor not to intercept this gesture so a scrolling parent cannot
				// take over the drag; returning false still lets the SeekBar handle the touch.
				progressBar.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		addView(controlView);
	}


	/**
	 * Set title of setting from string
	 *
	 * @param title string title
	 */
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Set title of setting from string resource
	 *
	 * @param titleRes string resource
	 */
	public void setTitle(int titleRes) {
		setTitle(getContext().getString(titleRes));
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == AppResources.id.img_increase_control) {
				progressBar.setProgress(stepProgress(true));
			} else if (id == AppResources.id.img_decrease_control) {
				progressBar.setProgress(stepProgress(false));
			}
		}
	};

	public void setProgressChangeListener(OnProgressChanged progressChangeListener) {
		this.progressChangeListener = progressChangeListener;
	}

	/**
	 * Set progress of the setting, posted to the progress bar
	 *
	 * @param progress progress value
	 */
	public void setCurrentProgress(final int progress) {
		if (progressBar != null) {
			// Posting defers the change to the bar's message queue, so getProgress right after
			// this call may still return the old value.
			progressBar.post(new Runnable() {
				@Override
				public void run() {
					progressBar.setProgress(progress);
				}
			});
		}
	}

	/**
	 * Upper bound for stepProgress, kept equal to the bar's max only through setMaxProgress; 100
	 * matches the SeekBar default max.
	 */
	private int maxProgress = 100;

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		if (progressBar != null) {
			progressBar.setMax(maxProgress);
		}
	}

	public int getProgress() {
		if (progressBar == null) {
			return 0;
		}
		return progressBar.getProgress();
	}
}
