/*
 * Stores favorite videos in a local SQLite table, fav_video, and converts its rows to and from
 * VideoModel objects. The first instance's constructor opens a database handle and keeps it in a
 * static field. insertVideo, deleteVideo and getAllVideos all work through that shared handle.
 * getAllVideos returns the most recent inserts first and marks every model it returns as a
 * favorite.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rk.Info.solution.video.fullscreen.FullScreenVideo.VideoModel;

import java.util.ArrayList;

public class FavVideoDbHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance. The first constructor sets it and nothing resets it, so later
     * instances reuse the same handle.
     */
    private static SQLiteDatabase database;

    public FavVideoDbHelper(Context context) {
        super(context, "videos", null, 1);
        if (database == null) {
            database = this.getReadableDatabase();
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        String CREATE_VIDEO_TABLE = "CREATE TABLE " + "fav_video" +
                "(" +
                "id" + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "video_id" + " INTEGER , " +
                "video_title" + " TEXT , " +
                "thumb_image" + " TEXT , " +
                "video_path" + " TEXT " +
                ")";
        db.execSQL(CREATE_VIDEO_TABLE);
    }

    /**
     * Insert Video in Database.
     *
     * @param videoModel Video Object to be inserted in Db.
     */
    public void insertVideo(VideoModel videoModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_id", videoModel.getVideoId());
        contentValues.put("video_title", videoModel.getTitle());
        contentValues.put("thumb_image", videoModel.getThumbImage());
        contentValues.put("video_path", videoModel.getVideoPath());
        // Only id is constrained, and it is autoincremented, so CONFLICT_IGNORE does not stop a
        // repeated video_id: saving the same video twice gives two rows. The logged value is the
        // new row id.
        long myInsertId = database.insertWithOnConflict("fav_video", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", myInsertId + "");
    }

    public void deleteVideo(String videoId) {
        // Removes every row with that video_id, so repeated inserts of one video are all removed
        // together.
        database.delete("fav_video" , "video_id = ?" , new String[] { String.valueOf(videoId)});
    }

    /**
     * This method is used to get list of all videos stored in local db.
     *
     * @return ArrayList of Videos.
     */
    public ArrayList<VideoModel> getAllVideos() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        // Descending id puts the most recently inserted favorite first.
        String query = "SELECT  * FROM fav_video ORDER BY id DESC";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String videoId = cursor.getString(cursor.getColumnIndex("video_id"));
                String videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
                String videoThumb = cursor.getString(cursor.getColumnIndex("thumb_image"));
                String videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
                // Rows whose thumb_image is an empty string are left out of the result, though
                // they stay in the table.
                if (!videoThumb.equals("")) {
                    VideoModel videoModel = new VideoModel();
                    videoModel.setVideoId(videoId);
                    videoModel.setTitle(videoTitle);
                    videoModel.setThumbImage(videoThumb);
                    videoModel.setVideoPath(videoPath);
                    videoModel.setFavorite(true);
                    videos.add(videoModel);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return videos;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every saved favorite; this runs only when the version passed to super, 1, is
        // raised.
        database.execSQL("DROP TABLE IF EXISTS " + "fav_video");
        onCreate(db);
    }
}
