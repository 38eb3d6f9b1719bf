/*
 * Plain record of one product item as public mutable fields; the boxed timestamp can be null.
 */
package com.beltator.pregnancytipsandexercisevideos.classes;

public class ProductItem
{
    public String idStream;
    public String idItem;
    public String title;
    public String subtitle;
    public String content;
    public String pictureTh;
    public String extra1;
    public Long timestamp;
    public String attachments;

}
