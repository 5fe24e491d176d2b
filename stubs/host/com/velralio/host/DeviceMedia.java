// A stand-in for the device's media store, written for this project (it is not part of the app): under
// Robolectric there is no camera and no picture gallery. It is a content provider for MediaStore's authority
// over the picture files in one folder, which the tests make: a query lists them, and an insert (what the app
// does before it opens the camera) adds a row for a new file there, which the camera, played by a test, writes.
package com.velralio.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceMedia extends ContentProvider {

    /** The rows; row N (…/media/N) is the file at N - 1. */
    private final List<File> mRows = new ArrayList<File>();

    /** Puts the stand-in behind the app's content resolver; answers the folder of the pictures. */
    public static File install() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        return folder();
    }

    /** The camera's folder on the external storage. */
    public static File folder() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return dir;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** One row (…/media/N), or every picture that is in the folder; the columns _id and _data. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File[] files = folder().listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (!mRows.contains(file)) {
                mRows.add(file);
            }
        }
        boolean one = uri.getLastPathSegment().matches("\\d+");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < mRows.size(); i++) {
            File file = mRows.get(i);
            if (one ? ContentUris.parseId(uri) == i + 1 : file.exists()) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.Images.Media.DATA.equals(projection[c]) ? file.getAbsolutePath()
                            : MediaStore.Images.Media._ID.equals(projection[c]) ? Long.valueOf(i + 1) : null;
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /** A row for a new picture named by the title; the file is written later (by the camera). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mRows.add(new File(folder(), values.getAsString(MediaStore.Images.Media.TITLE) + ".jpg"));
        return ContentUris.withAppendedId(uri, mRows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
