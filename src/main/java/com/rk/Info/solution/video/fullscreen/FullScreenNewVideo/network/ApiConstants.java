/*
 * Holds one public, mutable static API key string readable throughout the app.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.network;

public class ApiConstants {
    public static String apiKey = "YOUR_API_TOKEN";
}
