package com.quaroria.flashalert.tickerfortime.ui;

import adapter.TimeAdapter;

import e4.a_2;

import f4.l_2;

/**
 * Supplies the adapter for the AM/PM column, built with the flag true.
 */
final class AmPmAdapterFactory extends l_2<TimeAdapter> implements a_2<TimeAdapter> {
   public static final AmPmAdapterFactory INSTANCE = new AmPmAdapterFactory();

   AmPmAdapterFactory() {
      super(0);
   }

   @Override
   public final TimeAdapter a() {
      return new TimeAdapter(true);
   }
}
