/*
 * Runs one file download by moving its DownloadInfo through numeric states: 1 waiting, 2
 * downloading, 3 paused, 4 finished. writeCache fills a '.cache' file from the saved break offset,
 * and downFinsh renames that file to the target name. pause keeps the current progress as that
 * offset for resume, while stop clears progress and deletes the cache file.
 */
package com.altarix.mobile.commonlib.support.network.download;

import android.content.Context;

import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.FileResponseResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 下载任务类
 */
public class DownloadTask {
    public static final String TAG = "DownloadTask";
    /**
     * 下载的基本信息
     **/
    private DownloadInfo downloadInfo;
    /**
     * 进度及结果回调
     **/
    private FileResponseResult fileResponseResult;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 是否重新开始下载，写缓存前需删除旧缓存文件
     **/
    private boolean hasStarted = false;
    /**
     * 文件缓存后缀
     **/
    private String fileCacheName = ".cache";

    public DownloadTask(Context context, DownloadInfo downloadInfo, FileResponseResult fileResponseResult) {
        mContext = context;
        this.downloadInfo = downloadInfo;
        this.fileResponseResult = fileResponseResult;
    }

    /**
     * 停止下载
     **/
    public void stop() {
        // 1: 等待状态
        downloadInfo.setState(1);
        if (downloadInfo != null && downloadInfo.getSubscriber() != null)
            downloadInfo.getSubscriber().unsubscribe();
        // Reports zero bytes against the current length before resetProgress clears it, so
        // listeners see the download go back to empty.
        fileResponseResult.onExecuting(0L, downloadInfo.getFileLength(), false);
        resetProgress();
        // No separator is added between path and name, so the save path must end with one; e.g.
        // '/d/' and 'a.apk' give '/d/a.apk.cache'.
        File file = new File(downloadInfo.getFileSavePath() + downloadInfo.getFileName() + fileCacheName);
        if (file.exists())
            file.delete();
    }

    /**
     * 删除任务
     **/
    public void remove() {
        stop();
    }

    /**
     * 暂停
     **/
    public void pause() {
        // 3: 暂停状态
        downloadInfo.setState(3);
        // The break offset lets writeCache map the file from that byte on when resume calls
        // download(false).
        downloadInfo.setBreakProgress(downloadInfo.getProgress());
        if (downloadInfo != null && downloadInfo.getSubscriber() != null)
            downloadInfo.getSubscriber().unsubscribe();
    }

    /**
     * 恢复
     **/
    public void resume() {
        download(false);
    }

    /**
     * 重新开始
     **/
    public void reStart() {
        download(true);
    }

    /**
     * 下载
     *
     * @param action 是否是重新下载
     */
    public void download(boolean action) {
        // 正在下载(2)时不重复下载；已完成(4)时只有重新下载才继续
        if (downloadInfo.getState() == 2 || (downloadInfo.getState() == 4 && !action))
            return;
        // Set before the request so the next writeCache deletes any stale cache file before
        // writing.
        hasStarted = action;
        if (action) {
            // A finished download is stopped first, which deletes its cache file and reports zero
            // progress.
            if (downloadInfo.getState() == 4)
                stop();
            resetProgress();
        }
        // State 2 is set before the request, so a second call while it runs returns at the guard
        // above.
        downloadInfo.setState(2);
        HttpManager.getInstance(mContext).startDownload(downloadInfo, fileResponseResult);

    }

    /**
     * 写入缓存文件
     *
     * @param inputStream
     */
    public void writeCache(InputStream inputStream) {
        String cachePath = downloadInfo.getFileSavePath() + downloadInfo.getFileName() + fileCacheName;
        File cacheFile = new File(cachePath);

        // Only a restart discards the old cache; the flag is cleared so later writes in the same
        // run keep the file.
        if (hasStarted) {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            hasStarted = false;
        }
        RandomAccessFile randomAccessFile = null;
        MappedByteBuffer mappedByteBuffer = null;
        FileChannel channelOfReceived = null;
        try {
            randomAccessFile = new RandomAccessFile(cacheFile, "rwd");
            channelOfReceived = randomAccessFile.getChannel();
            // Maps only the remaining region; e.g. length 1000 and break offset 400 map bytes 400
            // to 999, and more than 600 input bytes make put throw BufferOverflowException.
            mappedByteBuffer = channelOfReceived.map(FileChannel.MapMode.READ_WRITE,
                    downloadInfo.getBreakProgress(), downloadInfo.getFileLength() - downloadInfo.getBreakProgress());
            byte[] buffer = new byte[1024];
            int len;
            int record = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                mappedByteBuffer.put(buffer, 0, len);
                record += len;
            }
        } catch (IOException e) {
            // IO failures surface as unchecked exceptions after the finally block closes the
            // streams.
            throw new RuntimeException(e);
        } finally {
            try {
                inputStream.close();
                if (channelOfReceived != null) {
                    channelOfReceived.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置进度
     **/
    private void resetProgress() {
        // Clearing offset, progress and length together makes a restart map and count from byte
        // zero.
        downloadInfo.setBreakProgress(0);
        downloadInfo.setProgress(0);
        downloadInfo.setFileLength(0);
    }

    /**
     * 下载完成
     **/
    public void downFinsh() {
        // 4: 完成状态
        downloadInfo.setState(4);
        File file = new File(downloadInfo.getFileSavePath() + downloadInfo.getFileName() + fileCacheName);
        // Dropping the suffix puts the completed file at its final path.
        file.renameTo(new File(downloadInfo.getFileSavePath() + downloadInfo.getFileName()));
        fileResponseResult.onSuccess("");
    }
}
