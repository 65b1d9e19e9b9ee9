// Stand-in for the Sobot customer-service SDK (com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode): not the real library.
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default
}
