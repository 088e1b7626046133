/*
 * Only logs, under the tag NativeWrapper, the default value a getStringForKey call was given; it
 * changes no state.
 */
package org.cocos2dx.lib;

final class KeyLogTask implements Runnable {
    private final String defaultValue;

    KeyLogTask(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public final void run() {
        AppUtil.log("NativeWrapper", "getStringForKey default: " + defaultValue);
    }
}
