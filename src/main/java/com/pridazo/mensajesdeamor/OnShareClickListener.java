package com.pridazo.mensajesdeamor;

/**
 * position is an adapter position, not an id; target may be -1.
 */
public interface OnShareClickListener {
    void onShareClick(Integer position, int target);
}
