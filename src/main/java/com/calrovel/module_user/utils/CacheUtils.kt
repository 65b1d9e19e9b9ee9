/*
 * Measures and clears the image, video and temporary cache folders named in FileConstants. Size is
 * summed across the same three paths that clearCache deletes.
 */
package com.calrovel.module_user.utils

import com.quararen.ut.FileUtil
import com.quararen.ut.constans.FileConstants
import com.galmeto.base.ext.floatFormat
import java.io.File

class CacheUtils {

    //清除缓存,并删除文件夹
    fun clearCache() {
        FileUtil.deleteDir(File(FileConstants.IMAGE_CACHE_PATH))
        FileUtil.deleteDir(File(FileConstants.VIDEO_CACHE_PATH))
        FileUtil.deleteDir(File(FileConstants.TEMP_PATH))
    }

    //返回缓存大小
    fun getCacheSize(): Long {
        return FileUtil.getFolderSize(FileConstants.IMAGE_CACHE_PATH) + FileUtil.getFolderSize(FileConstants.VIDEO_CACHE_PATH) + FileUtil.getFolderSize(
            FileConstants.TEMP_PATH
        )
    }

    fun getFormattedCacheSize(): String {
        // Integer division truncates to whole kilobytes; for example, 500,000 bytes becomes 488.
        val format = getCacheSize() / 1024
        // Only values strictly above 1024 KB switch to megabytes, so exactly 1024 KB still prints
        // as "1024KB". For example, 3,000,000 bytes gives 2929 KB, and 2929 / 1024.0 is about 2.86
        // before floatFormat(2).
        return if (format > 1024)
            (format / 1024.0).floatFormat(2) + "MB"
        else format.toString() + "KB"
    }


}
