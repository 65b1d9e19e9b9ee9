/*
 * Local event codes sent to controllers on pause and resume.
 */
package com.quararen.lifcycleliveav.pullPalyer

/*播放事件*/

val PAUSE_EVENT=1008

val RESUME_EVENT=1009
