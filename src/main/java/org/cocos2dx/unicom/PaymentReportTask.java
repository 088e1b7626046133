/*
 * Runnable that passes its stored message to IAPWrapper.reportPayment;
 * UnicomPayAdapter.reportPayment posts it to the GL surface view.
 */
package org.cocos2dx.unicom;

import org.cocos2dx.lib.IAPWrapper;

final class PaymentReportTask implements Runnable {
	final UnicomPayAdapter owner;

	PaymentReportTask(UnicomPayAdapter adapter,
			String message) {
		this.owner = adapter;
		this.message = message;
	}

	private final String message;

	public final void run() {
		IAPWrapper.reportPayment(this.message);
	}
}
