package com.pridazo.mensajesdeamor;

/**
 * message is an adapter position, not an id; target may be -1.
 */
public interface OnShareClickListener {
    void onShareClick(Integer message, int target);
}
