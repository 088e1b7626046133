package org.cocos2dx.lib;

final class GetGameConfigTask implements Runnable {
    private final String keyName;

    GetGameConfigTask(String keyName) {
        this.keyName = keyName;
    }

    /**
     * Runs on the UI thread; the key (the address to read) is fetched on a new thread.
     */
    @Override
    public final void run() {
        // The fetch runs on a new thread, so the UI thread never waits on the network.
        new Thread(new TextResolveRunnable(keyName)).start();
    }
}
