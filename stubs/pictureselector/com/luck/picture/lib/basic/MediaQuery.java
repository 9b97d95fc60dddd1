// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// reads LocalMedia from the media store (a picked Uri, or a page of a kind).
package com.luck.picture.lib.basic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public final class MediaQuery {
    private MediaQuery() {
    }

    public static LocalMedia fromUri(Context context, Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            media.setRealPath(file.getAbsolutePath());
            media.setFileName(file.getName());
            media.setSize(file.length());
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            media.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            return media;
        }
        media.setMimeType(context.getContentResolver().getType(uri));
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) fill(media, c);
        } catch (Exception ignored) {
        }
        return media;
    }

    public static ArrayList<LocalMedia> page(Context context, int type, int page, int pageSize) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = null;
        if (type == SelectMimeType.TYPE_IMAGE) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (type == SelectMimeType.TYPE_VIDEO) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (type == SelectMimeType.TYPE_AUDIO) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.MediaColumns.DATE_MODIFIED});
        args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        args.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
        args.putInt(ContentResolver.QUERY_ARG_OFFSET, Math.max(0, page - 1) * pageSize);
        try (Cursor c = context.getContentResolver().query(uri, null, args, null)) {
            while (c != null && c.moveToNext()) {
                LocalMedia media = new LocalMedia();
                fill(media, c);
                media.setPath(Uri.withAppendedPath(uri, String.valueOf(media.getId())).toString());
                list.add(media);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static void fill(LocalMedia media, Cursor c) {
        int i;
        if ((i = c.getColumnIndex(MediaStore.MediaColumns._ID)) >= 0) media.setId(c.getLong(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.DATA)) >= 0) media.setRealPath(c.getString(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)) >= 0) media.setFileName(c.getString(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)) >= 0 && c.getString(i) != null) media.setMimeType(c.getString(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.SIZE)) >= 0) media.setSize(c.getLong(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.DURATION)) >= 0) media.setDuration(c.getLong(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.WIDTH)) >= 0) media.setWidth(c.getInt(i));
        if ((i = c.getColumnIndex(MediaStore.MediaColumns.HEIGHT)) >= 0) media.setHeight(c.getInt(i));
    }
}
