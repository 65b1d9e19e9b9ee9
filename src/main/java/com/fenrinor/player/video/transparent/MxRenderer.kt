/*
 * Turns each decoded frame into a GL texture and draws it over the whole view with
 * premultiplied-alpha blending. onSurfaceCreated builds the shader program, creates an external
 * texture and wraps it in a SurfaceTexture, and hands that texture's Surface to the listener for
 * the decoder to draw into. onFrameAvailable only raises a flag. onDrawFrame then runs on the GL
 * thread, takes in the newest frame with its transform, and draws a quad. The frame is cleared to
 * transparent first, so wherever the mask is zero, whatever lies behind the view shows through.
 */
package com.fenrinor.player.video.transparent

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws a video whose frames carry the colour in the left half and the alpha mask in the right
 * half, so only half the decoded width is shown and its pixels get the mask as transparency.
 * The decoder's surface is handed out through OnSurfacePrepareListener once GL is ready.
 */
class MxRenderer : GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Called from onSurfaceCreated with a new Surface each time the GL surface is created, so a
     * recreated context needs the decoder moved to the new Surface.
     */
    interface OnSurfacePrepareListener {
        fun onSurfacePrepared(surface: Surface)
    }

    private var surfacePrepareListener: OnSurfacePrepareListener? = null
    /**
     * Null until the first onSurfaceCreated; replaced, with the old one released, whenever that
     * callback runs again.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var program = 0
    private var textureId = 0
    @Volatile
    private var frameAvailable = false
    private val texMatrix = FloatArray(16)

    // x, y, u, v of a full-screen quad as a triangle strip
    private val quad: FloatBuffer = floatArrayOf(
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f,
        -1f, 1f, 0f, 1f,
        1f, 1f, 1f, 1f
    ).let {
        // A direct buffer in native byte order so GL can read it outside the Java heap; each float
        // is 4 bytes, and position(0) rewinds the buffer after put.
        ByteBuffer.allocateDirect(it.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(it).apply { position(0) }
    }

    fun setOnSurfacePrepareListener(listener: OnSurfacePrepareListener) {
        surfacePrepareListener = listener
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = buildProgram()
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // A new GL context needs a new texture, so any SurfaceTexture bound to the old texture id
        // is released first.
        surfaceTexture?.release()
        val texture = SurfaceTexture(textureId)
        texture.setOnFrameAvailableListener(this)
        surfaceTexture = texture
        // Only a listener set before this point gets the Surface; one set later gets nothing until
        // the GL surface is created again.
        surfacePrepareListener?.onSurfacePrepared(Surface(texture))
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Until onSurfaceCreated has run there is no texture, so only the transparent clear is
        // drawn.
        val texture = surfaceTexture ?: return
        // updateTexImage runs only for a new frame. Otherwise the last image and its matrix are
        // drawn again, so redraws that are not caused by video still show the current frame.
        if (frameAvailable) {
            frameAvailable = false
            texture.updateTexImage()
            texture.getTransformMatrix(texMatrix)
        }
        GLES20.glUseProgram(program)
        GLES20.glEnable(GLES20.GL_BLEND)
        // The shader already multiplies rgb by alpha, so the source factor is ONE. For example,
        // colour 1.0 with alpha 0.5 gives 0.5 + 0.5 × the destination.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        quad.position(0)
        // The stride is 16 bytes, one vertex of 4 floats: position reads from float 0 and texture
        // coordinates from float 2.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        // The SurfaceTexture matrix maps the quad's 0..1 coordinates onto the part of the buffer
        // that holds the frame, with any flip or crop.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coord)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        frameAvailable = true
    }

    private fun buildProgram(): Int {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        val p = GLES20.glCreateProgram()
        GLES20.glAttachShader(p, vertex)
        GLES20.glAttachShader(p, fragment)
        GLES20.glLinkProgram(p)
        return p
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * After the matrix, vCoord.x from 0 to 1 spans the whole decoded width. For example, vCoord.x
     * 0.4 reads colour at 0.2 and alpha at 0.7, the same relative spot in each half.
     */
    private companion object {
        /**
         * aTexCoord is fed only 2 floats, so GL fills z = 0 and w = 1, which lets the matrix's
         * translation part apply.
         */
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uTexMatrix;
            varying vec2 vCoord;
            void main() {
                gl_Position = aPosition;
                vCoord = (uTexMatrix * aTexCoord).xy;
            }
        """

        // Colour from the left half, alpha from the red channel of the right half.
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                vec4 color = texture2D(sTexture, vec2(vCoord.x * 0.5, vCoord.y));
                float alpha = texture2D(sTexture, vec2(vCoord.x * 0.5 + 0.5, vCoord.y)).r;
                gl_FragColor = vec4(color.rgb * alpha, alpha);
            }
        """
    }
}
