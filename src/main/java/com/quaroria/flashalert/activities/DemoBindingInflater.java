/*
 * Stateless singleton Function1 that DemoActivity passes to BaseActivity to inflate a new
 * DemoBinding from a LayoutInflater.
 */
package com.quaroria.flashalert.activities;

import android.view.LayoutInflater;

import app.databinding.DemoBinding;

import kotlin.jvm.functions.Function1;

final class DemoBindingInflater implements Function1<LayoutInflater, DemoBinding> {
    public static final DemoBindingInflater INSTANCE = new DemoBindingInflater();

    DemoBindingInflater() {
    }

    @Override
    public final DemoBinding invoke(LayoutInflater layoutInflater) {
        return DemoBinding.inflate(layoutInflater);
    }
}
