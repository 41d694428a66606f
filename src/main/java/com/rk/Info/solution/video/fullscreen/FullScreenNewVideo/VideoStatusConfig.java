/*
 * Static values shared across screens: the folder name under external storage that downloads and
 * shares both build paths from, and a shared video list.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import java.util.ArrayList;

public class VideoStatusConfig {

	public static String folderName = "Full Screen Video Status";

	public static ArrayList<String> videoList = new ArrayList<>();

}
