/*
 * Reads the default display's metrics on first use and caches the width, height and diagonal in
 * inches in static fields that all three getters share.
 */
package org.cocos2dx.lib;

import android.util.DisplayMetrics;

public final class ScreenUtils {
    private static float diagonalInches = 0.0F;
    private static int widthPixels = 0;
    private static int heightPixels = 0;

    public static float getDiagonalInches() {
        // Zero means the value is not loaded yet, so a real zero reading reloads on every call.
        if (0.0F == diagonalInches)
            loadMetrics();
        return diagonalInches;
    }

    public static int getWidthPixels() {
        if (widthPixels == 0)
            loadMetrics();
        return widthPixels;
    }

    public static int getHeightPixels() {
        if (heightPixels == 0)
            loadMetrics();
        return heightPixels;
    }

    private static void loadMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        AppUtil.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        // Screen diagonal in inches from pixel size and density
        float widthInches = (float) widthPixels / metrics.densityDpi;
        float heightInches = (float) heightPixels / metrics.densityDpi;
        // For 1080x1920 at 480 dpi, widths of 2.25 and 4.0 inches give a diagonal of about 4.59.
        diagonalInches = (float) Math.sqrt(heightInches * heightInches + widthInches * widthInches);
    }
}
