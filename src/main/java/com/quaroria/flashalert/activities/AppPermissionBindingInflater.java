/*
 * Stateless singleton Function1 that AppPermissionActivity hands to BaseActivity, turning a
 * LayoutInflater into a new AppPermissionBinding on each invoke.
 */
package com.quaroria.flashalert.activities;

import android.view.LayoutInflater;

import app.databinding.AppPermissionBinding;

import kotlin.jvm.functions.Function1;

final class AppPermissionBindingInflater implements Function1<LayoutInflater, AppPermissionBinding> {
    public static final AppPermissionBindingInflater INSTANCE = new AppPermissionBindingInflater();

    AppPermissionBindingInflater() {
    }

    @Override
    public final AppPermissionBinding invoke(LayoutInflater layoutInflater) {
        return AppPermissionBinding.inflate(layoutInflater);
    }
}
