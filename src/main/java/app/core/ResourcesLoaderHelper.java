/*
 * Static wrappers around resource-loading, file and SDK-extension APIs that were added in API 30,
 * so each must run only on API 30 or later.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class ResourcesLoaderHelper {
    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor descriptor) throws IOException {
        // Loads a compiled resource table (.arsc) from the descriptor with no asset provider; a
        // read failure surfaces as IOException.
        return ResourcesProvider.loadFromTable(descriptor, null);
    }

    public static void deleteUri(ContentResolver resolver, Uri uri) {
        // Uses the Bundle-based delete overload with no extras and returns nothing to the caller.
        resolver.delete(uri, null);
    }

    public static void noop() {
    }

    public static FileDescriptor createMemoryFd() throws ErrnoException {
        // Creates an anonymous in-memory file labelled "temp.arsc" with no flags; the label only
        // names it and gives it no filesystem path.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getSdkExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getSdkExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getSdkExtensionVersion33() {
        return SdkExtensions.getExtensionVersion(33);
    }
}
