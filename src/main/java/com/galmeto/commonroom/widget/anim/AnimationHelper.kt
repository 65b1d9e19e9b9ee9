/*
 * Declares AnimationHelper, an empty class with no parameters or members.
 */
package com.galmeto.commonroom.widget.anim

class AnimationHelper(
) {
}
