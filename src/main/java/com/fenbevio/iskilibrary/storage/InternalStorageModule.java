package com.fenbevio.iskilibrary.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Module used for storing and retrieving files.
 */
public class InternalStorageModule {
    /**
     * Saves file in internal storage
     *
     * @param context   valid context
     * @param directory path to desired directory inside the default path
     * @param filename  name of file
     * @param body      file body
     * @return empty string, null if error
     */
    public static String saveFile(Context context, String directory, String filename, String body) {
        // Every path is resolved under the app's private files directory; a null directory writes
        // straight into that directory.
        String path = context.getFilesDir().getAbsolutePath();
        if (directory != null) {
            File folder = new File(path, directory);
            // Creates any missing parent folders. Its result is not checked, so a failure only
            // shows up as the IOException when the stream is opened below.
            folder.mkdirs();
            path = folder.getAbsolutePath();
        }
        File file = new File(path, filename);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // The text is encoded with the platform default charset. openFile decodes with the
            // same default, so the two match.
            stream.write(body.getBytes());
            // The empty string only signals success, so callers must test for null rather than for
            // content.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves file in internal storage
     *
     * @param context   valid context
     * @param directory path to desired directory inside the default path
     * @param filename  name of file
     * @param body      file body
     * @return empty string, null if error
     */
    public static String saveFile(Context context, String directory, String filename, byte[] body) {
        String path = context.getFilesDir().getAbsolutePath();
        if (directory != null) {
            File folder = new File(path, directory);
            // Creates any missing parent folders. A failure only shows up as the IOException when
            // the stream is opened.
            folder.mkdirs();
            path = folder.getAbsolutePath();
        }
        File file = new File(path, filename);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(body);
            return "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves a bitmap as a JPEG file format.
     *
     * @param context   valid context
     * @param directory path to desired directory inside the default path
     * @param filename  name of the file that will contain the bitmap
     * @param bitmap    the bitmap
     * @return path to the file, null if error
     */
    public static String saveFile(Context context, String directory, String filename, Bitmap bitmap) {
        String path = context.getFilesDir().getAbsolutePath();
        if (directory != null) {
            File folder = new File(path, directory);
            folder.mkdirs();
            path = folder.getAbsolutePath();
        }
        File file = new File(path, filename);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality. Only an IOException leads to null; the
            // boolean result of compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
         * Saves a bitmap as a JPEG file format.
         *
         * @param context   valid context
         * @param path      path to file
         * @param bitmap    the bitmap
         * @return path to the file, null if error
         */
        public static String saveFile(Context context, String path, Bitmap bitmap) {
            // Unlike the other overloads, the path is used exactly as given: it is not resolved
            // under the files directory, and no folders are created.
            File file = new File(path);
            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


    /**
     * Opens a file from internal storage
     *
     * @param directory path to desired directory inside the default path
     * @param filename  name of file
     * @return content
     */
    public static String openFile(Context context, String directory, String filename) {
        StringBuilder pathBuilder = new StringBuilder(context.getFilesDir().getAbsolutePath());
        if (directory != null) {
            // Joining with "/" gives the same location as the File(parent, child) used by
            // saveFile, so files saved there are found here.
            pathBuilder.append("/");
            pathBuilder.append(directory);
        }
        File file = new File(pathBuilder.toString(), filename);
        try (FileInputStream inputStream = new FileInputStream(file);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            char[] buffer = new char[8192];
            int read;
            StringBuilder stringBuilder = new StringBuilder();

            // Read as characters, so line breaks come back as saved. An empty file yields "".
            while ((read = bufferedReader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, read);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any read error, including a missing file (FileNotFoundException is an IOException),
        // returns null.
        return null;
    }

    /**
     * Deletes file or folder recursively.
     *
     * @param filename relative path to delete
     */
    public static void delete(Context context, String filename) {
        // The name is relative to the files directory and may point at a file or a folder.
        delete(new File(context.getFilesDir().getAbsolutePath(), filename));
    }

    /**
     * Lists files in a directory.
     *
     * @param context   valid context
     * @param directory directory to list files from
     * @return array of string containing the filenames in directory
     */
    public static String[] listFiles(Context context, String directory) {
        // File.list returns null when the directory does not exist or is not a directory.
        return new File(context.getFilesDir().getAbsolutePath(), directory).list();
    }

    /**
     * Checks if a file exists
     *
     * @param context   valid contex
     * @param directory the file directory
     * @param filename  the file name
     * @return absolute file path if the file exists, null otherwise
     */
    public static String doesFileExist(Context context, String directory, String filename) {
        StringBuilder pathBuilder = new StringBuilder(context.getFilesDir().getAbsolutePath());
        if (directory != null) {
            pathBuilder.append("/");
            pathBuilder.append(directory);
        }
        File file = new File(pathBuilder.toString(), filename);
        // Returns the path rather than a boolean so the caller can use it directly.
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Gets the absolute path of the application's private internal storage.
     *
     * @param context valid context
     * @return path to internal storage
     */
    public static String getAbsolutePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    // ----------------------------------------------------------------------------------------
    // PRIVATE AUXILIAR METHODS:
    // -------------------

    /**
     * Deletes file or folder recursively.
     *
     * @param file file or folder to delete
     */
    private static void delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
        }
        file.delete();
    }

}
