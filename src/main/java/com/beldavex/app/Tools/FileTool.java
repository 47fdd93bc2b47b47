/*
 * Writes a byte array to a named file, creating the directory chain first; an existing file is
 * overwritten.
 */
package com.beldavex.app.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileTool {

    public static String writeFile(byte[] fileData, String path, String fileName) {
        File myPath = new File(path);
        try {
            myPath.mkdirs();
            File myFile = new File(myPath, fileName);
            myFile.createNewFile();
            OutputStream out = new FileOutputStream(myFile);
            out.write(fileData);
            out.flush();
            out.close();
            // Returns path plus name, so "/x/y" and "a.bin" give "/x/y/a.bin"; on IOException the
            // bare fileName comes back unchanged.
            fileName = myFile.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
