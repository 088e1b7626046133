/*
 * Key listener that returns true for every key. This consumes all key events, including back, so
 * the dialog can't be closed with the back key.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class IgnoreBackKeyListener implements DialogInterface.OnKeyListener
{

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return true;
    }
}
