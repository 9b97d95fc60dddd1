/*
 * Plain mutable holder for one captured picture: image bytes, rotation, mirroring, format,
 * location and PictureMetadata.
 */
package app.core;

import android.location.Location;

import com.otaliastudios.cameraview.controls.PictureFormat;

public final class CapturedPicture {

    public Location location;
    public boolean mirrored;

    public byte[] imageData;
    public PictureMetadata metadata;
    public int rotation;
    public PictureFormat pictureFormat;
}
