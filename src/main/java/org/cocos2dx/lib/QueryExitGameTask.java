/*
 * Hands the exit question to FishingJoyWrapper.queryExitGame on whichever thread runs this task.
 */
package org.cocos2dx.lib;

import org.cocos2dx.GoldenFishGame.FishingJoyWrapper;

final class QueryExitGameTask implements Runnable {
    @Override
    public final void run() {
        FishingJoyWrapper.queryExitGame();
    }
}
