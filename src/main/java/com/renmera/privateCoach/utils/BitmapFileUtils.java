/*
 * Static helpers for local image files: one removes a file by its path, and the other decodes a
 * file into a Bitmap.
 */
package com.renmera.privateCoach.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/***1.文件工具类*/
public class BitmapFileUtils {
    /**
     * 根据地址删除单个文件
     * */
    public static void deledeFile(String path){
        // A null or empty path does nothing, and only regular files are deleted, so a directory
        // path leaves everything in place.
        if (TextUtils.isEmpty(path)){
            return;
        }
        File file=new File(path);
        if (file.isFile()){
            file.delete();
        }
        file.exists();
    }

    /**
     * The parameter is a file system path. The method returns null for an empty path, a missing
     * file, or data that BitmapFactory cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url){
        if (TextUtils.isEmpty(url)){
            return null;
        }
        FileInputStream fit=null;
        try{
            fit=new FileInputStream(url);
            return BitmapFactory.decodeStream(fit);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fit!=null){
                try{
                    fit.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
