/*
 * Callback that IdleTimer invokes from its handler when 300 seconds pass without a restart.
 */
package cn.belreren.etb.player;

/**
 * Timeout listener
 *
 */
public interface TimeoutListener {
    void onTimeout();
}
