/*
 * Declares four fragment setup steps: the activity set without storeContext.
 */
package com.beltator.pregnancytipsandexercisevideos.interfaces;

public interface ZCFragmentLifecycle {
    void storeClassVariables();
    void initUIHandles();
    void formatUI();
    void initUIListeners();
}
