// Stand-in for the Unity engine's player: the engine is not rebuilt here. It logs each message that
// the library sends to a game object.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Delivers nothing to a game object, unlike Unity.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
