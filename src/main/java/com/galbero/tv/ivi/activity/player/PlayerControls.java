/*
 * Holds the control layout a presenter hands to the view: a recommendation type plus flags for
 * previous, next, seeking, visible controls and locking. Instances come only from
 * PlayerControlsBuilder, and the built object has no setters, so its values stay fixed after
 * build.
 */
package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.base.ui.view.LiveCommonHintView.RecommendedType;

public class PlayerControls {
	/**
	 * Defaults match the builder: no recommendations and every flag false.
	 */
	private RecommendedType recommendedType = RecommendedType.NONE;
	private boolean prevEnabled = false;
	private boolean nextEnabled = false;
	private boolean seekEnabled = false;
	private boolean controlsVisible = false;
	private boolean locked = false;

	private PlayerControls() {
		//only allow builder
	}

	RecommendedType getRecommendedType() {
		return recommendedType;
	}

	boolean isControlsVisible() {
		return controlsVisible;
	}

	boolean isSeekEnabled() {
		return seekEnabled;
	}

	boolean isNextEnabled() {
		return nextEnabled;
	}

	boolean isLocked() {
		return locked;
	}

	boolean isPrevEnabled() {
		return prevEnabled;
	}

	public static class PlayerControlsBuilder {
		private RecommendedType recommendedType = RecommendedType.NONE;
		private boolean prevEnabled;
		private boolean nextEnabled;
		private boolean seekEnabled;
		private boolean controlsVisible;
		private boolean locked;

		public PlayerControlsBuilder() {
		}

		/**
		 * Copies the builder's current values into a fresh instance, so one builder can build
		 * several objects and later setter calls leave earlier results unchanged.
		 */
		public PlayerControls build() {
			PlayerControls playerSettings = new PlayerControls();
			playerSettings.recommendedType = this.recommendedType;
			playerSettings.prevEnabled = this.prevEnabled;
			playerSettings.nextEnabled = this.nextEnabled;
			playerSettings.seekEnabled = this.seekEnabled;
			playerSettings.controlsVisible = this.controlsVisible;
			playerSettings.locked = this.locked;
			return playerSettings;
		}

		PlayerControlsBuilder setRecommendedType(RecommendedType recommendedType) {
			this.recommendedType = recommendedType;
			return this;
		}

		/**
		 * The argument is stored as is into controlsVisible, so true shows the controls despite
		 * the parameter name; VodPlayerPresenter passes true when the item is not offline.
		 */
		PlayerControlsBuilder setControlsVisible(boolean controlsHidden) {
			this.controlsVisible = controlsHidden;
			return this;
		}

		PlayerControlsBuilder setSeekEnabled(boolean seekEnabled) {
			this.seekEnabled = seekEnabled;
			return this;
		}

		PlayerControlsBuilder setNextEnabled(boolean nextEnabled) {
			this.nextEnabled = nextEnabled;
			return this;
		}

		PlayerControlsBuilder setLocked(boolean locked) {
			this.locked = locked;
			return this;
		}

		PlayerControlsBuilder setPrevEnabled(boolean prevEnabled) {
			this.prevEnabled = prevEnabled;
			return this;
		}


	}
}
