/*
 * fromAlbum and fromCamera build the system intent and wrap it, with the crop size and callback,
 * in a PickFragment added under one tag. The fragment launches the intent on its first onStart and
 * handles the answer in onActivityResult. It then removes itself and calls the callback once. A
 * camera pick first asks for the permission and chooses a target file in the cache, while an album
 * pick copies the returned content into a new cache file. Any failure ends in onCancel.
 */
package com.fenrinor.mediapicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Picks one image from the system album or camera. The system screens are started from a headless
 * fragment added to [activity], which receives the result itself, so the activity forwards nothing.
 * The picture is copied to the app's cache folder; with a crop size it is first center-cropped to
 * that aspect ratio. The callback gets the local file path.
 *
 * The camera writes through a FileProvider with authority "<applicationId>.fileprovider", which the
 * manifest must declare with a cache-path entry.
 */
class PicPickHelper(private val activity: FragmentActivity) {

    /**
     * CATEGORY_OPENABLE asks for content that can be opened as a stream, which picked() relies on
     * when it copies the result.
     */
    fun fromAlbum(cropSize: Size?, callback: PickCallback) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        start(PickFragment.newAlbum(intent, cropSize, callback))
    }

    fun fromCamera(cropSize: Size?, callback: PickCallback) {
        PermissionHelper(activity).request(setOf(Manifest.permission.CAMERA), object : PermissionCallback {
            override fun onGranted() {
                // Only a name is chosen here; the camera app writes the file through the content
                // URI.
                val file = newImageFile(activity.cacheDir)
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    // These grants let the camera app write to, and read, the FileProvider URI.
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                start(PickFragment.newCamera(intent, file, cropSize, callback))
            }

            override fun onDenied(permission: String?, reason: String?) {
                // A null permission name falls back to CAMERA, the only permission requested.
                callback.onPermissionDenied(permission ?: Manifest.permission.CAMERA)
            }
        })
    }

    /**
     * commitAllowingStateLoss lets the pick start even after the activity saved its state. A
     * fragment recreated without its fields removes itself in onStart.
     */
    private fun start(fragment: PickFragment) {
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    /**
     * Starts the system screen once attached, turns its answer into a file path, then removes
     * itself.
     */
    class PickFragment : Fragment() {
        private var intent: Intent? = null
        private var cameraFile: File? = null
        private var cropSize: Size? = null
        private var callback: PickCallback? = null
        /**
         * Keeps the intent from being launched again, since onStart runs again when the user
         * returns from the system screen.
         */
        private var started = false

        override fun onStart() {
            super.onStart()
            val toStart = intent
            if (toStart == null || callback == null) {
                // recreated without its request: nothing to report
                remove()
                return
            }
            if (!started) {
                started = true
                @Suppress("DEPRECATION")
                startActivityForResult(toStart, REQUEST_CODE)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            // Clearing the callback before reporting makes the answer one-shot: a repeated result
            // finds it null and returns.
            val cb = callback ?: return
            callback = null
            remove()
            // A non-OK result, a failed copy and a failed crop all end as a cancel.
            val path = if (resultCode == Activity.RESULT_OK) picked(data) else null
            if (path == null) {
                // Only the camera's target file is deleted here; for album picks cameraFile is
                // null.
                cameraFile?.delete()
                cb.onCancel()
            } else {
                cb.onPickResult(listOf(path))
            }
        }

        private fun picked(data: Intent?): String? {
            val context = context ?: return null
            // A camera pick reads the file the camera wrote, while an album pick first copies the
            // content URI into a new cache file.
            val source: File = cameraFile ?: run {
                val uri: Uri = data?.data ?: return null
                val target = newImageFile(context.cacheDir)
                try {
                    // A null stream from the resolver ends the pick with null, just as an
                    // exception does.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        FileOutputStream(target).use { output -> input.copyTo(output) }
                    } ?: return null
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
                target
            }
            // A missing or empty file counts as no picture.
            if (!source.exists() || source.length() == 0L) return null
            val size = cropSize ?: return source.absolutePath
            val cropped = cropCenter(source, size, context.cacheDir) ?: return null
            // The uncropped file is deleted only when a separate cropped file was made. If
            // cropCenter returned the source itself, it is kept.
            if (cropped != source) source.delete()
            return cropped.absolutePath
        }

        /**
         * Cuts the largest centered part of [source] with the aspect ratio of [size] into a new JPEG.
         */
        private fun cropCenter(source: File, size: Size, cacheDir: File): File? {
            // A side of zero or less defines no ratio, so the source is returned uncropped.
            if (size.width <= 0 || size.height <= 0) return source
            val bitmap = BitmapFactory.decodeFile(source.absolutePath) ?: return null
            var w = bitmap.width
            // Example: a 1200x900 image with Size(1, 1) gives w=1200 and h=1200. That exceeds 900,
            // so h=900 and w=900, and the cut starts at x=150, y=0. Integer division truncates.
            var h = w * size.height / size.width
            if (h > bitmap.height) {
                h = bitmap.height
                w = h * size.width / size.height
            }
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
            val target = newImageFile(cacheDir, "_crop")
            // The crop is always written as JPEG at quality 90, whatever the source format.
            FileOutputStream(target).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // createBitmap can return the source bitmap itself when the cut covers all of it, so
            // the crop is recycled only when it is a different object.
            if (cropped != bitmap) cropped.recycle()
            bitmap.recycle()
            return target
        }

        private fun remove() {
            // A fragment that is not added has no parent manager to be removed from, so removal is
            // skipped.
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }

        companion object {
            /**
             * The request code of this fragment's own startActivityForResult; results with any
             * other code are ignored.
             */
            private const val REQUEST_CODE = 0x7a11

            fun newAlbum(intent: Intent, cropSize: Size?, callback: PickCallback) = PickFragment().apply {
                this.intent = intent
                this.cropSize = cropSize
                this.callback = callback
            }

            fun newCamera(intent: Intent, file: File, cropSize: Size?, callback: PickCallback) =
                PickFragment().apply {
                    this.intent = intent
                    this.cameraFile = file
                    this.cropSize = cropSize
                    this.callback = callback
                }
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "PicPickHelper.pick"

        /**
         * File names come from the current time in milliseconds, and the suffix marks cropped
         * copies. The pick folder is created on first use.
         */
        internal fun newImageFile(cacheDir: File, suffix: String = ""): File {
            val dir = File(cacheDir, "pick")
            if (!dir.exists()) dir.mkdirs()
            return File(dir, "IMG_" + System.currentTimeMillis() + suffix + ".jpg")
        }
    }
}
