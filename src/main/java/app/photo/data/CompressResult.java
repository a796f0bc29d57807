package app.photo.data;

import app.clean.ui.PhotoItem;

/**
 * One compressed picture: its index in the list handed to the compressor and the compressed copy.
 */
public class CompressResult {

    public int index;

    public PhotoItem photoItem;

    public CompressResult(int index, PhotoItem photoItem) {
        this.index = index;
        this.photoItem = photoItem;
    }
}
