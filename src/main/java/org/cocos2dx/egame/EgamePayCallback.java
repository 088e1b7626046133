package org.cocos2dx.egame;

import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.bk;
import org.cocos2dx.lib.o;

final class EgamePayCallback implements cn.egame.terminal.smspay.a
{
	final EgamePayAdapter owner;

	EgamePayCallback(EgamePayAdapter adapter)
	{
		this.owner = adapter;
	}

	public final void a()
	{
		ar.f(EgamePayAdapter.currentProductId);
		o.a();
		o.a(bk.n(), "", "", "PaymentType", "ok|1");
	}

	public final void b()
	{
		ar.e(EgamePayAdapter.currentProductId);
	}

	public final void c()
	{
		ar.e(EgamePayAdapter.currentProductId);
	}
}
