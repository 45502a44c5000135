/*
 * Callback that receives the adapter position of the tapped share icon.
 */
package com.pridazo.mensajesdeamor;

public interface OnIconSelectListener {
    void onIconSelected(int position);
}
