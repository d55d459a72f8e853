// Stand-in for the SweetPricing SDK, which is not served.
package com.sweetpricing.dynamicpricing;

public class FetchVariantTask extends android.os.AsyncTask<Integer, Void, Variant> {
  private final DynamicPricing dp;
  protected Exception e;

  public FetchVariantTask(DynamicPricing dp) {
    this.dp = dp;
  }

  @Override
  protected Variant doInBackground(Integer... storeIds) {
    // Any non-empty key succeeds here without a request, unlike the SDK, which fetches the variant
    // from its server.
    if (!dp.apiKey.isEmpty())
      return new Variant(storeIds[0]);
    e = new IllegalArgumentException("API key refused");
    return null;
  }
}
