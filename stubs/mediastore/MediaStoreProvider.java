// Stand-in for the device's media store: a ContentProvider for the authority "media", backed by an
// in-memory SQLite database. Songs, genres and genre members go in through insert on the
// MediaStore URIs; artists and albums follow from the songs. Register it with Robolectric
// (Robolectric.setupContentProvider(MediaStoreProvider.class, "media")).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves only the seven URI shapes registered below, with everything kept in memory for the
 * provider's lifetime; reads, song and genre inserts and album-art opening work, but type lookup,
 * deletion and update are empty, unlike the platform's media provider, which supports all of them.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA = 1, ARTISTS = 2, ALBUMS = 3, GENRES = 4, MEMBERS = 5, SONG_GENRES = 6, ALBUM_ART = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", MEDIA);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/genres", GENRES);
        MATCHER.addURI("media", "external/audio/genres/#/members", MEMBERS);
        MATCHER.addURI("media", "external/audio/media/#/genres", SONG_GENRES);
        MATCHER.addURI("media", "external/audio/albumart/#", ALBUM_ART);
    }

    private static final String TABLES[] = {
            null,
            "(SELECT _id, title, artist, album, album_id, _data, _display_name, duration FROM audio)",
            "(SELECT a._id, a.artist, (SELECT count(*) FROM audio WHERE artist_id = a._id) AS number_of_tracks,"
                    + " (SELECT count(DISTINCT album_id) FROM audio WHERE artist_id = a._id) AS number_of_albums FROM artists a)",
            "(SELECT b._id, b.album, b.artist, b.album_art,"
                    + " (SELECT count(*) FROM audio WHERE album_id = b._id) AS numsongs FROM albums b)",
            "genres",
            "(SELECT audio._id AS _id, title, artist, album, album_id, _data, _display_name, duration, genre_id"
                    + " FROM audio JOIN genre_map ON audio._id = genre_map.audio_id)",
            "(SELECT genres._id, genres.name, genre_map.audio_id FROM genres JOIN genre_map ON genres._id = genre_map.genre_id)"
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE)");
                d.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT UNIQUE, artist TEXT, album_art TEXT)");
                d.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                        + " artist_id INTEGER, album_id INTEGER, _data TEXT, _display_name TEXT, duration INTEGER)");
                d.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
                d.execSQL("CREATE TABLE genre_map (genre_id INTEGER, audio_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** The id of the row whose column equals value, inserting it with extra when there is none. */
    private long idOf(String table, String column, String value, ContentValues extra) {
        long id = DatabaseUtils.longForQuery(db, "SELECT coalesce(max(_id), 0) FROM " + table + " WHERE " + column + " = ?",
                new String[]{value});
        if (id != 0) {
            return id;
        }
        ContentValues row = new ContentValues(extra);
        row.put(column, value);
        return db.insert(table, null, row);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        long id;
        if (match == MEDIA) {
            ContentValues song = new ContentValues(values);
            ContentValues albumRow = new ContentValues();
            albumRow.put("artist", values.getAsString("artist"));
            albumRow.put("album_art", values.getAsString("album_art"));
            song.remove("album_art");
            song.put("artist_id", idOf("artists", "artist", values.getAsString("artist"), new ContentValues()));
            song.put("album_id", idOf("albums", "album", values.getAsString("album"), albumRow));
            id = db.insert("audio", null, song);
        } else if (match == GENRES) {
            id = db.insert("genres", null, values);
        } else if (match == MEMBERS) {
            ContentValues member = new ContentValues();
            member.put("genre_id", Long.parseLong(uri.getPathSegments().get(3)));
            member.put("audio_id", values.getAsLong("audio_id"));
            id = db.insert("genre_map", null, member);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match < MEDIA || match > SONG_GENRES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES[match]);
        if (match == MEMBERS) {
            builder.appendWhere("genre_id = ");
            builder.appendWhereEscapeString(uri.getPathSegments().get(3));
        } else if (match == SONG_GENRES) {
            builder.appendWhere("audio_id = ");
            builder.appendWhereEscapeString(uri.getPathSegments().get(3));
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ALBUM_ART) {
            throw new FileNotFoundException(uri.toString());
        }
        String art = DatabaseUtils.stringForQuery(db, "SELECT coalesce(max(album_art), '') FROM albums WHERE _id = ?",
                new String[]{uri.getLastPathSegment()});
        if (art.isEmpty()) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(new File(art), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI in this stub, while the platform's media provider reports a
        // MIME type for its media URIs.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows in this stub, unlike the platform's media
        // provider, which removes the matching media rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows in this stub, unlike the platform's media
        // provider, which updates the matching rows.
        return 0;
    }
}
