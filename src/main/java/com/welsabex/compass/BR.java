package com.welsabex.compass;

/** Ids of the bindable variables used by the data-binding layouts (the Impls hard-code click = 1). */
public class BR {
  /**
   * These values index BR_NAMES in DataBinderMapperImpl. Keep both in the same order.
   */
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
