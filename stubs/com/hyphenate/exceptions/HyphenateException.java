// Stand-in for the Hyphenate chat SDK's HyphenateException, which can't be had here: the real SDK
// is native code for Android devices and needs Hyphenate's servers. See chat/EMClient.
package com.hyphenate.exceptions;

/** Thrown by the chat stand-in's blocking calls (unknown group, no user logged in, ...). */
public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
