/*
 * Pairs a name with a list of Pojo_charaterchild objects, with a getter and setter for each. The
 * list is stored and returned by reference, not copied, so changes a caller makes to it show here.
 * Serialization succeeds only if every element in the list is serializable.
 */
package com.beltator.pregnancytipsandexercisevideos.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class Pojo_chracerdata implements Serializable{
    String Name;
    ArrayList <Pojo_charaterchild> arrayListPojo_Character_Child;

    public Pojo_chracerdata(String name, ArrayList<Pojo_charaterchild> arrayListPojo_Character_Child) {
        Name = name;
        this.arrayListPojo_Character_Child = arrayListPojo_Character_Child;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<Pojo_charaterchild> getArrayListPojo_Character_Child() {
        return arrayListPojo_Character_Child;
    }

    public void setArrayListPojo_Character_Child(ArrayList<Pojo_charaterchild> arrayListPojo_Character_Child) {
        this.arrayListPojo_Character_Child = arrayListPojo_Character_Child;
    }
}
