/*
 * Single-method callback that receives one int position.
 */
package com.pridazo.mensajesdeamor;

public interface OnPositionListener {
    void onPositionSelected(int position);
}
