/*
 * Callback that receives the adapter position of a tapped favourite control.
 */
package com.pridazo.mensajesdeamor;

public interface OnFavoriteClickListener {
    void onFavoriteClick(int position);
}
