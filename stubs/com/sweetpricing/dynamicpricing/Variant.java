// Stand-in for the SweetPricing SDK, which is not served.
package com.sweetpricing.dynamicpricing;

public class Variant {
  final int storeId;

  Variant(int storeId) {
    this.storeId = storeId;
  }

  @Override
  public String toString() {
    return "variant of store " + storeId;
  }
}
