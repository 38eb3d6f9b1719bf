package com.beltator.pregnancytipsandexercisevideos.classes;

import java.io.Serializable;

/**
 * A child entry of Pojo_chracerdata; Serializable so that the parent passes whole.
 */
public class Pojo_charaterchild implements Serializable {
}
