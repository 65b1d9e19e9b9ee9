package com.fenrinor.player.engine

// Renders nothing here: the IJK library is not available, so this engine keeps the same plain
// MediaPlayer-backed behaviour as NativeEngine and only reports status changes; no video is decoded.

import android.content.Context

class IjkEngine(context: Context) : NativeEngine(context)
