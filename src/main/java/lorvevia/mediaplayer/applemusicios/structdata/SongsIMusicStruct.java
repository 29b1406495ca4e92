/*
 * A plain bean for one song: ids, titles, artist, album, file path and duration, each with a
 * setter. Every field except display also has a getter, and nothing in the class checks or derives
 * values, so fields hold exactly what callers last stored.
 */
package lorvevia.mediaplayer.applemusicios.structdata;

/**
 * One song of the media store. Gson stores the favourites as a list of these.
 */
public class SongsIMusicStruct {
    /**
     * Boxed, so it stays null until setIdSong is called, and unboxing it before then throws a
     * NullPointerException.
     */
    private Long idSong;
    private String nameSong;
    private String nameArtist;
    private String songpath;
    private String display;
    /**
     * Primitive, so an unset duration reads as 0 rather than null.
     */
    private long durationSong;
    private String album;
    /**
     * Boxed like idSong, so null until setIdAbum is called.
     */
    private Long idAbum;

    public Long getIdSong() {
        return idSong;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public String getNameSong() {
        return nameSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public long getDurationSong() {
        return durationSong;
    }

    public void setDurationSong(long durationSong) {
        this.durationSong = durationSong;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public Long getIdAbum() {
        return idAbum;
    }

    public void setIdAbum(Long idAbum) {
        this.idAbum = idAbum;
    }
}
