/*
 * A no-argument function that builds a TimeAdapter with the flag false; TickerTime uses its
 * singleton to lazily create the minute list's adapter.
 */
package com.quaroria.flashalert.tickerfortime.ui;

import adapter.TimeAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class MinutesAdapterFactory extends Lambda<TimeAdapter> implements Function0<TimeAdapter> {
   public static final MinutesAdapterFactory INSTANCE = new MinutesAdapterFactory();

   MinutesAdapterFactory() {
      super(0);
   }

   @Override
   public final TimeAdapter invoke() {
      return new TimeAdapter(false);
   }
}
