// Stand-in for the Hyphenate chat SDK (io.hyphenate:hyphenate-chat), which can't be had here: the
// real SDK is native code built for Android devices and needs Hyphenate's chat servers.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A small chat service kept in this process in place of Hyphenate's: this device's user, the
 * groups with their owner, members and pending join requests (EMGroupManager), and the messages
 * of every conversation, chat room included (EMChatManager). It starts from the data in
 * /com/hyphenate/chat/seed.json (init loads it afresh, as a new app process would find the
 * service). Callbacks and listeners are called on the main looper.
 * <p>
 * login accepts any non-empty user name and password. With the JVM setting
 * {@code hyphenate.disconnect=<EMError code>} (206: logged in on another device, 207: account
 * removed) the service drops the logged-in user once a connection listener is registered and
 * tells the listeners so.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private Handler handler;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts the service afresh for this app process: seed data, no user, no listeners. */
    public void init(Context context) {
        JSONObject seed;
        try (InputStream in = EMClient.class.getResourceAsStream("/com/hyphenate/chat/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            seed = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("chat stand-in: cannot read seed.json", e);
        }
        synchronized (this) {
            handler = new Handler(context.getMainLooper());
            currentUser = null;
            connectionListeners.clear();
        }
        groupManager.start(seed);
        chatManager.start(seed);
    }

    public void login(String user, String password, final EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            post(new Runnable() {
                public void run() {
                    callback.onError(EMError.USER_AUTHENTICATION_FAILED, "user name or password is empty");
                }
            });
            return;
        }
        boolean changed;
        synchronized (this) {
            changed = !user.equals(currentUser);
            currentUser = user;
        }
        if (changed) {
            groupManager.clearLocal();
            chatManager.clearLocal();
        }
        post(new Runnable() {
            public void run() {
                callback.onSuccess();
            }
        });
        checkConnection();
    }

    /** Logs this device's user out and forgets the groups and conversations loaded for them. */
    public void logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
        }
        groupManager.clearLocal();
        chatManager.clearLocal();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        synchronized (this) {
            connectionListeners.add(listener);
        }
        checkConnection();
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Drops the user as the hyphenate.disconnect setting asks, once someone listens for it. */
    private void checkConnection() {
        String code = System.getProperty("hyphenate.disconnect");
        final List<EMConnectionListener> listeners;
        synchronized (this) {
            if (TextUtils.isEmpty(code) || currentUser == null || connectionListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList<>(connectionListeners);
        }
        logout(false);
        final int error = Integer.parseInt(code.trim());
        post(new Runnable() {
            public void run() {
                for (EMConnectionListener listener : listeners) {
                    listener.onDisconnected(error);
                }
            }
        });
    }

    /** Posts to the main looper of the process that init started. */
    synchronized void post(Runnable r) {
        handler.post(r);
    }
}
