package us.syvitro.ares.service;

/** Test media store: the audio rows the playback tests queue, answered for the _id, album_id and _data selections the service makes. */
import android.content.*; import android.database.*; import android.net.Uri;
import java.util.*;
public class FakeMedia extends ContentProvider {
    public static final List<Object[]> rows = new ArrayList<>();
    static final String[] COLS = {"_id","title","artist","album","album_id","artist_id","_data","duration","year"};
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String sort) {
        String[] p = proj != null ? proj : COLS;
        MatrixCursor c = new MatrixCursor(p);
        for (Object[] r : rows) {
            if (sel != null) {
                String col = sel.replaceAll("\\s*=.*", "").trim();
                int i = Arrays.asList(COLS).indexOf(col);
                if (!String.valueOf(r[i]).equals(args[0])) continue;
            }
            Object[] out = new Object[p.length];
            for (int k = 0; k < p.length; k++) out[k] = r[Arrays.asList(COLS).indexOf(p[k])];
            c.addRow(out);
        }
        return c;
    }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
