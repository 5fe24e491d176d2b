package com.velralio.Beans;

/**
 * A show read as an album entry: its comma-separated photo names.
 */
public class UserAlbum {
    private String PhotoName;

    public String getPhotoName() {
        return PhotoName;
    }
}
