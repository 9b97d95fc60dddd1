/*
 * Rotates an NV21-layout YUV frame by a multiple of 90 degrees, then compresses a cropped region
 * of it to JPEG at quality 90. It then stores the JPEG bytes and the cropped size in the owner's
 * captured picture and delivers the request.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public final class YuvRotateJpegTask implements Runnable {
    public final CaptureHolder owner;
    public final int rotation;
    public final GridSize size;
    public final GridSize targetSize;
    public final byte[] yuv;

    public YuvRotateJpegTask(CaptureHolder captureHolder, byte[] bArr, GridSize gridSize, int i, GridSize gridSize2) {
        this.owner = captureHolder;
        this.yuv = bArr;
        this.size = gridSize;
        this.rotation = i;
        this.targetSize = gridSize2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte[] data = this.yuv;
        int degrees = this.rotation;
        if (degrees != 0) {
            // Only 90, 180 and 270 get past this check, since 0 is skipped above.
            if (degrees % 90 != 0 || degrees < 0 || degrees > 270) {
                throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
            }
            GridSize source = this.size;
            int width = source.width;
            // The output buffer has the same length as the input because rotation only moves
            // samples around.
            byte[] rotated = new byte[data.length];
            int height = source.height;
            int frameSize = width * height;
            // For example, 90 degrees swaps the axes and flips X, 180 flips both axes without a
            // swap, and 270 swaps and flips only Y, since 270 % 270 is 0.
            boolean swap = degrees % 180 != 0;
            boolean flipX = degrees % 270 != 0;
            boolean flipY = degrees >= 180;
            // Rotate the NV21 frame: luma per pixel, interleaved chroma per 2x2 block.
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int yIndex = row * width + col;
                    // Chroma starts after the luma plane at frameSize, with one interleaved pair
                    // per 2x2 block. For a 4x2 frame, the pixel at row 1, column 3 reads its
                    // chroma at 8 + 0*4 + 2 = 10.
                    int uvIndex = (row >> 1) * width + frameSize + (col & ~1);
                    int vuIndex = uvIndex + 1;
                    // After a swap the output is height wide and width tall, so a 640x480 frame
                    // becomes 480x640.
                    int outWidth = swap ? height : width;
                    int outHeight = swap ? width : height;
                    int outCol = swap ? row : col;
                    int outRow = swap ? col : row;
                    if (flipX) {
                        outCol = outWidth - outCol - 1;
                    }
                    if (flipY) {
                        outRow = outHeight - outRow - 1;
                    }
                    int outUvIndex = (outRow >> 1) * outWidth + frameSize + (outCol & ~1);
                    int outVuIndex = outUvIndex + 1;
                    rotated[outRow * outWidth + outCol] = (byte) (data[yIndex] & 0xff);
                    rotated[outUvIndex] = (byte) (data[uvIndex] & 0xff);
                    rotated[outVuIndex] = (byte) (data[vuIndex] & 0xff);
                }
            }
            data = rotated;
        }
        CaptureHolder holder = this.owner;
        GridSize target = this.targetSize;
        // The image dimensions come from targetSize, not size, so targetSize must already hold the
        // rotated width and height.
        YuvImage image = new YuvImage(data, holder.request.format, target.width, target.height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The crop rect is derived from the target size and the request's crop; the stored
        // metadata records the cropped width and height rather than the full frame.
        Rect rect = PayUtils.computeCropRect(target, holder.request.crop);
        image.compressToJpeg(rect, 90, stream);
        byte[] jpeg = stream.toByteArray();
        CapturedPicture picture = holder.request.picture;
        picture.imageData = jpeg;
        picture.metadata = new GridSize(rect.width(), rect.height());
        CaptureRequest request = holder.request;
        // Rotation is reset to 0 because the pixels already carry it; deliver is called only after
        // the picture is fully filled in.
        request.picture.rotation = 0;
        request.deliver();
    }
}
