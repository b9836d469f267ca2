package com.quaroria.flashalert.tickerfortime.ui;

import adapter.TimeAdapter;

import e4.a_2;

import f4.l_2;

/**
 * Supplies the minutes adapter, built with the AM/PM flag false.
 */
final class MinutesAdapterFactory extends l_2<TimeAdapter> implements a_2<TimeAdapter> {
   public static final MinutesAdapterFactory INSTANCE = new MinutesAdapterFactory();

   MinutesAdapterFactory() {
      super(0);
   }

   @Override
   public final TimeAdapter a() {
      return new TimeAdapter(false);
   }
}
