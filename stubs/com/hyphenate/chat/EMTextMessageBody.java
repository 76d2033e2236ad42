// Stand-in for the Hyphenate chat SDK's EMTextMessageBody, which can't be had here: the real SDK
// is native code for Android devices and needs Hyphenate's servers. See EMClient.
package com.hyphenate.chat;

/** The text of a text message (the only kind the chat stand-in carries). */
public class EMTextMessageBody {

    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
