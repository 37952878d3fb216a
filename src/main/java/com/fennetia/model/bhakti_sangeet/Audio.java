package com.fennetia.model.bhakti_sangeet;

/**
 * One radio station or song: audio is the stream address, description is HTML.
 */
public class Audio {
    private String title;
    private String image;
    private String audio;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAudio() {
        return audio;
    }

    public String getDescription() {
        return description;
    }
}
