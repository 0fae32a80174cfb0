package com.dalronix;

/**
 * Sets the priority of "Worker-" threads: lowered while a world is being
 * played, normal otherwise.
 */
public final class WorkerPriority {

	private static final int PLAYING_PRIORITY = 3;

	private WorkerPriority() {
	}

	private static volatile boolean playing;

	/** Whether a world is currently being played. */
	public static void setPlaying(boolean value) {
		playing = value;
	}

	public static void apply() {
		Thread t = Thread.currentThread();
		// Only threads whose names start with "Worker-" are touched; others keep their priority.
		if (!t.getName().startsWith("Worker-")) {
			return;
		}
		int want = playing ? PLAYING_PRIORITY : Thread.NORM_PRIORITY;
		// apply runs per chunk, so setPriority is skipped when nothing changes.
		if (t.getPriority() != want) {
			t.setPriority(want);
		}
	}
}
