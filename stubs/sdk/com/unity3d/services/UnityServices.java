// Stand-in for the Unity Ads SDK, not the real library: the error type of Unity's services (the stand-in never fails).
package com.unity3d.services;

public final class UnityServices {
    private UnityServices() {
    }

    public enum UnityServicesError {
    }
}
