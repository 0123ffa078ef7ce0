package com.jalrario.listener;

/**
 * Click callbacks of the list adapters (fans, followers, users, received messages). A class with
 * empty methods, not an interface: each screen overrides only the taps it handles and calls
 * super.onX(position).
 */
public abstract class AdapterItemListener {

    /** Tap on a whole row. */
    public void onItemClick(int position) {
    }

    /** Tap on a row's follow button. */
    public void onFollowClick(int position) {
    }

    /** Tap on a row's follow-back button (new-followers list). */
    public void onActionClick(int position) {
    }

    /** Tap on a row's avatar (fans list). */
    public void onAvatarClick(int position) {
    }

    /** Tap on a row's user (received messages). */
    public void onUserClick(int position) {
    }

    /** Tap on a row's author (user-search list). */
    public void onAuthorClick(int position) {
    }
}
