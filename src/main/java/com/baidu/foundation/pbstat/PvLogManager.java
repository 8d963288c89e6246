/*
 * Buffers page-view log entries in text files under the app's files directory, each named by its
 * creation time. init must run first: it starts a HandlerThread, sets logDir and loads existing
 * files into fileStatusMap. postLog and flushLogs only queue messages on the caller's thread, and
 * LogMessageHandler then calls writeLog or PbStat.uploadPendingLogs on the handler thread.
 * writeLog asks pickWritableFile for the newest available file under the size limit.
 */
package com.baidu.foundation.pbstat;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.foundation.pbstat.util.SharedState;
import com.baidu.foundation.pbstat.core.PbStat;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class PvLogManager {

    /**
     * Also used as the Bundle key for log content, which LogMessageHandler reads back with the
     * same constant.
     */
    static final String TAG = PvLogManager.class.getSimpleName();

    private static Handler logHandler;

    public static String logDir;

    /**
     * File names are this format plus .txt, so files created within the same second share one
     * name; the comparator parses names back with it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Maps file name to availability; insertion order runs from the oldest loaded file to the
     * newest created, and putting an existing key again keeps its position.
     */
    private static LinkedHashMap<String, Boolean> fileStatusMap = new LinkedHashMap<String, Boolean>();

    public static void init() {
        HandlerThread thread = new HandlerThread("log_handler");
        thread.start();
        logHandler = new LogMessageHandler(thread.getLooper());
        logDir = PbStat.getContext().getFilesDir().getAbsolutePath() + File.separator +
                "pvPath" + File.separator;
        ensureLogDir();
        loadExistingFiles(); 
    }

    private static void ensureLogDir() {
        File logDirPath = new File(logDir);
        if (!logDirPath.isDirectory() && !logDirPath.exists()) {
            logDirPath.mkdirs();
        }
    }

    private static void loadExistingFiles() {
        fileStatusMap.clear(); // 清空map，保存最新文件list
        File logDirPath = new File(logDir);
        if (logDirPath.isDirectory()) {
            // An empty directory gives an empty array, not null, so no file is created here and
            // the first write creates one instead.
            File[] pvFiles = logDirPath.listFiles();
            if (pvFiles == null) {
                // page view request wasn't recorded yet
                createLogFile();
            } else {
                // Sorting oldest first puts the newest file last in the map, making it the first
                // one pickWritableFile tries.
                Arrays.sort(pvFiles, new FileTimeComparator());
                for (File file : pvFiles) {
                    setFileStatus(file.getName(), true);
                }
            }
        }
    }

    public static void setFileStatus(String key, boolean available) {
        fileStatusMap.put(key, available);
    }

    public static boolean isFileAvailable(String fileName) {
        if (fileStatusMap.containsKey(fileName)) {
            return fileStatusMap.get(fileName);
        }
        return true;
    }

    /**
     * 创建分析文件，创建成功更新Map
     * @return 文件名，创建失败时为空串
     */
    private static String createLogFile() {
        // get a new file
        String curt = dateFormat.format(new Date()) + ".txt";
        // Stays false when both createNewFile calls return false or one throws, and the empty name
        // is then returned.
        boolean creatStatus = false;
        try {
            File file = new File(logDir + curt);
            if (!file.exists()){
                creatStatus = file.createNewFile();
                if (!creatStatus) {
                    creatStatus = file.createNewFile();
                }
            } else {
                // An existing file of the same name, as after a second call within one second,
                // counts as success and is reused.
                creatStatus = true;
            }
        } catch (Exception e) {
        }
        if (creatStatus) {
            setFileStatus(curt, true);
        }
        return creatStatus ? curt : "";
    }

    /**
     *  取可用的最新文件
     */
    private static String pickWritableFile() {
        String curtLog = "";
        // select a file
        if (fileStatusMap.size() <= fileStatusMap.entrySet().size()
                ) {
            // Iterates over a copied list starting at its end, so files are tried newest first and
            // the map can be changed inside the loop.
            ListIterator<Map.Entry<String, Boolean>> iterator =
                    new ArrayList<Map.Entry<String, Boolean>>(fileStatusMap.entrySet())
                            .listIterator(fileStatusMap.size());
            while (iterator.hasPrevious()) {
                Map.Entry<String, Boolean> curtEntry = iterator.previous();
                // A false entry was found oversized, or was picked by a write that has not yet set
                // it back to true.
                if (!curtEntry.getValue()) {
                    continue;
                }
                boolean shouldChangeFile = false;
                // Limit in bytes: 100 KB gives 102400. A file of exactly 102400 bytes is still
                // picked. getFileSize must stay below 2097152, or the product overflows int.
                int maxLenth = PbStat.getConfig().getFileSize() * 1024;
                int getlength = getFileSize(logDir + curtEntry.getKey());
                if (getlength > maxLenth) {
                    shouldChangeFile = true;
                }
                // change file status
                PvLogManager.setFileStatus(curtEntry.getKey(), false);
                if (shouldChangeFile) {
                    continue;
                }
                curtLog = curtEntry.getKey();
                break;
            }

            if (TextUtils.isEmpty(curtLog)) {
                // 没有可用文件（都用过或超过大小限制），执行创建新的文件
                curtLog = createLogFile();
                // The new file is marked false like any picked file, so writeLog's final
                // setFileStatus makes it available again.
                setFileStatus(curtLog, false);
            }
            return curtLog;
        }
        return curtLog;
    }

    /**
     * init must have run, or logHandler is null; pendingCount rises only when the config is
     * enabled, before the write happens.
     */
    public static void postLog(String logContent) {
        if (PbStat.getConfig().isEnabled()) {
            SharedState.pendingCount++;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("thread_type", LogMessageHandler.MSG_WRITE_LOG);
        bundle.putString(PvLogManager.TAG, logContent);
        Message message = logHandler.obtainMessage();
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Queued behind any earlier postLog messages on the same looper, so those entries are written
     * before the upload runs.
     */
    public static void flushLogs() {
        Bundle bundle = new Bundle();
        bundle.putInt("thread_type", LogMessageHandler.MSG_FLUSH_LOGS);
        Message message = logHandler.obtainMessage();
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Appends the text followed by the marker $*#v, both in UTF-8, to the picked file; an empty
     * log or no usable file writes nothing.
     */
    static void writeLog(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        String curt = pickWritableFile();
        if (TextUtils.isEmpty(curt)) {
            return;
        }
        String pvFilePath = logDir + curt;
        try {
            File pvFile = new File(pvFilePath);
            if (!pvFile.exists()) {
                // Recreates the directory and file if they vanished after being picked; a failure
                // here returns without setting the file's status back to true.
                boolean dirSuccess = pvFile.getParentFile().isDirectory() || pvFile.getParentFile().mkdirs();
                if (dirSuccess) {
                    boolean fileSuccess = pvFile.createNewFile();
                    if (!fileSuccess) {
                        return;
                    }
                } else {
                    return;
                }
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(pvFile, "rw");
            try {
                // Seeking to the current length makes the rw open act as an append.
                randomAccessFile.seek(pvFile.length());
                randomAccessFile.write(log.getBytes("utf-8"));
                randomAccessFile.write("$*#v".getBytes("utf-8"));
            } finally {
                randomAccessFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // modify file status
        setFileStatus(curt, true);

        /**************************
         * 以下打印判断调试日志
         **************************/
        if (PbStat.getConfig().isEnabled()){
            // Debug output, only when the config is enabled: the chosen file, each map entry with
            // its status and size, and each file on disk.
            Log.d("xsp","SDK___Curt：" + curt);
            for (Map.Entry<String, Boolean> curtEntry : fileStatusMap.entrySet()) {
                Log.d("xsp","SDK___MAP File：" + curtEntry.getKey() + " ；" +
                        " File Status：" + curtEntry.getValue() + " ；" +
                        " File Size：" + getFileSize(logDir + curtEntry.getKey()));
            }
            File logDirPath = new File(logDir);
            if (logDirPath.isDirectory()) {
                File[] pvFiles = logDirPath.listFiles();
                for (File file : pvFiles) {
                    Log.d("xsp","SDK___FILE：" + file.getName() + " ；" +
                            " File Size：" + getFileSize(logDir + file.getName()));
                }
            }
        }
    }

    /**
     * The map entry is removed only when the delete succeeds, so a file that could not be deleted
     * keeps its status.
     */
    public static void deleteFile(File file) {
        if(file.delete()) {
            fileStatusMap.remove(file.getName());
        }
    }

    // 获取文件大小
    private static int getFileSize(String filePath) {
        // Returns 0 for an empty path, a missing file or any read error, so a missing file never
        // counts as oversized.
        int size = 0;
        if(!TextUtils.isEmpty(filePath)){
            try {
                File file = new File(filePath);
                FileInputStream fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    private static class FileTimeComparator implements Comparator {

        @Override
        public int compare(Object a, Object b) {
            return compareByDate((File)a, (File)b);
        }

        public int compareByDate(File a, File b) {
            String A = stripExtension(a.getName());
            String B = stripExtension(b.getName());
            int result = 0;
            try {
                // Equal times give -1, so 0 is returned only when a name fails to parse.
                result = dateFormat.parse(A).after(dateFormat.parse(B)) ? 1 : -1;
            } catch (ParseException ignored) {
            }
            return result;
        }
    }

    private static String stripExtension(String str) {
        int pos = str.indexOf(".");
        return str.substring(0, pos);
    }

}
