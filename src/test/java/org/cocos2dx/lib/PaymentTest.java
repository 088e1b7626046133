/*
 * Checks payment routing: the SIM's subscriber ID, at startup or after initCMSDK, chooses the
 * IAPWrapper adapter, and each addPayment ends in a nativeDidFailedTransaction or
 * nativeDidCompleteTransaction entry in ShadowNativeWrapper.calls, often with a toast. Each
 * stubbed billing SDK fails a payment until its approveNextPayment is called. Further tests cover
 * product data, Alipay, network reachability, and the payment report sent as a put and then a
 * doput, whose keys are kept in iapRreference when a request fails.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.smspay.SmsPay;
import com.unicom.dcLoader.Utils;
import host.GameHost;
import host.StubServer;
import java.util.List;
import libgame.ShadowNativeWrapper;
import org.cocos2dx.egame.EgamePayAdapter;
import org.cocos2dx.payment.PaymentManager;
import org.cocos2dx.unicom.UnicomPayAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends GameHost {
    private static final String FAILED = "nativeDidFailedTransaction(gold_100)";
    private static final String DONE = "nativeDidCompleteTransaction(gold_100)";
    /**
     * This is the shared static list, so clearing it here also clears what the native shadow
     * records.
     */
    private final List<String> calls = ShadowNativeWrapper.calls;
    private StubServer server;

    @Before
    public void reset() {
        // Both are static and would otherwise carry an adapter or product from the previous test.
        IAPWrapper.adapter = null;
        ProductInfoHandler.productId = null;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    private void startWithSim(String imsi) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(imsi);
        startGame();
    }

    /**
     * Clearing first leaves only this payment's callbacks, and idle() runs work posted to the main
     * looper.
     */
    private void pay(String productId) {
        calls.clear();
        NativeWrapper.addPayment(productId);
        idle();
    }

    @Test
    public void unicomSimPaysThroughUnicomAdapter() {
        // This subscriber ID selects UnicomPayAdapter at startup, without initCMSDK.
        startWithSim("460011234567890");
        assertTrue(IAPWrapper.adapter instanceof UnicomPayAdapter);
        pay("gold_100");
        assertEquals(List.of(FAILED), calls);
        assertEquals("Payment failed.", ShadowToast.getTextOfLatestToast());
        Utils.approveNextPayment();
        pay("gold_100");
        assertEquals(List.of(DONE), calls);
        assertEquals("Payment succeeded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telecomSimPaysThroughEgameAdapter() {
        // With this subscriber ID the adapter is an EgamePayAdapter, checked once initCMSDK has
        // run.
        startWithSim("460031234567890");
        NativeWrapper.initCMSDK(1);
        idle();
        assertTrue(IAPWrapper.adapter instanceof EgamePayAdapter);
        pay("gold_100");
        assertEquals(List.of(FAILED), calls);
        SmsPay.approveNextPayment();
        pay("gold_100");
        assertEquals(List.of(DONE), calls);
    }

    @Test
    public void mobileSimPaysThroughPaymentManagerAfterInitCMSDK() {
        // With this subscriber ID no adapter exists until initCMSDK installs a PaymentManager, and
        // a successful payment sets CMGCBillingSuccess.
        startWithSim("460001234567890");
        assertNull(IAPWrapper.adapter);
        NativeWrapper.initCMSDK(1);
        idle();
        assertTrue(IAPWrapper.adapter instanceof PaymentManager);
        pay("gold_100");
        assertEquals(List.of(FAILED), calls);
        assertFalse(AppUtil.getBoolean("CMGCBillingSuccess", false));
        GameInterface.approveNextPayment();
        pay("gold_100");
        assertEquals(List.of(DONE), calls);
        assertTrue(AppUtil.getBoolean("CMGCBillingSuccess", false));
    }

    @Test
    public void noSimThatCanPayShowsSimNoticeAndFails() {
        // With no subscriber ID the payment fails with the SIM notice as its toast.
        startWithSim(null);
        NativeWrapper.initCMSDK(1);
        pay("gold_100");
        assertEquals(List.of(FAILED), calls);
        assertEquals("No SIM card that can pay was found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iapFlagOffSetsUpNoAdapterAndFailsEveryPayment() {
        // With nativeIAPEnabled off no adapter is set, and payments fail without any toast.
        ShadowNativeWrapper.flags.put("nativeIAPEnabled", false);
        startWithSim("460011234567890");
        NativeWrapper.initCMSDK(1);
        idle();
        assertNull(IAPWrapper.adapter);
        pay("gold_100");
        assertEquals(List.of(FAILED), calls);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void unknownProductFailsWithoutPaying() {
        startWithSim("460011234567890");
        // An unknown product fails without a toast, and asking for its data hands the engine null.
        pay("gold_999");
        assertEquals(List.of("nativeDidFailedTransaction(gold_999)"), calls);
        assertEquals(0, ShadowToast.shownToastCount());
        calls.clear();
        NativeWrapper.requestProductData("gold_999", 0, 0);
        assertEquals(List.of("nativeDidReceivedProducts(null)"), calls);
    }

    @Test
    public void requestProductDataHandsTheEngineThatProductsInfo() {
        startGame();
        calls.clear();
        NativeWrapper.requestProductData("gold_500", 1, 0);
        // The expected product info is the entry that ShadowNativeWrapper.products holds for the
        // product ID.
        assertEquals(List.of("nativeDidReceivedProducts(" + ShadowNativeWrapper.products.get("gold_500") + ")"), calls);
    }

    @Test
    public void alipayOrderIsAnsweredUnpaid() {
        startGame();
        // Alipay is not installed here, and the order for the product set by sendProductInfoToJava
        // is answered as a failed transaction.
        assertFalse(NativeWrapper.isInstalledAlipay());
        NativeWrapper.sendProductInfoToJava("gold_500");
        calls.clear();
        NativeWrapper.openAlipayActivity();
        idle();
        assertEquals(List.of("nativeDidFailedTransaction(gold_500)"), calls);
    }

    @Test
    public void reachabilityFollowsTheNetworkAndNotifies() {
        startGame();
        assertTrue(NativeWrapper.networkReachable());
        deviceOnline(false);
        assertFalse(NativeWrapper.networkReachable());
        NativeWrapper.networkUnReachableNotify();
        idle();
        assertEquals("The network is unavailable, please check your connection.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts the recorded requests that contain the fragment, holding the server's monitor while
     * the list is streamed.
     */
    private long count(String urlPart) {
        synchronized (server) {
            return server.requests.stream().filter(r -> r.contains(urlPart)).count();
        }
    }

    @Test
    public void paymentReportIsPutAndItsKeyConfirmed() throws Exception {
        server = new StubServer();
        // The put reply's data, 7, becomes the doput body, while the put body is "onBillingFail"
        // followed by the product ID.
        server.answer("?p/put/", 200, "{\"status\":\"ok\",\"data\":7}");
        server.answer("?p/doput", 200, "{\"status\":\"ok\"}");
        startWithSim("460001234567890");
        NativeWrapper.initCMSDK(1);
        pay("gold_100");
        await(() -> count("?p/doput") > 0);
        assertTrue(server.requestTo("?p/put/").startsWith("POST http://stat.example/?p/put/ onBillingFailgold_100"));
        assertEquals("POST https://stats.example/?p/doput 7", server.requestTo("?p/doput"));
    }

    @Test
    public void failedPutOrConfirmIsKeptAndAfterLoginConfirmsAgain() throws Exception {
        // With nothing answered, the failed put keeps its body as prepareKey.
        server = new StubServer();
        startWithSim("460001234567890");
        NativeWrapper.initCMSDK(1);
        SharedPreferences kept = game.getSharedPreferences("iapRreference", 0);
        pay("gold_100");
        await(() -> kept.contains("prepareKey"));
        assertEquals("onBillingFailgold_100", kept.getString("prepareKey", ""));

        // The put now succeeds but doput does not, so the returned key 7 is kept as confirmKey.
        server.answer("?p/put/", 200, "{\"status\":\"ok\",\"data\":7}");
        pay("gold_100");
        await(() -> kept.contains("confirmKey"));
        assertEquals("7", kept.getString("confirmKey", ""));

        // afterLogin sends doput again, the second one in all, and the ok answer leaves confirmKey
        // empty.
        server.answer("?p/doput", 200, "{\"status\":\"ok\"}");
        NativeWrapper.afterLogin();
        await(() -> count("?p/doput") == 2);
        assertEquals("", kept.getString("confirmKey", null));
    }
}
