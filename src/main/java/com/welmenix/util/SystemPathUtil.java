/*
 * Builds a directory tree under the external storage root and hands out path strings for it.
 * getSDCardRoot checks that storage is mounted and that the root is readable and writable.
 * getAppRoot adds a "repair" directory on top, and the folder getters add "manuals", "file" and
 * "img" below it, creating each one the first time it is asked for. A failure anywhere along this
 * chain returns null, so callers must check for it. The remaining helpers list files recursively,
 * read the app version name and produce a lowercase random UUID.
 */
package com.welmenix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SystemPathUtil {

    /**
     * find the external store path
     */
    public static String getSDCardRoot() {
        // A path is returned only when storage is mounted and the root is both readable and
        // writable, so a read-only mount yields null.
        if (sdcardUsable()) {
            File ff = Environment.getExternalStorageDirectory();
            if (ff.canRead() && ff.canWrite()) {
                return ff.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 
     * @return true: external storage is mounted  false: no mounted external storage
     */
    public static boolean sdcardUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * inner store path; not supported, always null
     */
    public static String getInnerStoreRoot() {
        return null;
    }

    /**
     * Returns "<storage root>/repair", creating it and any missing parents when absent, or null
     * when storage is unusable or creation fails.
     */
    public static String getAppRoot() {
        String root = getSDCardRoot();
        if (root == null) {
            return null;
        } 
        
        // find the store root path
        String appRoot = root + File.separator + "repair";
        File dir = new File(appRoot);
        
        // if the root path is not exist then make a new directory of it
        if (!dir.exists()) {
            // When mkdirs reports false, null is returned rather than a path to a directory that
            // was not made.
            boolean ret = dir.mkdirs();
            if (!ret) {
                return null;
            }
        }
        return appRoot;        
    }

    /**
     * get the manual file folder
     */
    public static String getManulFolder() {
        String root = getAppRoot();
        if (root == null) {
            return null;
        }
        
        String manualPath = root + File.separator + "manuals";
        File dir = new File(manualPath);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            if (!ret) {
                return null;
            }
        }
        return manualPath;
    }
    
    /**
     * get the file store folder
     */
    public static String getFileFolder() {
        String root = getAppRoot();
        if (root == null) {
            return null;
        }
        
        // find the file store root path
        String fileRoot = root + File.separator + "file";
        File dir = new File(fileRoot);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            if (!ret) {
                return null;
            }
        }
        return fileRoot;
    }
    
    /**
     * get the store photo path
     */
    public static String getPhotoFolder() {
        String root = getAppRoot();
        if (root == null) {
            return null;
        }
        
        // find to store photo
        String photoRoot = root + File.separator + "img";
        File dir = new File(photoRoot);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            if (!ret) {
                return null;
            }
        }
        return photoRoot;        
    }
    
    /**
     * Only the path "<app root>/repair.log" is built here; the file is not created, though
     * getAppRoot may create its parent directory.
     */
    public static String getLogFile() {
        String root = getAppRoot();
        if (root == null) {
            return null;
        }
        
        return root + File.separator + "repair.log";
    }
    
    public static String getErrorFile() {
        String root = getAppRoot();
        if (root == null) {
            return null;
        }
        
        return root + File.separator + "repair.error";        
    }    
    
    
    /**
     * return application version name
     */
    public String getAppVersion(Context context){
        // Any exception while looking up this package's info ends in the fallback "v00".
        try {
            PackageManager pkgmanager = context.getPackageManager();
            PackageInfo pi = pkgmanager.getPackageInfo(context.getPackageName(), 0);
            String version = pi.versionName;
            return version;
        } catch (Exception e) {

        }
            return "v00";
    }    
    
    /**
     * Walks depth-first and collects absolute paths of non-directory entries only; a non-directory
     * argument, or a null result from listFiles, gives an empty list. For a directory holding
     * x.txt and sub/y.txt, both file paths come back in listFiles order.
     */
    public static List <String> getListFile(File file) {
        List<String> listFilePath = new ArrayList<String>();
        
        if (file.isDirectory()) {
            File[] all_file = file.listFiles();
            if (all_file != null && all_file.length > 0) {
                for(File tempf : all_file) {
                    if (tempf.isDirectory()) {
                        listFilePath.addAll(getListFile(tempf));
                    } else {
                        listFilePath.add(tempf.getAbsolutePath());
                    }
                }
            }
        }
        return listFilePath;
    }
    
    
    /**
     * The annotation silences the lint warning about calling toLowerCase without an explicit
     * locale.
     */
    @SuppressLint("DefaultLocale") 
    public static String getRandomUUID() {
        String strUUID = UUID.randomUUID().toString();
        return strUUID.toLowerCase();
    }
    
}
