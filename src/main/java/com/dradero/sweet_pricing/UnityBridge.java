/*
 * Wraps a DynamicPricing client for calls coming from Unity. init builds the client, registers it
 * as the library singleton, identifies the user with the given traits and stores it in the
 * returned bridge. The instance methods use that same client to fetch a pricing variant
 * asynchronously, build product properties, and track store views and purchases, so init must run
 * first.
 */
package com.dradero.sweet_pricing;

import android.content.Context;

import com.sweetpricing.dynamicpricing.DynamicPricing;
import com.sweetpricing.dynamicpricing.FetchVariantTask;
import com.sweetpricing.dynamicpricing.Properties;
import com.sweetpricing.dynamicpricing.Traits;
import com.sweetpricing.dynamicpricing.Variant;
import com.dradero.tlplib.fns.Act1;

import java.util.Arrays;
import java.util.List;

public class UnityBridge {
  final DynamicPricing dp;

  public static UnityBridge init(Context context, String apiKey, Traits traits) {
    DynamicPricing dp = new DynamicPricing.Builder(context, apiKey).build();
    DynamicPricing.setSingletonInstance(dp);
    dp.identify(traits);
    return new UnityBridge(dp);
  }

  private UnityBridge(DynamicPricing dp) {
    this.dp = dp;
  }

  public void fetch(int storeId, final Act1<Exception> onError, final Act1<Variant> onSuccess) {
    // onPostExecute checks the task's e field: a non-null e goes to onError, otherwise the variant
    // goes to onSuccess, so only one callback runs per fetch.
    FetchVariantTask task = new FetchVariantTask(dp) {
      @Override
      protected void onPostExecute(Variant variant) {
        if (this.e != null) {
          onError.run(this.e);
        } else {
          onSuccess.run(variant);
        }
      }
    };
    task.execute(storeId);
  }

  /**
   * For example, ("USD", "gems_100", 0.99) yields properties with price 0.99, currencyCode "USD"
   * and productId "gems_100".
   */
  public Properties createProperty(String currencyCode, String productId, double price) {
    return new Properties().putValue("price", price)
                           .putValue("currencyCode", currencyCode)
                           .putValue("productId", productId);
  }

  public void trackViewStore(Variant variant, Properties[] productsArray) {
    // Arrays.asList wraps the array as a fixed-size list without copying it.
    List<Properties> productsList = Arrays.asList(productsArray);
    dp.trackViewStore(variant, productsList);
  }

  public void trackPurchase(String sku) {
    dp.trackPurchase(sku);
  }
}
