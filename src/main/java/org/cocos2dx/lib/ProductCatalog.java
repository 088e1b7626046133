/*
 * Each lookup asks the engine afresh for the product's JSON and parses it. A null answer or JSON
 * that fails to parse becomes an empty object, so the price reads as 0 and every field as null.
 */
package org.cocos2dx.lib;

import org.json.JSONException;
import org.json.JSONObject;

/** Product catalog: the product info the engine holds (JSON), field by field. */
public final class ProductCatalog {
    private static JSONObject info(String productId) {
        String json = NativeWrapper.nativeGetProductInfo(productId);
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static int getPrice(String productId) {
        // optInt gives 0 when price is missing or not a number.
        return info(productId).optInt("price");
    }

    public static String getField(String productId, String key) {
        return info(productId).optString(key, null);
    }

    public static String getName(String productId) {
        return getField(productId, "name");
    }
}
