/*
 * Stores one short text value in a file named SE_EDITING inside a public external-storage folder
 * named after the app package. writeEditString overwrites the file and readEditString reads it
 * back with newlines removed. Both go through getSeFileDir and check that external storage is
 * mounted before touching the file.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.os.Environment;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SeSDcardManager {

    /**
     * Created on the first getInstance call. Later calls return the same object and ignore their
     * context argument.
     */
    public static SeSDcardManager instance;
    public Context mContext;

    public SeSDcardManager(Context context) {
        this.mContext = context;
    }

    public static SeSDcardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SeSDcardManager(context);
        }
        return instance;
    }


    /**
     * 判断SDcard是否存在
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts. Read-only media returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件的完整目录
     */
    private String getSeFileDir() {
        String filePath = null;
        if (hasSdcard()) {
            // Folder name is the package name with dots removed, for example "com.example.app"
            // becomes "comexampleapp".
            File sdcard = Environment.getExternalStoragePublicDirectory(
                    OsUtil.getPackageName(Global.getInstance().getContext())
                            .replace(".", ""));
            if (!sdcard.exists()) {
                sdcard.mkdirs();
            }
            filePath = sdcard.getAbsolutePath();
        }
        // Null when storage is not mounted. Callers still append the file name, giving
        // "null/SE_EDITING", which readFile and writeFile reject through their own mount check.
        return filePath;
    }


    /**
     * 读取文本文件
     */
    private String readFile(String filereadpath) {
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(
                    new Exception("读存储卡失败 存储卡挂载状态 " + getInstance(mContext).hasSdcard()));
            return null;
        } else {
            String string = null;
            try {
                File readFile = new File(filereadpath);
                if (!readFile.exists()) {
                    return null;
                }

                //按照设定大小的缓冲区大小从目的文件读取内容。
                FileInputStream inStream = new FileInputStream(readFile);
                byte[] buffer = new byte[1024];
                // A single read of at most 1024 bytes. An empty file yields -1, and a file with
                // bytes left over fails the check below; both return null.
                int len = inStream.read(buffer, 0, buffer.length);
                //只接受能一次完整读入缓冲区的文件
                if (len > 0 && inStream.available() <= 0) {
                    //完整的内存缓冲区转化成字符串
                    string = new String(buffer, 0, len);
                    inStream.close();
                } else {
                    Global.getInstance().getLogger().logDebug("SolarEngineSDK.SeSDcardManager",
                            "Either file (" + filereadpath + ") is too long or it is corrupted.");
                    inStream.close();
                }
            } catch (IOException e) {
                Global.getInstance().getLogger().logError(
                        new Exception("Fails to read file: " + filereadpath));
            }
            // Null for a missing, empty, oversized or unreadable file.
            return string;
        }
    }

    /**
     * 将文本写入到文件中，覆盖原有内容。
     */
    private boolean writeFile(String filewritepath, String str) {
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(
                    new Exception("写SDCARD文件失败！SDCARD 挂载状态 " + getInstance(mContext).hasSdcard()));
            return false;
        }

        File writeFile = new File(filewritepath);
        try {
            if (!writeFile.exists()) {
                writeFile.createNewFile();
            }
            // Opening the stream truncates the file, so the new text replaces the old content
            // entirely.
            try (FileOutputStream oStream = new FileOutputStream(writeFile)) {
                oStream.write(str.getBytes());
            }
            return true;
        } catch (IOException e) {
            Global.getInstance().getLogger().logWarn("SolarEngineSDK.SeSDcardManager",
                    "Failed to read configuration information (does not affect main business)");
            // A failed write removes the file, so no partial content remains to be read later.
            writeFile.delete();
            return false;
        }
    }


    //读取存在SDCARD中的数据
    public String readEditString() {
        String path = getSeFileDir() + "/SE_EDITING";
        String readString = readFile(path);
        // Missing or unreadable data comes back as an empty string rather than null. Stored
        // newlines are stripped, so "abc\n" reads as "abc".
        if (!Objects.isEmpty(readString)) {
            return readString.replace("\n", "");
        }
        return "";
    }

    /**
     * Returns false when storage is unmounted or the write throws.
     */
    public boolean writeEditString(String str) {
        String path = getSeFileDir() + "/SE_EDITING";
        //写入SDCARD 的过程
        return writeFile(path, str);
    }

}
