/*
 * Checks that a billing callback with result 3 fails the pending order: the engine is told once,
 * the order id is cleared, and a cancel report naming the product reaches the stub server.
 */
package org.cocos2dx.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.GameHost;
import host.StubServer;
import java.util.List;
import libgame.ShadowNativeWrapper;
import org.junit.Test;

public class PaymentCallbackTest extends GameHost {
    @Test
    public void cancelAnswerFailsTheOrderAndReportsIt() throws Exception {
        StubServer server = new StubServer();
        startGame();
        // Drops engine calls made during startup, so the assertion sees only the callback's.
        ShadowNativeWrapper.calls.clear();
        PaymentManager.orderId = "gold_500";
        new PaymentCallback(null).onResult(3, "002", null);
        assertEquals(List.of("nativeDidFailedTransaction(gold_500)"), ShadowNativeWrapper.calls);
        assertNull(PaymentManager.orderId);
        // The report arrives later than the callback returns, so the test waits for it.
        await(() -> server.requestTo("?p/put/") != null);
        assertTrue(server.requestTo("?p/put/").endsWith(" onUserOperCancelgold_500"));
        server.stop();
    }
}
