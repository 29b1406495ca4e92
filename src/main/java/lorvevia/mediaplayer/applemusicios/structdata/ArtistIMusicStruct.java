/*
 * A plain holder for one artist's id and name, both filled through setters.
 */
package lorvevia.mediaplayer.applemusicios.structdata;

public class ArtistIMusicStruct {
    private long idArtists;
    private String strArtist;

    public void setIdArtists(long idArtists) {
        this.idArtists = idArtists;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }
}
