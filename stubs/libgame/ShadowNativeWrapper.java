// Stand-in for the game engine (libgame, C++, not part of this project): the engine's side of
// NativeWrapper's native methods, as a Robolectric shadow. It reports the engine's feature flags
// and channel id (a test may switch them), tells the products it sells, and writes every call the
// Java side makes into the engine as one line, which it also keeps in calls.
package libgame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.NativeWrapper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(NativeWrapper.class)
public class ShadowNativeWrapper {
    /** Feature flags by the name of the native method that reports them; a missing one is on. */
    public static final Map<String, Boolean> flags = new HashMap<String, Boolean>();
    public static int channelId = 1001;
    /** What the engine sells: product id to its info as the engine hands it over (JSON). */
    public static final Map<String, String> products = new HashMap<String, String>();
    /** Every call into the engine, one line each, oldest first. */
    public static final List<String> calls = new ArrayList<String>();

    static {
        reset();
    }

    @Resetter
    public static synchronized void reset() {
        flags.clear();
        channelId = 1001;
        products.clear();
        products.put("gold_100", "{\"name\":\"100 Gold\",\"price\":2,\"CUPayCode\":\"001\","
                + "\"EGPayCode\":\"TOOL1\",\"CMPayCode\":\"001\"}");
        products.put("gold_500", "{\"name\":\"500 Gold\",\"price\":6,\"CUPayCode\":\"002\","
                + "\"EGPayCode\":\"TOOL2\",\"CMPayCode\":\"002\"}");
        calls.clear();
    }

    private static synchronized void record(String name, Object... args) {
        String line = name + "(" + Arrays.deepToString(args).replaceAll("^\\[|\\]$", "") + ")";
        calls.add(line);
        System.out.println("engine <- " + line);
    }

    private static boolean flag(String name) {
        Boolean on = flags.get(name);
        return on == null || on;
    }

    @Implementation
    protected static boolean nativeFlurryEnabled() {
        return flag("nativeFlurryEnabled");
    }

    @Implementation
    protected static boolean nativeGameCenterEnabled() {
        return flag("nativeGameCenterEnabled");
    }

    @Implementation
    protected static boolean nativeIAPEnabled() {
        return flag("nativeIAPEnabled");
    }

    @Implementation
    protected static boolean nativeMoreGameEnabled() {
        return flag("nativeMoreGameEnabled");
    }

    @Implementation
    protected static boolean nativeDataStatEnabled() {
        return flag("nativeDataStatEnabled");
    }

    @Implementation
    protected static boolean nativeAutoUpdateEnabled() {
        return flag("nativeAutoUpdateEnabled");
    }

    @Implementation
    protected static int nativeGetChannalID() {
        return channelId;
    }

    @Implementation
    protected static String nativeGetProductInfo(String productId) {
        return products.get(productId);
    }

    @Implementation
    protected static void nativeOnAppFirstRunTime() {
        record("nativeOnAppFirstRunTime");
    }

    @Implementation
    protected static void exitGame() {
        record("exitGame");
    }

    @Implementation
    protected static void nativeExitGame() {
        record("nativeExitGame");
    }

    @Implementation
    protected static void nativeClickedButtonAtIndex(int serialID, int buttonIndex) {
        record("nativeClickedButtonAtIndex", serialID, buttonIndex);
    }

    @Implementation
    protected static void nativeTransmitRedeemCode(String redeemCodeStr) {
        record("nativeTransmitRedeemCode", redeemCodeStr);
    }

    @Implementation
    protected static void nativeRedeemFailed() {
        record("nativeRedeemFailed");
    }

    @Implementation
    protected static void nativeInputDialogConfirmed(String content) {
        record("nativeInputDialogConfirmed", content);
    }

    @Implementation
    protected static void nativeSetGameScenePause(boolean flag) {
        record("nativeSetGameScenePause", flag);
    }

    @Implementation
    protected static void nativeDidReceivedProducts(String products) {
        record("nativeDidReceivedProducts", products);
    }

    @Implementation
    protected static void nativeDidCompleteTransaction(String ident) {
        record("nativeDidCompleteTransaction", ident);
    }

    @Implementation
    protected static void nativeDidFailedTransaction(String ident) {
        record("nativeDidFailedTransaction", ident);
    }

    @Implementation
    protected static void nativeParseGameConfigPath(String path) {
        record("nativeParseGameConfigPath", path);
    }

    @Implementation
    protected static void nativeDecryptGameConfigInfo(String md5Str) {
        record("nativeDecryptGameConfigInfo", md5Str);
    }

    @Implementation
    protected static void openAlipayActivitySwitch() {
        record("openAlipayActivitySwitch");
    }
}
