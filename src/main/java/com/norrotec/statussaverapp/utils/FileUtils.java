/*
 * Finds status and saved media files on external storage, copies them into the save folders,
 * deletes them, shares them as FileProvider content URIs and moves whole folders. sourceFolder
 * turns a source number and kind into a folder. listMedia filters that folder by extension and
 * orders it newest first, and both public getters are that pair. saveMedia and moveFiles share the
 * streaming copy helper, and the sharing methods build their intents from contentUri and mimeType.
 * Save folders are read from the static paths in AppConstants on every call, so a changed save
 * path applies to the next call.
 */
package com.norrotec.statussaverapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.status.media.model.MediaItem;

/**
 * Lists, saves, deletes, moves and hands on status files. Kind 0 is pictures, kind 1 videos.
 */
public class FileUtils {

    /**
     * Extensions are compared against a lower-cased name with the dot removed, so these entries
     * must stay lower case.
     */
    private static final List<String> PICTURE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp");

    /** Each app's folder under the external storage root, in the order of the sources. */
    private static final String[] APP_FOLDERS = {"WhatsApp", "WhatsApp Business", "GBWhatsApp",
            "parallel_intl/0/WhatsApp", "parallel_lite/0/WhatsApp"};
    /** The name that each app gives its received-media folders. */
    private static final String[] MEDIA_NAMES = {"WhatsApp", "WhatsApp Business", "GBWhatsApp",
            "WhatsApp", "WhatsApp"};

    /**
     * Sources 0 to 4 give one status folder for both kinds: APP_FOLDERS[source] plus
     * /Media/.Statuses. Sources 5 to 9 subtract 5 to get an app index, so source 7 gives index 2:
     * APP_FOLDERS[2] + "/Media/" + MEDIA_NAMES[2] + " Images" for kind 0, or " Video" for any
     * other kind. A source outside 0 to 9 runs past the arrays and throws.
     */
    private static File sourceFolder(int source, int kind) {
        File root = Environment.getExternalStorageDirectory();
        if (source < AppConstants.TYPE_WHATSAPP_NORMAL) {
            return new File(root, APP_FOLDERS[source] + "/Media/.Statuses");
        }
        int app = source - AppConstants.TYPE_WHATSAPP_NORMAL;
        return new File(root, APP_FOLDERS[app] + "/Media/" + MEDIA_NAMES[app] + (kind == 0 ? " Images" : " Video"));
    }

    private static List<MediaItem> listMedia(File folder, int kind) {
        List<MediaItem> items = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder, and that case yields an empty
        // list rather than an error.
        File[] files = folder.listFiles();
        if (files == null) {
            return items;
        }
        List<String> extensions = kind == 0 ? PICTURE_EXTENSIONS : VIDEO_EXTENSIONS;
        List<File> media = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // The extension is the text after the last dot. A name without a dot gives index 0, so
            // the whole name is compared. Folders are dropped by isFile.
            if (file.isFile() && extensions.contains(name.substring(name.lastIndexOf('.') + 1))) {
                media.add(file);
            }
        }
        // Newest first: b is compared before a, so a file modified 1 minute ago lands ahead of one
        // modified 2 minutes ago.
        Collections.sort(media, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : media) {
            items.add(new MediaItem(file.getAbsolutePath(), kind));
        }
        return items;
    }

    public static List<MediaItem> getStatusMedia(int source, int kind) {
        return listMedia(sourceFolder(source, kind), kind);
    }

    public static List<MediaItem> getSavedMedia(int kind) {
        return listMedia(new File(kind == 0 ? AppConstants.imageSavePath : AppConstants.videoSavePath), kind);
    }

    /**
     * Streams 8192 bytes at a time, stopping at the -1 end marker. The nested finally blocks close
     * the output and then the input even when a read or write throws. An existing target file is
     * truncated and overwritten.
     */
    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Picks the image or video save folder by the item's kind and keeps the file name, so saving
     * the same file twice overwrites the first copy. A failing mkdirs surfaces as an IOException
     * from copy. The outcome is reported only as a toast, not as a return value.
     */
    public static void saveMedia(MediaItem item, Context context) {
        File folder = new File(item.getType() == 0 ? AppConstants.imageSavePath : AppConstants.videoSavePath);
        File source = new File(item.getPath());
        try {
            folder.mkdirs();
            copy(source, new File(folder, source.getName()));
            Toast.makeText(context, "Saved to " + folder.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Saving Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /** True when the file is gone. */
    public static boolean deleteMedia(MediaItem item, Context context) {
        File file = new File(item.getPath());
        // The result of delete is not used. Success is judged by whether the path still exists
        // afterwards, so an already missing file counts as deleted.
        file.delete();
        return !file.exists();
    }

    private static Uri contentUri(MediaItem item, Context context) {
        // The authority is the package name plus .provider, which has to match the FileProvider
        // the app declares. getUriForFile throws for a file outside that provider's configured
        // paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(item.getPath()));
    }

    private static String mimeType(int kind) {
        return kind == 0 ? "image/*" : "video/*";
    }

    /** ACTION_SEND of the file, readable by the app that takes it. */
    private static Intent sendIntent(MediaItem item, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(item.getType()));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(item, context));
        // Without this flag the app chosen to receive the intent could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void shareMedia(MediaItem item, Context context) {
        context.startActivity(Intent.createChooser(sendIntent(item, context), "Share via"));
    }

    public static void shareMedia(List<MediaItem> items, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        String type = null;
        for (MediaItem item : items) {
            uris.add(contentUri(item, context));
            type = type == null || type.equals(mimeType(item.getType())) ? mimeType(item.getType()) : "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(type);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Hands the file to the messaging app, to post as a status there. */
    public static void setAsStatus(MediaItem item, Context context) {
        Intent intent = sendIntent(item, context);
        // Fixing the package means only that one app can take the intent. When it is absent,
        // startActivity throws ActivityNotFoundException and the toast says so.
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** Moves every file of folder from into folder to, creating it. */
    public static void moveFiles(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        // The target is created only after the source lists successfully; a missing or unreadable
        // source returns without creating anything.
        if (!to.isDirectory() && !to.mkdirs()) {
            throw new IOException("Cannot create " + to);
        }
        for (File file : files) {
            File target = new File(to, file.getName());
            // renameTo can fail, for example across file systems, so the fallback copies the file
            // and then deletes the original.
            if (!file.renameTo(target)) {
                copy(file, target);
                file.delete();
            }
        }
    }
}
