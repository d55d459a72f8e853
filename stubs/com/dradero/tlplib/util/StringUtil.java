// Stand-in for the maker's tlplib, which is not served; it decodes nothing here.
package com.dradero.tlplib.util;

public class StringUtil {
  public static String shiftCharValues(String s, int shift) {
    throw new UnsupportedOperationException();
  }
}
