/*
 * Registers and unregisters one AutoUpdateReceiver for the download progress, error and start
 * broadcast actions. register builds the filter and keeps the receiver in a static field, and
 * unregister removes that stored receiver, so register must run before unregister. getInstance
 * lazily creates the singleton, but register and unregister are static and use no instance state.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.Context;
import android.content.IntentFilter;

/**
 * 广播注册器，单例。需要维护receiver的唯一性
 */
public final class AutoUpdateRegistrar
{
    //单例 
    private AutoUpdateRegistrar()
    {
    }

    public static AutoUpdateRegistrar getInstance()
    {
        if (instance == null)
        {
            instance = new AutoUpdateRegistrar();
        }
        return instance;
    }

    /**
     * 注册广播接受者 通过Context接口实现
     * 
     * @param context 要初始化广播接受者的Context
     */
    public static void register(Context context)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AutoUpdateReceiver.downloadProgressAction);
        intentFilter.addAction(AutoUpdateReceiver.downloadErrorAction);
        intentFilter.addAction(AutoUpdateReceiver.downloadStartAction);
        // Integer.MAX_VALUE is the highest priority, so this receiver is ordered first among
        // receivers of these actions.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // Each call replaces the stored receiver, so unregister only removes the most recently
        // registered one.
        receiver = new AutoUpdateReceiver();
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销广播接收者
     * 
     * @param context 要注销广播接受者的Context
     */
    public static void unregister(Context context)
    {
        context.unregisterReceiver(receiver);
    }

    private static AutoUpdateRegistrar instance = null;
    private static AutoUpdateReceiver receiver = null;
}
