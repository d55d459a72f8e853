// Stand-in for the SweetPricing SDK, which is not served: it prints the events it would send.
package com.sweetpricing.dynamicpricing;

public class DynamicPricing {
  final String apiKey;
  Traits traits;

  DynamicPricing(String apiKey) {
    this.apiKey = apiKey;
  }

  /**
   * The empty body keeps nothing, unlike the SDK, which registers this instance as the shared one.
   */
  public static void setSingletonInstance(DynamicPricing dp) {
  }

  public void identify(Traits traits) {
    this.traits = traits;
    send("identify");
  }

  public void trackViewStore(Variant variant, java.util.List<Properties> products) {
    send("view store " + variant + " " + products);
  }

  public void trackPurchase(String sku) {
    send("purchase " + sku);
  }

  private void send(String event) {
    System.out.println("SweetPricing " + event + " (user " + traits + ")");
  }

  public static class Builder {
    final String apiKey;

    public Builder(android.content.Context context, String apiKey) {
      this.apiKey = apiKey;
    }

    public DynamicPricing build() {
      return new DynamicPricing(apiKey);
    }
  }
}
