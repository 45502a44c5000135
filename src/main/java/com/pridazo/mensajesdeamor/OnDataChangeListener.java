/*
 * Single no-argument callback for reporting that data has changed.
 */
package com.pridazo.mensajesdeamor;

public interface OnDataChangeListener {
    void onDataChanged();

}
