/*
 * A plain holder for one album's id, name, artist, art and song count, filled through setters. The
 * song count is kept as a String, so callers must parse it before doing arithmetic.
 */
package lorvevia.mediaplayer.applemusicios.structdata;

public class AlbumIMusicStruct {
    private long idAlbum;
    private String nameAlbum;
    private String albArtist;
    private String albArt;
    private String numberSonginAlbum;

    public long getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public String getAlbArtist() {
        return albArtist;
    }

    public void setAlbArtist(String albArtist) {
        this.albArtist = albArtist;
    }

    public void setAlbArt(String albArt) {
        this.albArt = albArt;
    }

    public String getNumberSonginAlbum() {
        return numberSonginAlbum;
    }

    public void setNumberSonginAlbum(String numberSonginAlbum) {
        this.numberSonginAlbum = numberSonginAlbum;
    }
}
