package com.jalvatia.hailstone;

/**
 * Callbacks arrive on a background thread, and view changes must be posted.
 */
public interface HSRedeemListener {
	/**
	 * Called on the sending thread: success when the server accepted the code, info is the
	 * "info" of its answer (what was redeemed, or why not), null without one.
	 */
	void onRedeemResult(boolean success, String info);
}
