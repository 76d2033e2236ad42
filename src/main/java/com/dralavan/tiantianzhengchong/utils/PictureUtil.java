/*
 * Turns a chosen image into a smaller JPEG in a temp folder on external storage and returns the
 * new path; deletList and deleteFolderFile remove such files later. Decoding runs twice: once for
 * bounds only, to pick a power-of-two sample size, and once for the pixels at that size.
 */
package com.dralavan.tiantianzhengchong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 发布图片前的处理：把选中的图片压缩后存到应用的临时文件夹，上传成功后再删除
 */
public class PictureUtil {

    /** 压缩后图片的最大边长 */
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;
    /**
     * Shared counter that, together with the time, keeps file names distinct within one run;
     * nextCount's lock guards it.
     */
    private static int count = 0;

    /** 临时图片文件夹 */
    public static String getFolderfilepath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tiantianzhengchong/temp";
    }

    /** 文件名（上传时作为文件的key） */
    public static String getfilepath(String path) {
        // Returns the text after the last slash; a path with no slash comes back whole, since
        // lastIndexOf gives -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 把图片缩小、压缩成jpg存到临时文件夹
     *
     * @param filePath 选中图片的路径
     * @return 临时图片的路径
     */
    public static String bitmapToPath(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and allocates no
        // bitmap.
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles while halving again would still leave a side of at least MAX_SIZE. For example,
        // a 4000x3000 image goes 1 to 2 (2000 >= 1280) and stops at 2 (1000 and 750), so it
        // decodes at about 2000x1500. Unreadable bounds give -1 and keep 1.
        while (options.outWidth / (sampleSize * 2) >= MAX_SIZE || options.outHeight / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null result means the file could not be decoded as an image.
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + filePath);
        }
        File folder = new File(getFolderfilepath());
        // The folder is created on first use; an IOException follows if that fails.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("无法创建文件夹：" + folder);
        }
        // 文件名要各不相同：上传时以文件名为key
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + nextCount() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // The stream is closed and the bitmap freed even if compress throws.
            out.close();
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    private static synchronized int nextCount() {
        return count++;
    }

    /** 删除列表里的临时图片并清空列表 */
    public static void deletList(List<String> list) {
        for (String path : list) {
            new File(path).delete();
        }
        // The list is emptied even for paths whose delete failed, since delete's result is
        // ignored.
        list.clear();
    }

    /**
     * 删除文件夹里的文件
     *
     * @param deleteThisPath 是否连文件夹本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // listFiles gives null for a plain file or a missing path, so the recursion stops there.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Subfolders and their contents are always deleted; the flag only decides whether
                // the top folder itself goes.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
