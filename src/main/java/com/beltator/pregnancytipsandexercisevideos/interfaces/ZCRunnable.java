/*
 * A Runnable that also takes a Boolean run flag through setRunFlag.
 */
package com.beltator.pregnancytipsandexercisevideos.interfaces;

public interface ZCRunnable extends Runnable {
    void setRunFlag(Boolean value);
}
