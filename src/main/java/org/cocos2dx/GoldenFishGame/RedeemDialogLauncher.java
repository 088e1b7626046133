/*
 * Entry points for the redeem-code dialog. showRedeemDialog posts RedeemDialogRunnable to the app
 * handler, so any thread may call it. notifyRedeemFailed posts RedeemFailedRunnable to the GL
 * surface view's message queue. Each does nothing when its handler or view is null.
 */
package org.cocos2dx.GoldenFishGame;

import android.os.Handler;
import android.view.View;

import org.cocos2dx.lib.AppUtil;

/**
 * 封装兑换码对话框。
 * 该类提供了静态方法射发射对话框，并在对话框结束的时候进行合适的回调。
 * 该类采用 AlertDialog 实现，要求持有一个可用的 Activity 上下文。
 */
public final class RedeemDialogLauncher
{

    /**
     * 发射兑换码对话框。
     * 该方法可在其它线程调用。
     * 该方法不进行线程同步，因此发射对话框的请求会转送到 UI 线程执行。
     */
    public static void showRedeemDialog()
    {
        Handler handler = AppUtil.getHandler();
        if (handler != null)
        {
            handler.post(new RedeemDialogRunnable());
        }
    }

    /**
     * 向游戏主逻辑返回兑换失败结果。
     */
    public static void notifyRedeemFailed()
    {
        View view = AppUtil.getGLSurfaceView();
        if (view != null)
        {
            view.post(new RedeemFailedRunnable());
        }
    }

    private static String inputCache = null;
}
