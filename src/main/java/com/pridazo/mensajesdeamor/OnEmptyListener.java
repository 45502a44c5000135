/*
 * Single no-argument callback, named for reporting an empty state.
 */
package com.pridazo.mensajesdeamor;

public interface OnEmptyListener {
    void onEmpty();

}
