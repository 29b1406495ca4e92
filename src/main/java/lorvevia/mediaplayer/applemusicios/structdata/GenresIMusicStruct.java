/*
 * Holds a genre's name, id and song count, with equality and hashing based on the name alone.
 */
package lorvevia.mediaplayer.applemusicios.structdata;

/**
 * Two genres are the same genre when they have the same name, so getGenres keeps one of each.
 */
public class GenresIMusicStruct {
    private String nameGenres;
    private long idGrenres;
    private int numberSongInGenres;

    public String getNameGenres() {
        return nameGenres;
    }

    public void setNameGenres(String nameGenres) {
        this.nameGenres = nameGenres;
    }

    public long getIdGrenres() {
        return idGrenres;
    }

    public void setIdGrenres(long idGrenres) {
        this.idGrenres = idGrenres;
    }

    public int getNumberSongInGenres() {
        return numberSongInGenres;
    }

    public void setNumberSongInGenres(int numberSongInGenres) {
        this.numberSongInGenres = numberSongInGenres;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into "null", so two genres with null names are equal,
        // and hashCode does the same. The id and song count never affect equality.
        return o instanceof GenresIMusicStruct && String.valueOf(nameGenres).equals(String.valueOf(((GenresIMusicStruct) o).nameGenres));
    }

    @Override
    public int hashCode() {
        return String.valueOf(nameGenres).hashCode();
    }
}
