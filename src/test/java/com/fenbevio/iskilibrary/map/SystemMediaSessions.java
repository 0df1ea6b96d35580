/*
 * Stands in for the system's media session service in a Robolectric test by swapping the service
 * object of the context's MediaSessionManager for a dynamic proxy. Each createSession call builds
 * a Session, whose ISession and ISessionController proxies share one playback state, one metadata
 * value and one list of controller callbacks. Setting state or metadata on the session stores it
 * and pushes it to the registered callbacks. Controller calls outside a fixed set become the
 * matching on-method of the session's ISessionCallback. Every interface is backed by proxy, which
 * gives identity-based equals, hashCode and toString and defaults for primitive returns.
 */
package com.fenbevio.iskilibrary.map;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Process;

import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the part of the system's media session service that Robolectric leaves out: each media
 * session the app makes is linked with the controllers of its token, so that their transport
 * controls and commands reach the session's callback, and the playback state and metadata the
 * session sets reach the controllers' callbacks. Tests that use it run with
 * {@code @Config(shadows = SystemMediaSessions.PlatformMediaController.class)}, so that the
 * platform's MediaController talks to its session instead of keeping Robolectric's own state.
 */
public final class SystemMediaSessions {

    /**
     * Takes the place of Robolectric's MediaController shadow: every method runs the platform's code.
     */
    @Implements(MediaController.class)
    public static class PlatformMediaController {
    }

    private SystemMediaSessions() {
    }

    /**
     * Serves the media sessions made from this context's MediaSessionManager from now on.
     */
    public static void install(Context context) {
        // Reads createSession's first three arguments as package name, session callback and tag,
        // and answers with the new Session's ISession; any other service call gets null, or zero
        // or false where the method returns a primitive.
        ISessionManager service = proxy(ISessionManager.class, (method, args) -> method.getName().equals("createSession")
                ? new Session((String) args[0], (ISessionCallback) args[1], (String) args[2]).session : null);
        // Overwrites the manager's private service field by reflection; sessions made through
        // another manager instance are not affected.
        ReflectionHelpers.setField(context.getSystemService(MediaSessionManager.class), "mService", service);
    }

    /**
     * Both proxies are built in the constructor and close over the same fields, so state set
     * through the session is read back through the controller.
     */
    private static class Session {
        /**
         * Callbacks registered through the controller, notified in registration order by
         * setPlaybackState and setMetadata.
         */
        final List<ISessionControllerCallback> callbacks = new ArrayList<>();
        final ISessionController controller;
        final ISession session;
        /**
         * Null until the session's first set call; the controller's getters return them as they
         * are.
         */
        PlaybackState playbackState;
        MediaMetadata metadata;

        Session(String packageName, ISessionCallback sessionCallback, String tag) {
            // One Binder per controller, so asBinder returns the same object on every call.
            Binder controllerBinder = new Binder();
            controller = proxy(ISessionController.class, (method, args) -> {
                switch (method.getName()) {
                    case "asBinder":
                        return controllerBinder;
                    case "getPackageName":
                        return packageName;
                    case "getTag":
                        return tag;
                    case "getPlaybackState":
                        return playbackState;
                    case "getMetadata":
                        return metadata;
                    case "registerCallback":
                        // The callback is taken from the second argument, while unregisterCallback
                        // removes its first; removal drops only the first equal entry.
                        callbacks.add((ISessionControllerCallback) args[1]);
                        return null;
                    case "unregisterCallback":
                        callbacks.remove(args[0]);
                        return null;
                    default:
                        // Everything else, such as transport controls, is forwarded to the session
                        // callback.
                        return command(sessionCallback, method, args);
                }
            });
            Binder sessionBinder = new Binder();
            session = proxy(ISession.class, (method, args) -> {
                switch (method.getName()) {
                    case "asBinder":
                        return sessionBinder;
                    case "getController":
                        return controller;
                    case "setPlaybackState":
                        playbackState = (PlaybackState) args[0];
                        // Iterates over a copy so a callback that registers or unregisters while
                        // being notified does not cause a ConcurrentModificationException.
                        for (ISessionControllerCallback callback : new ArrayList<>(callbacks)) {
                            callback.onPlaybackStateChanged(playbackState);
                        }
                        return null;
                    case "setMetadata":
                        metadata = (MediaMetadata) args[0];
                        for (ISessionControllerCallback callback : new ArrayList<>(callbacks)) {
                            callback.onMetadataChanged(metadata);
                        }
                        return null;
                    default:
                        // Other session calls are accepted and ignored.
                        return null;
                }
            });
        }
    }

    /**
     * A controller's call such as play(packageName) or seekTo(packageName, position) reaches the
     * session callback's onPlay(packageName, pid, uid) or onSeekTo(packageName, pid, uid, position).
     */
    private static Object command(ISessionCallback sessionCallback, Method method, Object[] args) throws Exception {
        // Capitalises the first letter and prefixes "on": play becomes onPlay, seekTo becomes
        // onSeekTo.
        String name = "on" + Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
        int count = args == null ? 0 : args.length;
        for (Method target : ISessionCallback.class.getMethods()) {
            // A target needs two more parameters than the call, for the pid and uid inserted after
            // the package name; count > 0 is checked first, so a call without arguments never
            // reads a parameter type and is dropped.
            if (target.getName().equals(name) && target.getParameterCount() == count + 2 && count > 0 && method.getParameterTypes()[0] == String.class) {
                Object[] targetArgs = new Object[count + 2];
                targetArgs[0] = args[0];
                targetArgs[1] = Process.myPid();
                targetArgs[2] = Process.myUid();
                // Puts the arguments after the package name behind the pid and uid: seekTo(pkg,
                // 5000) has count 2, so targetArgs is {pkg, pid, uid, 5000}.
                System.arraycopy(args, 1, targetArgs, 3, count - 1);
                target.invoke(sessionCallback, targetArgs);
                return null;
            }
        }
        // A call with no matching callback method does nothing.
        return null;
    }

    private interface Handler {
        Object invoke(Method method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        InvocationHandler invocationHandler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    // Identity comparison answers these without reaching the handler, which would
                    // otherwise return null for them.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName();
            }
            Object result = handler.invoke(method, args);
            // An InvocationHandler returning null for a primitive return type makes the proxy
            // throw NullPointerException, so such results become that type's default, such as 0 or
            // false.
            if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                return ReflectionHelpers.defaultValueForType(method.getReturnType().getName());
            }
            return result;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, invocationHandler);
    }
}
