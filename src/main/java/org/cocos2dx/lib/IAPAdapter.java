package org.cocos2dx.lib;

/** A carrier's billing adapter; IAPWrapper holds the one payments go through. */
public interface IAPAdapter {
    /** Sends a payment report. */
    void reportPayment(String message);

    /** Tells the player this SIM cannot pay. */
    void notifySimUnavailable();

    /** Pays for the product. */
    void pay(String productId);

    /** Whether this SIM can pay through the adapter. */
    boolean canPay();

    /** The adapter's name. */
    String getName();
}
