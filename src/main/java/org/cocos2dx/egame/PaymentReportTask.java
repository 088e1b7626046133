package org.cocos2dx.egame;

import org.cocos2dx.lib.ar;

final class PaymentReportTask implements Runnable
{
	final EgamePayAdapter owner;

	PaymentReportTask(EgamePayAdapter adapter,
			String message)
	{
		this.owner = adapter;
		this.message = message;
	}

	private final String message;

	public final void run()
	{
		ar.d(this.message);
	}
}
