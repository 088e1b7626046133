package org.cocos2dx.lib;

/** Keeps the product of the Alipay order the engine sent (productInfo is the product id). */
final class ProductInfoHandler {
    static String productId = null;

    static void handleProductInfo(String order, String productInfo) {
        // The order itself is not kept, and each call replaces the previous product id.
        productId = productInfo;
    }
}
