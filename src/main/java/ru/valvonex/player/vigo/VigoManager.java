/*
 * Hands out playback sessions and owns the network state shared with NetworkStatusTask. Each new
 * session first stops the previous one and gets an id one above the last one handed out, which is
 * kept in preferences, so ids go on rising across process restarts. The session is a real
 * reporting session only when VIGO is enabled in the version info and a fake one is not forced; in
 * every other case it is a FakeVigoPlaybackSession.
 */
package ru.valvonex.player.vigo;

import android.annotation.TargetApi;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.concurrent.Executors;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.player.adapter.MediaPositionProvider;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class VigoManager {
	private static volatile int sessionId;

	static {
		final NamedThreadFactory factory = new NamedThreadFactory("vige manager net status executor");
		factory.configure();
		Executors.newSingleThreadExecutor(factory);
	}

	/**
	 * NetworkStatusTask checks networkInfo again under this lock after its fetch.
	 */
	static final Object netStatusLock = new Object();
	static volatile NetworkInfo networkInfo = null;
	private static volatile VigoPlaybackSession currentSession = null;

	public static void clearCurrentSession() {
		currentSession = null;
	}

	public interface OnRecommendedQualityListener {
		void onRecommendedQuality(boolean supported, VigoQuality quality);
	}

	public static class VigoRequestFailedException extends IOException {
		public VigoRequestFailedException() {
		}

		public VigoRequestFailedException(String detailMessage) {
			super(detailMessage);
		}
	}

	private static boolean isVigoEnabled(VersionInfo versionInfo){
		// A null VersionInfo counts as disabled, which gives a fake session.
		return versionInfo != null && versionInfo.parameters.enableVigo;
	}

	public static VigoPlaybackSession createSession(final VersionInfo versionInfo, final MediaPositionProvider mediaPositionProvider,
											  final VigoQuality quality, final boolean forceFake) {
		Assert.assertNotNull(mediaPositionProvider);

		final VigoPlaybackSession previousSession = currentSession;
		if (previousSession != null) {
			// The previous session is asked to stop before the next one is made; its stop runs on
			// its own command executor.
			previousSession.stop();
		}

		// Zero means the id has not been loaded yet in this process, so the persisted value is
		// read once; when nothing is stored it stays 0.
		if (sessionId == 0) {
			sessionId = PreferencesManager.getInstance().getInt("vigo_session_id", 0);
		}

		// With a stored id of 41, the new session gets 42.
		final int sessionId = VigoManager.sessionId + 1;
		final VigoPlaybackSession vigoSession;
		if(forceFake){
			vigoSession = new FakeVigoPlaybackSession();
		} else if(isVigoEnabled(versionInfo)){
			vigoSession = new RealVigoPlaybackSession(sessionId, mediaPositionProvider, quality);
		} else {
			vigoSession = new FakeVigoPlaybackSession();
		}

		// True unless another thread changed the static id while this session was being built; in
		// that case neither the id nor the current session is updated.
		if (sessionId == VigoManager.sessionId + 1) {
			VigoManager.sessionId = sessionId;
			currentSession = vigoSession;
		}
		// The new id is saved whether or not the static fields were updated.
		PreferencesManager.getInstance().putInt("vigo_session_id", sessionId);
		return vigoSession;
	}
}
