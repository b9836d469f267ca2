/*
 * A no-argument function that builds a TimeAdapter with the flag true; TickerTime uses its
 * singleton to lazily create the AM/PM list's adapter.
 */
package com.quaroria.flashalert.tickerfortime.ui;

import adapter.TimeAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AmPmAdapterFactory extends Lambda<TimeAdapter> implements Function0<TimeAdapter> {
   public static final AmPmAdapterFactory INSTANCE = new AmPmAdapterFactory();

   AmPmAdapterFactory() {
      super(0);
   }

   @Override
   public final TimeAdapter invoke() {
      return new TimeAdapter(true);
   }
}
