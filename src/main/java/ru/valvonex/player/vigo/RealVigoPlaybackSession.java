/*
 * Reports one playback session's events as notify requests, each carrying a sequence number, the
 * duration and position in seconds, the bitrate and the buffering flag. Every public call posts
 * its work to a single-thread command executor, so commands run one at a time in the order they
 * were called and share the state guarded by stateLock. Requests go out through AsyncTasks on a
 * separate single-thread notify executor, which keeps them in sequence order. A heartbeat thread
 * started by the first play sends a HEARTBEAT every 30 seconds while playback is PLAYING, and it
 * parks on waitLock while playback is paused.
 */
package ru.valvonex.player.vigo;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.valvonex.models.vigo.VigoEventType;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.player.adapter.MediaPositionProvider;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Assert;

public class RealVigoPlaybackSession implements VigoPlaybackSession {
	private final MediaPositionProvider positionProvider;
	private final VigoQuality quality;

	/**
	 * Runs the notify requests one at a time, so they leave in the order of their sequence
	 * numbers.
	 */
	private final Executor notifyExecutor;
	private final Executor commandExecutor;
	/**
	 * Guards state, playbackState and the buffering fields against races between the command
	 * thread and the heartbeat thread.
	 */
	private final Object stateLock;
	private final Thread heartbeatThread;
	/**
	 * Monitor that the heartbeat thread waits on; pause, resume, play and stopAt call notifyAll on
	 * it after they change playbackState, which wakes the thread so it sees the new value.
	 */
	private final Object waitLock;

	/**
	 * Volatile because the heartbeat thread reads these outside stateLock in its loop conditions.
	 */
	private volatile State state;
	private volatile PlaybackState playbackState;

	private final int sessionId;
	/**
	 * Incremented before each request, so the first event of a session has sequence 1.
	 */
	private volatile int eventSeq;
	private volatile int bitrate;
	private volatile boolean buffering;
	private volatile int bufferingCount;
	/**
	 * Holds the System.currentTimeMillis() value when buffering began, or -1 when no buffering
	 * interval is open.
	 */
	private volatile long bufferingStartTime;
	private final Integer tag;

	RealVigoPlaybackSession(final int sessionId, final MediaPositionProvider positionProvider,
			final VigoQuality quality) {
		final NamedThreadFactory notifyFactory = new NamedThreadFactory("vigo session notify executor");
		notifyFactory.configure();
		notifyExecutor = Executors.newSingleThreadExecutor(notifyFactory);
		final NamedThreadFactory commandFactory = new NamedThreadFactory("vigo session command executor");
		commandFactory.configure();
		commandExecutor = Executors.newSingleThreadExecutor(commandFactory);
		stateLock = new Object();
		waitLock = new Object();

		state = State.NOT_STARTED;
		playbackState = PlaybackState.STOPPED;
		eventSeq = 0;
		bitrate = 0;
		buffering = false;
		bufferingCount = 0;
		bufferingStartTime = -1;

		final NamedThreadFactory heartbeatFactory = new NamedThreadFactory("vigo_heart");
		heartbeatFactory.configure();
		// Sends a heartbeat every 30 seconds while playback is running
		heartbeatThread = heartbeatFactory.newThread(() -> {
			// The thread is started only from play, after ensureStarted, so state is already
			// STARTED here.
			Assert.assertFalse(state == State.NOT_STARTED);
			while (!Thread.currentThread().isInterrupted() && state == State.STARTED) {
				try {
					if (playbackState != PlaybackState.PLAYING) {
						synchronized (waitLock) {
							// Checked again inside the monitor so a notifyAll that ran between the
							// first check and wait() is not missed.
							if (playbackState != PlaybackState.PLAYING) {
								waitLock.wait();
							}
						}
					} else {
						synchronized (waitLock) {
							// Wakes after at most 30000 ms, or earlier on a notifyAll; the checks
							// below still decide whether a heartbeat is sent.
							waitLock.wait(30000);
						}
						synchronized (stateLock) {
							if (state == State.STARTED) {
								if (playbackState == PlaybackState.PLAYING) {
									sendHeartbeat();
								}
							} else {
								Assert.assertTrue(state == State.STOPPED);
								break;
							}
						}
					}
				} catch (InterruptedException e) {
					// stopAt interrupts this thread, so an interrupt during either wait ends the
					// loop.
					break;
				}
			}
		});

		// Session ids start at 1; VigoManager hands out the stored id plus one.
		Assert.assertTrue(sessionId >= 1);
		Assert.assertNotNull(positionProvider);
		Assert.assertNotNull(quality);

		this.sessionId = sessionId;
		this.positionProvider = positionProvider;
		this.quality = quality;

		// Always null in this class and passed through as is with every notify request.
		tag = null;
	}

	private enum State {
		NOT_STARTED, STARTED, STOPPED
	}

	private enum PlaybackState {
		STOPPED, PLAYING, PAUSED
	}

	@Override
	public void setBitrate(final int byteSpeed) {
		bitrate = byteSpeed;
	}

	@Override
	public void startBuffering() {
		post(() -> {
			synchronized (stateLock) {
				if (state != State.STOPPED) {
					ensureStarted();
					// If buffering is already open, that interval is closed first with its elapsed
					// time (a start at 1000 ms and a call at 3500 ms give 2500 ms), then a new
					// interval is opened.
					if (buffering) {
						final long previousBufferingTime = System.currentTimeMillis() - bufferingStartTime;
						buffering = false;
						sendBufferingEvent(VigoEventType.END_BUFFERING, bufferingCount, previousBufferingTime);
					}
					buffering = true;
					// The count goes up once per START_BUFFERING, and the matching END_BUFFERING
					// carries the same count.
					bufferingCount++;
					bufferingStartTime = System.currentTimeMillis();
					sendBufferingEvent(VigoEventType.START_BUFFERING, bufferingCount, 0L);
				} else {
					Log.w("VIGO", "Session is already stopped!");
				}
			}
		});
	}

	@Override
	public void endBuffering() {
		post(() -> {
			synchronized (stateLock) {
				if (state != State.STOPPED) {
					ensureStarted();
					// With no open interval, a START_BUFFERING is sent first, so every
					// END_BUFFERING has a matching START with the same count and a duration close
					// to 0.
					if (!buffering) {
						buffering = true;
						bufferingCount++;
						bufferingStartTime = System.currentTimeMillis();
						sendBufferingEvent(VigoEventType.START_BUFFERING, bufferingCount, 0L);
					}
					final long bufferingTime = System.currentTimeMillis() - bufferingStartTime;
					buffering = false;
					bufferingStartTime = -1;
					sendBufferingEvent(VigoEventType.END_BUFFERING, bufferingCount, bufferingTime);
				} else {
					Log.w("VIGO", "Session is already stopped!");
				}
			}
		});
	}

	@Override
	public void resume() {
		post(() -> {
			synchronized (stateLock) {
				if (state != State.STOPPED) {
					ensureStarted();
					// Only a paused session resumes; resume in the STOPPED or PLAYING playback
					// state sends nothing.
					if (playbackState == PlaybackState.PAUSED) {
						playbackState = PlaybackState.PLAYING;
						synchronized (waitLock) {
							waitLock.notifyAll();
						}
						sendEvent(VigoEventType.RESUME);
					}
				} else {
					Log.w("VIGO", "Session is already stopped!");
				}
			}
		});
	}

	@Override
	public void pause(final int positionMs) {
		post(() -> {
			synchronized (stateLock) {
				if (state != State.STOPPED) {
					ensureStarted();
					// The playback state is set to PAUSED even from STOPPED, and the notify wakes
					// the heartbeat thread so it moves to its unbounded wait.
					if (playbackState != PlaybackState.PAUSED) {
						playbackState = PlaybackState.PAUSED;
						synchronized (waitLock) {
							waitLock.notifyAll();
						}
						sendEventAt(VigoEventType.PAUSE, positionMs);
					}
				} else {
					Log.w("VIGO", "Session is already stopped!");
				}
			}
		});
	}

	@Override
	public void seekTo(final int positionMs) {
		post(() -> {
			synchronized (stateLock) {
				if (state != State.STOPPED) {
					ensureStarted();
					sendEventAt(VigoEventType.SEEK_TO, positionMs);
				} else {
					Log.w("VIGO", "Session is already stopped!");
				}
			}
		});
	}

	@Override
	public void play(final int positionMs) {
		post(() -> {
			synchronized (stateLock) {
				if (state == State.STOPPED) {
					Log.w("VIGO", "Session is already stopped!");
					return;
				}
				ensureStarted();
				if (playbackState != PlaybackState.PLAYING) {
					// Coming back from PAUSED counts as a resume: the waiting heartbeat thread is
					// woken and a RESUME is sent. Coming from STOPPED, the heartbeat thread is
					// started and a PLAY is sent.
					final boolean isResumed = playbackState == PlaybackState.PAUSED;
					playbackState = PlaybackState.PLAYING;
					if (isResumed) {
						synchronized (waitLock) {
							waitLock.notifyAll();
						}
					} else {
						heartbeatThread.start();
					}
					sendEventAt(isResumed ? VigoEventType.RESUME : VigoEventType.PLAY, positionMs);
				}
			}
		});
	}

	@Override
	public void stopAt(final int positionMs) {
		post(() -> {
			synchronized (stateLock) {
				// A session that never started only logs a warning, and one that is already
				// stopped is left as it is, so STOP is sent at most once.
				if (state != State.NOT_STARTED) {
					if (state == State.STARTED) {
						state = State.STOPPED;
						playbackState = PlaybackState.STOPPED;
						// Both the interrupt and the notify are used, so the heartbeat thread
						// leaves whether it is waiting without a limit or waiting for the 30
						// second timeout.
						heartbeatThread.interrupt();
						synchronized (waitLock) {
							waitLock.notifyAll();
						}
						sendEventAt(VigoEventType.STOP, positionMs);
					}
				} else {
					Log.w("VIGO", "Session is already stopped!");
				}
			}
		});
	}

	@Override
	public void stop() {
		post(() -> {
			// stopAt posts again, so this stop runs only after every command queued before it. The
			// -1 makes the position come from the position provider.
			stopAt(-1);
		});
	}

	// Moves a not yet started session to the started state
	private void ensureStarted() {
		synchronized (stateLock) {
			switch (state) {
			// Falls through to STARTED on purpose: after the switch to STARTED, nothing more is
			// needed.
			case NOT_STARTED:
				state = State.STARTED;
				playbackState = PlaybackState.STOPPED;

			case STARTED:
				break;

			case STOPPED:
				Log.w("VIGO", "Session is already stopped!");
				break;
			}
		}
	}

	private void post(final Runnable runnable) {
		commandExecutor.execute(runnable);
	}

	private void sendHeartbeat() {
		synchronized (stateLock) {
			if (state != State.STOPPED) {
				ensureStarted();
				sendEvent(VigoEventType.HEARTBEAT);
			} else {
				Log.w("VIGO", "Session is already stopped!");
			}
		}
	}

	private void sendEvent(final VigoEventType eventType) {
		sendEventRequest(eventType, -1, null, null);
	}

	private void sendEventAt(final VigoEventType eventType, final int positionMs) {
		sendEventRequest(eventType, positionMs, null, null);
	}

	private void sendBufferingEvent(final VigoEventType eventType, final Integer count, final Long time) {
		sendEventRequest(eventType, -1, count, time);
	}

	private void sendEventRequest(final VigoEventType eventType, final int positionMs,
			final Integer bufferingCount, final Long bufferingTime) {
		// Values are read here on the calling thread, so the request reports the state at the
		// moment of the event rather than when the AsyncTask runs.
		final int seq = ++eventSeq;
		final float duration = (float) positionProvider.getDuration() / 1000.0f;
		// A negative position means the provider's current position is used; milliseconds become
		// seconds, so 90500 gives 90.5.
		final float position = (float) (positionMs < 0 ? positionProvider.getPosition() : positionMs) / 1000.0f;
		final int speed = bitrate;
		final boolean buffering = this.buffering;
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				try {
					// An exception from sendNotify is caught and nothing more is done with it, so
					// the executor goes on with later notifications.
					VigoRequester.sendNotify(sessionId, seq, quality, tag, duration, position, eventType,
							speed, buffering, bufferingCount, bufferingTime);
				} catch (Exception e) {
				}
				return null;
			}
		}.executeOnExecutor(notifyExecutor);
	}
}
