package org.cocos2dx.lib;

final class GameLayerExitTask implements Runnable {
    /** Shows the game's exit dialog (FishingJoyWrapper.onCreateDialog, id 1). */
    @Override
    public final void run() {
        // This must run on the UI thread, after setActivity.
        AppUtil.getActivity().showDialog(1);
    }
}
