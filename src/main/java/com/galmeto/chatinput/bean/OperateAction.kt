package com.galmeto.chatinput.bean

import android.content.Intent

/**
 * One entry of the chat input's operate grid: its label, its icon (0 for none) and the intent it
 * stands for. Listeners tell entries apart by the intent's action.
 */
class OperateAction(val name: String, val iconRes: Int, val intent: Intent)
