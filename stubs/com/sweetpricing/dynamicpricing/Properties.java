// Stand-in for the SweetPricing SDK, which is not served.
package com.sweetpricing.dynamicpricing;

public class Properties extends java.util.HashMap<String, Object> {
  public Properties putValue(String key, Object value) {
    put(key, value);
    return this;
  }
}
