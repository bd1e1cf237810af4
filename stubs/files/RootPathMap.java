// Stand-in for FileProvider's SimplePathStrategy (not served): the provider's named roots and the mapping of a
// content URI back to its file.
package files;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RootPathMap {
    public final String authority;
    public final HashMap<String, File> rootsByName = new HashMap<>();

    public RootPathMap(String authority) {
        this.authority = authority;
    }

    public void addRoot(String name, File root) {
        try {
            rootsByName.put(name, root.getCanonicalFile());
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + root, e);
        }
    }

    public static boolean isUnder(String filePath, String rootPath) {
        return filePath.equals(rootPath) || filePath.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }

    public File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        int splitIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, splitIndex));
        File root = rootsByName.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = new File(root, Uri.decode(path.substring(splitIndex + 1)));
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        if (!isUnder(canonicalPath, root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return new File(canonicalPath);
    }
}
