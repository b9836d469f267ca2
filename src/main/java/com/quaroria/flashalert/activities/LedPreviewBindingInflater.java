/*
 * Kotlin function object that inflates LedPreviewBinding from a LayoutInflater; LEDPreviewActivity
 * passes its single INSTANCE to its base class.
 */
package com.quaroria.flashalert.activities;

import android.view.LayoutInflater;

import app.databinding.LedPreviewBinding;

import kotlin.jvm.functions.Function1;

final class LedPreviewBindingInflater implements Function1<LayoutInflater, LedPreviewBinding> {
    public static final LedPreviewBindingInflater INSTANCE = new LedPreviewBindingInflater();

    LedPreviewBindingInflater() {
    }

    @Override
    public final LedPreviewBinding invoke(LayoutInflater layoutInflater) {
        return LedPreviewBinding.inflate(layoutInflater);
    }
}
