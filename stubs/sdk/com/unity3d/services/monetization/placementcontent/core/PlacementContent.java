// Stand-in for the Unity Ads SDK, not the real library: the content of a placement.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
}
