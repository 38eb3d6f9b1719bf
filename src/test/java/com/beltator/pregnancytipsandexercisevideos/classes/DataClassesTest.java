/*
 * Checks that data holders come back whole after Java serialization. It covers a parent with its
 * child list, an attachment with six string fields, and a video attachment carrying a JSON
 * subtitle array.
 */
package com.beltator.pregnancytipsandexercisevideos.classes;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DataClassesTest {
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(value);
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void holdersSurviveSerializationWhole() throws Exception {
        Pojo_chracerdata data = roundTrip(new Pojo_chracerdata("Week 12",
                new ArrayList<Pojo_charaterchild>(Arrays.asList(new Pojo_charaterchild(), new Pojo_charaterchild()))));
        assertEquals("Week 12", data.getName());
        // Two children in, two children out: the child list travels with the parent.
        assertEquals(2, data.getArrayListPojo_Character_Child().size());

        Attatchment attachment = roundTrip(new Attatchment("7", "/videos/a.mp4", "Stretch", "3", "11", "7"));
        // The six constructor arguments must come back from the six getters in the same order.
        assertEquals(Arrays.asList("7", "/videos/a.mp4", "Stretch", "3", "11", "7"),
                Arrays.asList(attachment.getIdAttachment(), attachment.getPath(), attachment.getCaption(),
                        attachment.getIdItemsAttachments(), attachment.getProductitems_idProductItems(),
                        attachment.getAttachments_idAttachments()));

        String subtitles = "[{\"path\":\"/subtitles/a.srt\"}]";
        AttatchmentVideo video = roundTrip(new AttatchmentVideo("7", "/videos/a.mp4", "Stretch", "3", "11", "7",
                new JSONArray(subtitles), "/subtitles/a.srt"));
        // The subtitle array must still yield its object's path after the round trip, as must the
        // separate subtitle path string.
        assertEquals("/subtitles/a.srt", video.getJsonArrayAttatchments().getJSONObject(0).getString("path"));
        assertEquals("/subtitles/a.srt", video.getSubtitlepath());
    }
}
