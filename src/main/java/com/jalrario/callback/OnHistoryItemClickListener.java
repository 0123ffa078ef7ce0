/*
 * Callback for a history item click that passes the item's position and keyword.
 */
package com.jalrario.callback;

public interface OnHistoryItemClickListener {

    void onResult(int position,String keyword);
}
