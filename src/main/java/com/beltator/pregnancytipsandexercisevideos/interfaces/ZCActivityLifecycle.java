/*
 * Declares five setup steps an activity implements; the interface sets no call order.
 */
package com.beltator.pregnancytipsandexercisevideos.interfaces;

public interface ZCActivityLifecycle {
     void storeContext();
     void storeClassVariables();
     void initUIHandles();
     void formatUI();
     void initUIListeners();
}
