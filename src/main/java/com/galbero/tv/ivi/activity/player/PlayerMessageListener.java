/*
 * Turns each player event into a Message with a numeric what code and, where there is data, a
 * Bundle under keys such as extraPositionMs, extraDurationMs and extraText, so the handler
 * processes events in order on its own Looper thread. Code 17 is the only delayed message: a
 * playing event re-arms it and an error cancels it. Callbacks without data send empty messages,
 * and onStopped sends nothing.
 */
package com.galbero.tv.ivi.activity.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.common.base.Preconditions;

import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerError;
import ru.valvonex.sdk.player.IviPlayerListener;

// Forwards the player callbacks to the handler as messages
public class PlayerMessageListener implements IviPlayerListener {
	private final Handler handler;

	public PlayerMessageListener(Handler handler) {
		super();
		// A null handler fails here with NullPointerException rather than on the first callback.
		Preconditions.checkNotNull(handler, " Handler must be not null ");
		this.handler = handler;
	}

	@Override
	public void onBuffering(IviPlayer player, int percentBuffered) {
		// Working in doubles avoids integer division, which would turn any percentage below 100
		// into 0 before scaling.
		double duration = (double) player.getDuration();
		double percent = (double) percentBuffered;
		// Despite the key name, the value is in ms: 50% of 60000 gives floor(30000.5) = 30000, and
		// 0% gives 0.
		Double bufferedMs = Math.floor(percent / 100d * duration + 0.5d);

		Bundle bundle = new Bundle();
		bundle.putInt("extraProgressPercent", bufferedMs.intValue());

		Message message = Message.obtain();
		message.what = 13;
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onStopped(IviPlayer player) {

	}

	@Override
	public void onSeeked(IviPlayer player) {
		Bundle extras = new Bundle();
		// Only the duration is sent after a seek; the receiver gets no position here.
		extras.putInt("extraDurationMs", player.getDuration());
		Message message = Message.obtain();
		message.what = 11;
		message.setData(extras);
		handler.sendMessage(message);
	}

	@Override
	public void onPlayerError(IviPlayer player, IviPlayerError error) {
		// Cancelling a pending code 17 keeps it from being handled after the error.
		handler.removeMessages(17);
		// A null error still produces a message, with empty text, code -1 and the UNKNOWN type.
		String msg = error == null ? "" : error.message;
		int code = error == null ? -1 : error.code;
		IviPlayerError.ErrorType type = error == null ? IviPlayerError.ErrorType.UNKNOWN : error.type;
		Bundle extras = new Bundle();
		extras.putString("extraText", msg);
		extras.putInt("extraCode", code);
		extras.putSerializable("extraType", type);
		Message message = Message.obtain();
		message.what = 20;
		message.setData(extras);
		handler.sendMessage(message);
	}

	@Override
	public void onPlayingChanged(IviPlayer player, boolean playing) {
		if (playing) {
			// Removing before reposting means a burst of playing events within 300 ms yields one
			// code 17 message; a false value leaves any pending one in place.
			handler.removeMessages(17);
			handler.sendEmptyMessageDelayed(17, 300);
		}
	}

	@Override
	public void onQualityChanged(IviPlayer player, int playingPosition) {
		Bundle extras = new Bundle();
		// Same payload as onProgress; only the what code tells the two apart.
		extras.putInt("extraPositionMs", playingPosition);
		Message message = Message.obtain();
		message.what = 16;
		message.setData(extras);
		handler.sendMessage(message);
	}

	@Override
	public void onProgress(IviPlayer player, int playingPosition) {
		Bundle extras = new Bundle();
		extras.putInt("extraPositionMs", playingPosition);
		Message message = Message.obtain();
		message.what = 18;
		message.setData(extras);
		handler.sendMessage(message);
	}

	@Override
	public void onReleased() {
		handler.sendEmptyMessage(23);
	}

	@Override
	public void onPlayerCreated(IviPlayer player) {
		handler.sendEmptyMessage(21);
	}

	@Override
	public void onPrepared(IviPlayer player) {
		handler.sendEmptyMessage(22);
	}


	@Override
	public void onStarted(IviPlayer player) {
		Bundle extras = new Bundle();
		extras.putInt("extraPositionMs", player.getPosition());
		extras.putInt("extraDurationMs", player.getDuration());
		Message message = Message.obtain();
		message.what = 10;
		message.setData(extras);
		handler.sendMessage(message);
	}

	@Override
	public void onResumed(IviPlayer player) {
		handler.sendEmptyMessage(15);
	}

	@Override
	public void onWarning(IviPlayer player, int playingPosition, CharSequence message) {
		Bundle extras = new Bundle();
		extras.putInt("extraPositionMs", playingPosition);
		// TextUtils.isEmpty also covers null, so the text extra is never null.
		extras.putString("extraText", TextUtils.isEmpty(message) ? "" : message.toString());
		Message msg = Message.obtain();
		msg.what = 19;
		msg.setData(extras);
		handler.sendMessage(msg);
	}

	@Override
	public void onCompleted(IviPlayer player) {
		handler.sendEmptyMessage(12);
	}

	@Override
	public void onPaused(IviPlayer player) {
		handler.sendEmptyMessage(14);
	}
}
