/*
 * Holds one attachment record as six strings (an id, a path, a caption and three further id
 * fields), with a getter and setter for each. No method checks or converts a value, so any field
 * may be null or empty, just as it was passed in. All fields are Strings and the class implements
 * Serializable, so an instance can be written whole to an object stream.
 */
package com.beltator.pregnancytipsandexercisevideos.classes;

import java.io.Serializable;

public class Attatchment implements Serializable{

    String idAttachment;
    String path;
    String caption;
    String idItemsAttachments;
    String Productitems_idProductItems;
    String Attachments_idAttachments;

    public Attatchment(String idAttachment, String path, String caption, String idItemsAttachments, String productitems_idProductItems, String attachments_idAttachments) {
        this.idAttachment = idAttachment;
        this.path = path;
        this.caption = caption;
        this.idItemsAttachments = idItemsAttachments;
        // The field name starts with a capital letter and the parameter's does not, so the two
        // names differ and no this prefix is needed; the same holds for the next line.
        Productitems_idProductItems = productitems_idProductItems;
        Attachments_idAttachments = attachments_idAttachments;
    }

    public String getIdAttachment() {
        return idAttachment;
    }

    public void setIdAttachment(String idAttachment) {
        this.idAttachment = idAttachment;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getIdItemsAttachments() {
        return idItemsAttachments;
    }

    public void setIdItemsAttachments(String idItemsAttachments) {
        this.idItemsAttachments = idItemsAttachments;
    }

    public String getProductitems_idProductItems() {
        return Productitems_idProductItems;
    }

    public void setProductitems_idProductItems(String productitems_idProductItems) {
        Productitems_idProductItems = productitems_idProductItems;
    }

    public String getAttachments_idAttachments() {
        return Attachments_idAttachments;
    }

    public void setAttachments_idAttachments(String attachments_idAttachments) {
        Attachments_idAttachments = attachments_idAttachments;
    }
}
