package com.quaroria.flashalert.activities;

import android.view.LayoutInflater;

import app.databinding.LedPreviewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stateless function object handed to BaseActivity so it can inflate LedPreviewBinding; one shared
 * INSTANCE serves every preview activity.
 */
final class BindingInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, LedPreviewBinding> {
    public static final BindingInflater INSTANCE = new BindingInflater();

    BindingInflater() {
        super(1, LedPreviewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/quaroria/flashalert/databinding/ActivityLedpreviewBinding;", 0);
    }

    @Override
    public final LedPreviewBinding invoke(LayoutInflater p0) {
        return LedPreviewBinding.inflate(p0);
    }
}
