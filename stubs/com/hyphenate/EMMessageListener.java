// Stand-in for the Hyphenate chat SDK's EMMessageListener, which can't be had here: the real SDK
// is native code for Android devices and needs Hyphenate's servers. See chat/EMClient.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told of messages by chat/EMChatManager, on the main looper. The in-process stand-in delivers
 * every message sent on this device through onMessageReceived; it has no command messages or
 * read/delivery acknowledgements to report.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
