package com.jalvatia.hailstone;

/**
 * Implementations run off the UI thread and must post view changes themselves.
 */
public interface HSFeedbackListener {
	/** Called on the sending thread: true once the server took the feedback. */
	void onFeedbackResult(boolean success);
}
