/*
 * Reads the device's audio library from the Android MediaStore through a ContentResolver and
 * copies rows into the app's struct objects: artists, albums, genres and songs, plus song lists
 * filtered by artist, album or genre, and an album-art URI check. The class holds no state, and
 * each method takes a Context and runs its own queries. Each one walks the cursor from moveToFirst
 * through moveToNext, builds one struct per kept row and closes the cursor before returning.
 * Filtering by artist and by album happens in Java after an unfiltered query, not in a selection
 * clause. getGenres builds a per-genre Members URI of the same kind that getListSongForGenres
 * reads.
 */
package lorvevia.mediaplayer.applemusicios.querydata;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import lorvevia.mediaplayer.applemusicios.structdata.AlbumIMusicStruct;
import lorvevia.mediaplayer.applemusicios.structdata.ArtistIMusicStruct;
import lorvevia.mediaplayer.applemusicios.structdata.GenresIMusicStruct;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * Every method is static, and each query runs synchronously on the calling thread through
 * ContentResolver.query.
 */
public class ImusicQueryFromMediaStore {

    /**
     * Lists artists from the Artists table sorted by artist name ascending, copying each row's id
     * and name into a new struct.
     */
    public static ArrayList<ArtistIMusicStruct> getListArtist(Context mContext){
        ArrayList<ArtistIMusicStruct> listArtistIMusicStruct=new ArrayList<ArtistIMusicStruct>();
        // The projection limits the returned columns; each column read below with
        // getColumnIndexOrThrow must be in this list, or that call throws
        // IllegalArgumentException.
        String mProjection[]={MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS
        };
        ContentResolver musicResolver =mContext.getContentResolver();
        Cursor musicCursor2;
        musicCursor2 = musicResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                mProjection,
                null,
                null,
                MediaStore.Audio.Artists.ARTIST +" ASC");
// Bundle your Cursors
        Cursor[] cursors = new Cursor[1];
        // A MergeCursor over a one-element array reads exactly like that single cursor, and
        // closing it also closes the wrapped cursor.
        cursors[0] = musicCursor2;
// Build a new MergeCursor
        MergeCursor mMergeCursor = new MergeCursor(cursors);
        // moveToFirst returns false on an empty result, so no struct is built and an empty list is
        // returned.
        if(mMergeCursor.moveToFirst()){
            do{
                ArtistIMusicStruct artists=new ArtistIMusicStruct();
                long thisId=mMergeCursor.getLong
                        (mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
                String thisTrack=mMergeCursor.getString
                        (mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
                long mNumAlbums=mMergeCursor.getLong
                        (mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                long mNumTrack=mMergeCursor.getLong
                        (mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                artists.setIdArtists(thisId);
                artists.setStrArtist(thisTrack);

                listArtistIMusicStruct.add(artists);
            }while(mMergeCursor.moveToNext());
        }

        // The list already holds values copied out of the cursor, so it stays valid after the
        // close.
        mMergeCursor.close();

        return listArtistIMusicStruct;
    }

    /**
     * Gives the same artist listing as getListArtist, but passes a null projection so every
     * Artists column comes back. Column indexes are looked up once, before the loop, with
     * getColumnIndex, which returns -1 for an absent column instead of throwing.
     */
    public static ArrayList<ArtistIMusicStruct> getListArtis1(Context mContext) {
        ArrayList<ArtistIMusicStruct> albumList = new ArrayList<ArtistIMusicStruct>();

        ContentResolver musicResolver = mContext.getContentResolver();
        Uri musicUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, MediaStore.Audio.Artists.ARTIST +" ASC");

        // A null cursor and an empty result both leave the list empty; the separate null check
        // below keeps close from being called on null.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Artists._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Artists.ARTIST);
            int albumColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            do {
                ArtistIMusicStruct been = new ArtistIMusicStruct();
                been.setIdArtists(musicCursor.getLong(idColumn));
                been.setStrArtist(musicCursor.getString(artistColumn));
                albumList.add(been);
                } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }

        return albumList;
    }

    /**
     * Returns the songs whose artist equals mNameSinger, ignoring case; for example, "adele"
     * matches a row whose artist is "Adele". The query fetches every audio row sorted by artist
     * and each row is tested in Java, so the work grows with the whole library rather than with
     * that artist's song count.
     */
    public static ArrayList<SongsIMusicStruct> getListSongForArtist(Context mContext, String mNameSinger){
        ArrayList<SongsIMusicStruct> mlistSongForArtist =new ArrayList<SongsIMusicStruct>();
        // These are the same eight columns that getAllListSong and getListSongForAlbum request, so
        // all three fill the same struct fields, album id included.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };

        ContentResolver musicResolver =mContext.getContentResolver();
        Cursor musicCursor;

        musicCursor= musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Media.ARTIST +" ASC");


        if(musicCursor!=null && musicCursor.moveToFirst()) {
            do{
                SongsIMusicStruct songs =new SongsIMusicStruct();

                long idMedia=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long adalbum =musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                // Only a matching row fills and adds the struct; the struct created for a
                // non-matching row is dropped.
                if(mArtists.toString().equalsIgnoreCase(mNameSinger)){
                    songs.setDurationSong(timeDuration);
                    songs.setDisplay(mdisplayName);
                    songs.setNameArtist(mArtists);
                    songs.setSongpath(songPath);
                    songs.setNameSong(nameSong);
                    songs.setIdSong(idMedia);
                    songs.setAlbum(album);
                    songs.setIdAbum(adalbum);

                    mlistSongForArtist.add(songs);
                }
            }while(musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }

        return mlistSongForArtist;
    }

    /**
     * Lists genres sorted by name ascending and, for each genre, counts its member songs with a
     * second query on that genre's Members URI. The count is the member cursor's row count, so a
     * genre with no songs gets 0.
     */
    public static ArrayList<GenresIMusicStruct> getGenres(Context mcontext){
        ArrayList<GenresIMusicStruct> mListGenres=new ArrayList<GenresIMusicStruct>();
        // These are raw column names; the loop looks them up through the Genres.NAME and
        // Genres._ID constants.
        String[] proj = {"name","_id"};

        String[] proj2 = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM};


        Cursor genrecursor = mcontext.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Audio.Genres.NAME +" ASC");

        if (genrecursor != null && genrecursor.moveToFirst())
        {

            do {
                GenresIMusicStruct genresIMusicStruct =new GenresIMusicStruct();

                int index = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                genresIMusicStruct.setNameGenres(genrecursor.getString(index));

                index = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
                // The id is read as text and parsed to long; text that is not a number would throw
                // NumberFormatException here.
                long genreId = Long.parseLong(genrecursor.getString(index));
                genresIMusicStruct.setIdGrenres(genreId);

                // Builds the members URI of this genre on the external volume, the same kind of
                // URI that getListSongForGenres takes.
                Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);

                Cursor tempcursor = mcontext.getContentResolver().query(uri, proj2, null, null, null);

                genresIMusicStruct.setNumberSongInGenres(tempcursor.getCount());
                // contains uses GenresIMusicStruct.equals, so whether a repeated genre is skipped
                // depends on how that class defines equality.
                if(!mListGenres.contains(genresIMusicStruct)){
                    mListGenres.add(genresIMusicStruct);
                }


                if (tempcursor.moveToFirst())
                {
                    do
                    {

                        int nameIdx = tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);


                    } while (tempcursor.moveToNext());
                }
                // Each member cursor is closed before the next genre is read, so at most one
                // member cursor is open at a time.
                tempcursor.close();
            } while (genrecursor.moveToNext());
        }
        if (genrecursor != null) {
            genrecursor.close();
        }


        return mListGenres;
    }

    /**
     * Reads songs from whatever URI the caller passes, for example
     * Genres.Members.getContentUri("external", genreId), and keeps the provider's row order. The
     * projection has no ALBUM_ID, so these structs never get an album id.
     */
    public static ArrayList<SongsIMusicStruct> getListSongForGenres(Context mcontext, Uri uri){
        ArrayList<SongsIMusicStruct> mListSongsIMusicStructForGenres=new ArrayList<SongsIMusicStruct>();

        String[] proj2 = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM};

        // No selection or sort order is passed, so every row behind the given URI is returned.
        Cursor tempcursor = mcontext.getContentResolver().query(uri, proj2, null, null, null);

        if (tempcursor.moveToFirst()) {
            do {
                SongsIMusicStruct songs =new SongsIMusicStruct();

                long idMedia=tempcursor.getLong(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists=tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration=tempcursor.getLong(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName=tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath=tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong=tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album=tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                int nameIdx = tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);

                songs.setDurationSong(timeDuration);
                songs.setDisplay(mdisplayName);
                songs.setNameArtist(mArtists);
                songs.setSongpath(songPath);
                songs.setNameSong(nameSong);
                songs.setIdSong(idMedia);
                songs.setAlbum(album);

                mListSongsIMusicStructForGenres.add(songs);
            } while (tempcursor.moveToNext());
        }
        tempcursor.close();
        return mListSongsIMusicStructForGenres;
    }


    /**
     * For each song on the external volume, composes a one-line description and appends the names
     * of the genres it belongs to. For example, a song titled Hello from album 25 by Adele in
     * genre Pop yields "Song Hello from album 25 by Adele. GenresIMusicStruct: Pop ". The method
     * returns nothing and runs one genre query per song.
     */
    public static void getMusicFromStorage (Context context) {
        // These raw names match the Media constants used with getColumnIndexOrThrow below.
        String[] projection = {"_id","artist","album","title"};

        String[] genresPro={"name","_id"};

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);
        // Column indexes are resolved once, before moveToFirst, because they are the same for
        // every row.
        int artist_column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
        int album_column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
        int title_column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
        int id_column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        if (cursor.moveToFirst()) {
            do {
//Basic info
                String newLine = "Song " + cursor.getString(title_column_index) + " ";
                newLine += "from album " + cursor.getString(album_column_index) + " "; newLine += "by " + cursor.getString(artist_column_index) + ". ";
//What genres does this song belong to?
                int id=Integer.parseInt(cursor.getString(id_column_index));

                Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId
                        ("external",id);

                Cursor genresCursor = context.getContentResolver().query(uri,
                        genresPro, null, null, null);
                int genre_column_index = genresCursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);

                // The genre label is added only when the song has at least one genre, and each
                // genre name is followed by a space.
                if(genresCursor.moveToFirst()) {
                    newLine += "GenresIMusicStruct: ";
                    do {
                        newLine = newLine + genresCursor.getString(genre_column_index) + " ";
                    } while(genresCursor.moveToNext());
                }
                // Each song's genre cursor is closed before the next song is read.
                genresCursor.close();
            } while(cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Lists albums sorted by album name, copying id, name, artist, album-art path and song count
     * (kept as a string) into each struct. The try wraps the whole loop, so an exception on any
     * row stops reading there, prints the stack trace and returns the albums read so far.
     */
    public static ArrayList<AlbumIMusicStruct> getAlbumSongs(Context mContext) {

        ArrayList<AlbumIMusicStruct> mListAlbum = new ArrayList<AlbumIMusicStruct>();

        // With no selection, every album on the external volume is returned.
        String where = null;

        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] columns = {BaseColumns._ID,
                MediaStore.Audio.AlbumColumns.ALBUM,
                MediaStore.Audio.AlbumColumns.ARTIST,
                MediaStore.Audio.AlbumColumns.ALBUM_ART,
                MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS};

        String sortOrder = MediaStore.Audio.AlbumColumns.ALBUM + " ASC";

        Cursor cursor = mContext.getContentResolver().query(uri, columns, where, null, sortOrder);

        if (cursor.moveToFirst()) {
            try {
                do {
                    AlbumIMusicStruct albumData = new AlbumIMusicStruct();
                    // getColumnIndex returns -1 for a missing column instead of throwing as
                    // getColumnIndexOrThrow does.
                    albumData.setIdAlbum(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                    albumData.setNameAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM)));
                    albumData.setAlbArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ARTIST)));
                    albumData.setAlbArt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART)));
                    albumData.setNumberSonginAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS)));
                    mListAlbum.add(albumData);
                } while (cursor.moveToNext());
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        cursor.close();
        return mListAlbum;
    }

    /**
     * Returns every song on the external volume, sorted by title ascending, with all eight
     * projected fields copied, album id included.
     */
    public static  ArrayList<SongsIMusicStruct> getAllListSong(Context mContext){
        ArrayList<SongsIMusicStruct> mlistSongForArtist =new ArrayList<SongsIMusicStruct>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };


        ContentResolver musicResolver =mContext.getContentResolver();
        Cursor musicCursor;
        musicCursor= musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Media.TITLE +" ASC");


        if(musicCursor!=null && musicCursor.moveToFirst()) {
            do{
                SongsIMusicStruct songs =new SongsIMusicStruct();

                long idMedia=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long idalbum=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                songs.setDurationSong(timeDuration);
                songs.setDisplay(mdisplayName);
                songs.setNameArtist(mArtists);
                songs.setSongpath(songPath);
                songs.setNameSong(nameSong);
                songs.setIdSong(idMedia);
                songs.setAlbum(album);
                songs.setIdAbum(idalbum);

                mlistSongForArtist.add(songs);
            }while(musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }

        return mlistSongForArtist;
    }

    /**
     * Returns the songs whose ALBUM_ID equals ID_Album; for example, 7 keeps only rows whose album
     * id is 7. The query has no selection and no sort order, so every song is read and tested, and
     * the result keeps the provider's default row order.
     */
    public static  ArrayList<SongsIMusicStruct> getListSongForAlbum(Context mContext,long ID_Album){
        ArrayList<SongsIMusicStruct> mlistSongForArtist =new ArrayList<SongsIMusicStruct>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };


        ContentResolver musicResolver =mContext.getContentResolver();
        Cursor musicCursor;
        musicCursor= musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);


        if(musicCursor!=null && musicCursor.moveToFirst()) {
            do{
                SongsIMusicStruct songs =new SongsIMusicStruct();

                long idMedia=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album=musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long  idalbum=musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                if(ID_Album ==idalbum ){
                    songs.setDurationSong(timeDuration);
                    songs.setDisplay(mdisplayName);
                    songs.setNameArtist(mArtists);
                    songs.setSongpath(songPath);
                    songs.setNameSong(nameSong);
                    songs.setIdSong(idMedia);
                    songs.setAlbum(album);
                    songs.setIdAbum(idalbum);

                    mlistSongForArtist.add(songs);
                }
            }while(musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }

        return mlistSongForArtist;
    }

    public static Uri getAlbumartURI(Context context,Long album_id) {

        Bitmap albumArtBitMap = null;
        Uri uri1 = null;
        // Default options decode the full image; the bitmap serves only as a success check and is
        // not returned.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both Error, such as an OutOfMemoryError while decoding, and Exception are caught and
        // ignored, so any failure leaves the bitmap null and the method returns null.
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

            // withAppendedId unboxes album_id, so a null argument throws NullPointerException
            // here, and the catch turns that into a null result.
            uri1 = ContentUris.withAppendedId(sArtworkUri, album_id);

            // Opening throws FileNotFoundException when no artwork exists for the album; that is
            // caught below and the bitmap stays null.
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri1, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                // decodeFileDescriptor returns null when the data cannot be decoded as an image.
                albumArtBitMap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();

            }
        } catch (Error ee) {
        } catch (Exception e) {
        }

        // Only return the URI when the artwork could actually be decoded
        if(albumArtBitMap==null){
            uri1=null;
        }

        return uri1;
    }


}
