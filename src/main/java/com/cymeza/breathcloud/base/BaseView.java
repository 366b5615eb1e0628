/*
 * Shared view type carrying three display-state codes: normal, loading, error.
 */
package com.cymeza.breathcloud.base;

public interface BaseView {

    int STATE_NORMAL  = 0;
    int STATE_LOADING = 1;
    int STATE_ERROR   = 2;
}
