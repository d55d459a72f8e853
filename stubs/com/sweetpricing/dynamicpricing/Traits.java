// Stand-in for the SweetPricing SDK, which is not served.
package com.sweetpricing.dynamicpricing;

public class Traits extends java.util.HashMap<String, Object> {
}
