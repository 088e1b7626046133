package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.bk;

final class PayFailTask implements Runnable {
	public final void run() {
		ar
				.e(UnicomPayAdapter.currentProductId);
		Toast.makeText(bk.c(),
				bk.c().getString(R.string.strIAPFail), 1).show();
	}
}
