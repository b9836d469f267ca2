/*
 * Supplies ActivityLedScreenBinding inflation as a Kotlin Function1, so that LEDScreenActivity can
 * pass one shared INSTANCE to its BaseActivity constructor.
 */
package com.quaroria.flashalert.activities;

import android.view.LayoutInflater;

import app.databinding.ActivityLedScreenBinding;

import kotlin.jvm.functions.Function1;

final class LedScreenInflater implements
        Function1<LayoutInflater, ActivityLedScreenBinding> {
    public static final LedScreenInflater INSTANCE = new LedScreenInflater();

    LedScreenInflater() {
    }

    @Override
    public final ActivityLedScreenBinding invoke(LayoutInflater layoutInflater) {
        return ActivityLedScreenBinding.inflate(layoutInflater);
    }
}
