/*
 * Stores downloaded, watched and liked videos in three local SQLite tables and maps their rows to
 * the app's video models. Each method obtains the writable database itself, and the list readers,
 * the is-checks and removeLikedVideo close the cursor and database before returning. Lookups match
 * on the videoid text column, and since no column is unique, repeated inserts of one video create
 * duplicate rows that the checks still report simply as present.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoDetail;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoInfo;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoSummary;

import java.util.ArrayList;

public class VideoDatabaseHelper extends SQLiteOpenHelper {

    public VideoDatabaseHelper(Context context) {

        // Opens a database under this name at schema version 1; onCreate runs only when the
        // database does not exist yet, and onUpgrade only when this number is raised above the
        // stored one.
        super(context,"Full Screen NewvideosStatus", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserts that leave id out get the
        // next value automatically.
        String downloadTableQuerry = "CREATE TABLE tbl_download_video(id INTEGER PRIMARY KEY,videoid TEXT,videopath TEXT,videotitle TEXT,imagepath TEXT)";

        db.execSQL(downloadTableQuerry);

        String watchTableQuerry = "CREATE TABLE tbl_watch_video(id INTEGER PRIMARY KEY,videoid TEXT,videopath TEXT,videotitle TEXT,imagepath TEXT)";

        db.execSQL(watchTableQuerry);

        // Only the liked table has videoview, which getLikedVideos copies into the model's view
        // field.
        String likedTableQuerry = "CREATE TABLE tbl_liked_video(id INTEGER PRIMARY KEY,videoid TEXT,videopath TEXT,videotitle TEXT,videoview TEXT,imagepath TEXT)";

        db.execSQL(likedTableQuerry);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);
    }


    public ArrayList<VideoDetail> getDownloadedVideos(){

        // The readers also use the writable handle; it is closed at the end, so every call opens
        // it again.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM tbl_download_video";

        Cursor cursor =  db.rawQuery(query,null);

        ArrayList<VideoDetail> videoInfos = new ArrayList<>();

        // Moving once per counted row walks the cursor from before the first row to the last; an
        // empty table skips the loop and returns an empty list, never null.
        if(cursor.getCount() > 0){

            for (int i = 0 ; i<cursor.getCount() ; i++){

                cursor.moveToNext();
                VideoDetail videoInfo = new VideoDetail();
                // id is an integer column read as text, so SQLite converts it, e.g. 7 comes back
                // as "7".
                videoInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                videoInfo.setVideoId(cursor.getString(cursor.getColumnIndex("videoid")));
                videoInfo.setUrl(cursor.getString(cursor.getColumnIndex("videopath")));
                videoInfo.setThumbUrl(cursor.getString(cursor.getColumnIndex("imagepath")));
                videoInfo.setThumbUrl(cursor.getString(cursor.getColumnIndex("imagepath")));
                videoInfo.setTitle(cursor.getString(cursor.getColumnIndex("videotitle")));
                videoInfos.add(videoInfo);
            }
        }
        // The models hold copied strings, so the cursor and database can be closed before the list
        // is returned.
        cursor.close();
        db.close();

        return videoInfos;
    }

    public ArrayList<VideoSummary> getWatchedVideos(){

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM tbl_watch_video";

        Cursor cursor =  db.rawQuery(query,null);

        ArrayList<VideoSummary> videoInfos = new ArrayList<>();

        if(cursor.getCount() > 0){

            for (int i = 0 ; i<cursor.getCount() ; i++){

                cursor.moveToNext();
                VideoSummary videoInfo = new VideoSummary();
                videoInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                videoInfo.setThumbUrl(cursor.getString(cursor.getColumnIndex("imagepath")));
                videoInfo.setUrl(cursor.getString(cursor.getColumnIndex("videopath")));
                videoInfo.setTitle(cursor.getString(cursor.getColumnIndex("videotitle")));
                videoInfo.setVideoId(cursor.getString(cursor.getColumnIndex("videoid")));
                videoInfos.add(videoInfo);
            }
        }
        cursor.close();
        db.close();

        return videoInfos;
    }

    public ArrayList<VideoInfo> getLikedVideos(){

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM tbl_liked_video";

        Cursor cursor =  db.rawQuery(query,null);
        ArrayList<VideoInfo> likedVideos = new ArrayList<>();

        if(cursor.getCount() > 0){

            for (int i = 0 ; i < cursor.getCount() ; i++){

                cursor.moveToNext();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                videoInfo.setVideoId(cursor.getString(cursor.getColumnIndex("videoid")));
                videoInfo.setUrl(cursor.getString(cursor.getColumnIndex("videopath")));
                videoInfo.setThumbUrl(cursor.getString(cursor.getColumnIndex("imagepath")));
                videoInfo.setTitle(cursor.getString(cursor.getColumnIndex("videotitle")));
                // videoview is stored as text and handed back unchanged, e.g. "1200".
                videoInfo.setView(cursor.getString(cursor.getColumnIndex("videoview")));
                likedVideos.add(videoInfo);

            }
        }
        cursor.close();
        db.close();
        return likedVideos;
    }

    /**
     * Omitting id lets SQLite assign it; SQLiteDatabase.insert returns -1 on failure, so true
     * means a row was written, and nothing stops a second row for the same videoId.
     */
    public boolean insertWatchedVideo(String videoId , String videoPath , String imagePath ,String videoTitle){

        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("videoid", videoId);
        values.put("videopath", videoPath);
        values.put("imagepath", imagePath);
        values.put("videotitle", videoTitle);
        long insertedRowId = mDatabase.insert("tbl_watch_video", null, values);
        return !(insertedRowId == -1);
    }

    public boolean  insertDownloadedVideo(String videoId , String videoPath , String imagePath ,String videoTitle){

        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("videoid", videoId);
        values.put("videopath", videoPath);
        values.put("imagepath", imagePath);
        values.put("videotitle", videoTitle);
        long insertedRowId = mDatabase.insert("tbl_download_video", null, values);
        return !(insertedRowId == -1);
    }

    /**
     * The row id from insert is dropped, so callers cannot tell whether the like was stored.
     */
    public void insertLikedVideo(String videoId , String videoPath , String imagePath ,String videoTitle ,String view){


        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("videoid", videoId);
        values.put("videopath", videoPath);
        values.put("imagepath", imagePath);
        values.put("videotitle", videoTitle);
        values.put("videoview", view);
        mDatabase.insert("tbl_liked_video", null, values);
    }

    /**
     * Deletes at most one liked row: the first row whose videoid matches supplies its id, and the
     * DELETE targets that id alone, so further duplicate rows for the same video remain.
     */
    public void removeLikedVideo(String videoId){

        SQLiteDatabase mDatabase = this.getWritableDatabase();
        String query = "SELECT * FROM tbl_liked_video WHERE videoid = ?";

        // bound as text; a null id is matched as the literal "null"
        Cursor cursor = mDatabase.rawQuery(query,new String[]{String.valueOf(videoId)});
        cursor.moveToNext();

        String rowId;

        // When nothing matches, id "0" is used; SQLite assigns these ids from 1 upward, so the
        // delete then normally removes nothing.
        if(cursor.moveToFirst())
            rowId = cursor.getString(cursor.getColumnIndex("id"));
        else
            rowId = "0";

        mDatabase.execSQL("DELETE FROM tbl_liked_video WHERE id='" + rowId + "'");
        mDatabase.close();}

    public boolean isDownloaded(String videoid){

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM tbl_download_video  WHERE videoid = ? ";

        Cursor cursor =  db.rawQuery(query,new String[]{String.valueOf(videoid)});

        // Any matching row counts, so duplicates from repeated inserts still give true; both paths
        // close the cursor and database before returning.
        if (cursor.getCount() > 0){

            cursor.close();
            db.close();

            return true;
        }

        cursor.close();
        db.close();
        return false;
    }


    /**
     * Same existence check as isDownloaded, against the watch table instead.
     */
    public boolean isWatched(String videoid){


        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM tbl_watch_video  WHERE videoid = ? ";

        Cursor cursor =  db.rawQuery(query,new String[]{String.valueOf(videoid)});

        if (cursor.getCount() > 0){

            cursor.close();
            db.close();

            return true;
        }

        cursor.close();
        db.close();

        return false;
    }

    /**
     * True while at least one liked row for the id remains, e.g. with two duplicate rows a single
     * removeLikedVideo leaves one and this still returns true.
     */
    public boolean isLiked(String videoid){

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM tbl_liked_video  WHERE videoid = ? ";

        Cursor cursor =  db.rawQuery(query,new String[]{String.valueOf(videoid)});

        Log.v("getcountt",""+cursor.getCount());

        if (cursor.getCount() > 0){

            cursor.close();
            db.close();

            return true;
        }

        cursor.close();
        db.close();
        return false;
    }
}
