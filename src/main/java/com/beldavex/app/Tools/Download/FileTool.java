/*
 * Static file helpers for the downloader: creating a file together with its parent folders, taking
 * a URL's extension, and reading, sizing or deleting a file by path.
 */
package com.beldavex.app.Tools.Download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileTool {
    public static void newFile(String filePath) throws IOException {
        if (filePath != null) {
            String fileFolder = "";
            String fileName = "";
            File dir;
            // A path ending in the separator is treated as a folder only.
            if (filePath.endsWith(File.separator)) dir = new File(filePath);
            else {
                // Splitting "/sdcard/a/b.mp4" gives "", "sdcard", "a", "b.mp4", which rebuild the
                // folder "/sdcard/a/" and the name "b.mp4".
                String[] s = filePath.split("/");
                for (int i = 0; i < s.length - 1; i++) {
                    fileFolder += s[i] + "/";
                }
                if (s.length > 0) fileName = s[s.length - 1];
                dir = new File(fileFolder);
            }
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            // An existing file is left as it is, not truncated.
            if (!file.exists()) file.createNewFile();
        }
    }

    public static String fileType(String url) {
        if (!url.endsWith(File.separator)) {
            // Takes the text after the last dot: "clip.mp4" gives "mp4", "a.mp4?x=1" gives
            // "mp4?x=1", and a string with no dot comes back whole.
            String[] s = url.split("\\.");
            if (s.length > 0) return s[s.length - 1];
            else return "";
        } else return "";
    }

    public static String getFileString(String url) {
        String s = "";
        File file = new File(url);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader reader = new InputStreamReader(fis);
                char[] bt = new char[2048];
                int len;
                while ((len = reader.read(bt)) != -1) {
                    // Decodes with the platform default charset; on an error, the text read so far
                    // is returned.
                    s += new String(bt, 0, len);
                }
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public static long getFileSize(String url) {
        File file = new File(url);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                // Returns 0 for a missing file and for a read error alike, the same as for an
                // empty file.
                long size = fis.getChannel().size();
                fis.close();
                return size;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static void remove(String url) {
        File file = new File(url);
        // The result of delete() is ignored, so a failed delete goes unreported.
        if (file.exists()) file.delete();
    }
}
