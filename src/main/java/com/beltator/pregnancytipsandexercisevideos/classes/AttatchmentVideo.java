/*
 * Holds one video attachment: the six string fields of Attatchment plus a subtitle path and a
 * JSONArray of attachment data, each with a getter and setter. Java serialization writes the
 * strings through the default mechanism, while the private writeObject and readObject hooks carry
 * the transient JSONArray as its JSON text. The two hooks must write and read in the same order:
 * the default fields first, then the one extra string.
 */
package com.beltator.pregnancytipsandexercisevideos.classes;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class AttatchmentVideo implements Serializable {
    String idAttachment;
    String path;
    String caption;
    String idItemsAttachments;
    String Productitems_idProductItems;
    String Attachments_idAttachments;
    /**
     * The array is held by reference, not copied, so changes made through it by a caller show up
     * here. JSONArray is not serializable, so the array is written as its JSON text.
     */
    transient JSONArray JsonArrayAttatchments;
    String subtitlepath;

    public AttatchmentVideo(String idAttachment, String path, String caption, String idItemsAttachments, String productitems_idProductItems, String attachments_idAttachments, JSONArray jsonArrayAttatchments, String subtitlepath) {
        this.idAttachment = idAttachment;
        this.path = path;
        this.caption = caption;
        this.idItemsAttachments = idItemsAttachments;
        Productitems_idProductItems = productitems_idProductItems;
        Attachments_idAttachments = attachments_idAttachments;
        JsonArrayAttatchments = jsonArrayAttatchments;
        this.subtitlepath = subtitlepath;
    }

    /**
     * ObjectOutputStream calls this in place of default handling. A null array is written as a
     * null object, so readObject can tell it apart from an empty array, whose text is [].
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(JsonArrayAttatchments == null ? null : JsonArrayAttatchments.toString());
    }

    /**
     * Mirrors writeObject: defaultReadObject restores the non-transient strings, and the next
     * object in the stream is the JSON text, or null, which leaves the array null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            JsonArrayAttatchments = json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            // InvalidObjectException is a kind of IOException, so wrapping the parse error lets it
            // pass through the declared throws clause; text that is not a JSON array makes
            // deserialization fail here instead of yielding an object without its array.
            throw new InvalidObjectException(e.getMessage());
        }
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

    public JSONArray getJsonArrayAttatchments() {
        return JsonArrayAttatchments;
    }

    public void setJsonArrayAttatchments(JSONArray jsonArrayAttatchments) {
        JsonArrayAttatchments = jsonArrayAttatchments;
    }

    public String getSubtitlepath() {
        return subtitlepath;
    }

    public void setSubtitlepath(String subtitlepath) {
        this.subtitlepath = subtitlepath;
    }
}
