package com.albetix.phone.music;

/**
 * A song of the anchor's music list, as kept by MusicDbManager (id, name, artist) with its
 * download progress (100 = downloaded).
 */
public class LiveMusicBean {
    private String id;
    private String name;
    private String artist;
    private int progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
