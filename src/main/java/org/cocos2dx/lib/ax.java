package org.cocos2dx.lib;

/** A carrier's billing adapter; ar holds the one payments go through. */
public interface ax {
    /** Sends a payment report. */
    void a(String message);

    /** Tells the player this SIM cannot pay. */
    void b();

    /** Pays for the product. */
    void b(String productId);

    /** Whether this SIM can pay through the adapter. */
    boolean c();

    /** The adapter's name. */
    String d();
}
