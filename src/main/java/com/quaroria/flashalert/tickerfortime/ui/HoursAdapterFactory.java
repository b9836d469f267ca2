package com.quaroria.flashalert.tickerfortime.ui;

import adapter.TimeAdapter;

import e4.a_2;

import f4.l_2;

/**
 * Supplies the hours adapter, built with the AM/PM flag false.
 */
final class HoursAdapterFactory extends l_2<TimeAdapter> implements a_2<TimeAdapter> {
   public static final HoursAdapterFactory INSTANCE = new HoursAdapterFactory();

   HoursAdapterFactory() {
      super(0);
   }

   @Override
   public final TimeAdapter a() {
      return new TimeAdapter(false);
   }
}
