// Stand-in for the maker's tlplib, which is not served.
package com.dradero.tlplib.fns;

public interface Act1<A> {
  void run(A a);
}
