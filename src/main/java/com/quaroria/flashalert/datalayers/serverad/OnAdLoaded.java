/*
 * Single-method callback that reports through a boolean whether a load succeeded.
 */
package com.quaroria.flashalert.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean success);
}
