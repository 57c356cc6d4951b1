/*
 * Maps a notice to rows of the SQLite table t_noticeInfo, using the shared database from
 * DbHelper.getInstance(), and lets it pass between Android components as a Parcelable. Instances
 * come either from the Parcel creator or from cursorToNoticeInfo reading a query row. saveOrUpdate
 * calls exists first, then picks save or update. The id field is stored in the notice_id column,
 * which every lookup, update and existence check filters on, and hasRead is kept as 1 or 0.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.sqlite.DbHelper;

import java.util.LinkedList;
import java.util.List;

public class NoticeInfo implements Parcelable {

    public long id;
    public long created;
    public String content;
    public String url;
    public boolean hasRead;

    /**
     * Inserts a new row and returns true unless insert reports -1; the created column gets the
     * current time, not the value of the created field.
     */
    public boolean save() {
        boolean result = false;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("notice_id", id);
        cv.put("created", System.currentTimeMillis());
        cv.put("content", content);
        cv.put("url", url);
        cv.put("hasRead", (hasRead) ? 1 : 0);

        long i = db.insert("t_noticeInfo", null, cv);
        if (i != -1) {
            result = true;
        }
        return result;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: id, created, content, url, then
     * hasRead as an int. Changing one side without the other misaligns every field after the
     * change.
     */
    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            NoticeInfo info = new NoticeInfo();
            info.id = in.readLong();
            info.created = in.readLong();
            info.content = in.readString();
            info.url = in.readString();
            info.hasRead = in.readInt() == 1;
            return info;
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(created);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt((hasRead) ? 1 : 0);
    }

    /**
     * Reads one row by column name, so the cursor must come from a select that returns notice_id,
     * created, content, url and hasRead; hasRead becomes true only for a stored 1.
     */
    private static NoticeInfo cursorToNoticeInfo(Cursor cursor) {
        NoticeInfo info = new NoticeInfo();
        info.id = cursor.getLong(cursor.getColumnIndex("notice_id"));
        info.created = cursor.getLong(cursor.getColumnIndex("created"));
        info.content = cursor.getString(cursor.getColumnIndex("content"));
        info.url = cursor.getString(cursor.getColumnIndex("url"));
        info.hasRead = cursor.getInt(cursor.getColumnIndex("hasRead")) == 1;
        return info;
    }

    /**
     * Returns the first row whose notice_id matches, or null when none does; the cursor is closed
     * in finally even if mapping throws.
     */
    public static NoticeInfo findByID(Long id) {
        NoticeInfo info = null;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_noticeInfo where notice_id = ? ",
                new String[]{String.valueOf(id)});
        try {
            if (c.moveToNext()) {
                info = cursorToNoticeInfo(c);
            }
        } finally {
            c.close();
        }
        return info;
    }

    /**
     * Rewrites content, url, hasRead and a fresh created time on the row matching id; returns true
     * only when exactly one row changed.
     */
    public boolean update() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        cv.put("url", url);
        cv.put("created", System.currentTimeMillis());
        cv.put("hasRead", (hasRead) ? 1 : 0);
        int n = db.update("t_noticeInfo", cv, "notice_id = ? ", new String[]{String.valueOf(id)});
        return n == 1;
    }

    public static List<NoticeInfo> queryAll() {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_noticeInfo", null);

        List<NoticeInfo> infos = new LinkedList<>();
        try {
            while (c.moveToNext()) {
                infos.add(cursorToNoticeInfo(c));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return infos;
    }

    /**
     * Counts rows whose hasRead is 0 by reading column 0 of the first result row; n stays 0 if the
     * cursor is empty.
     */
    public static int countNotice() {
        int n = 0;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select count(*) from t_noticeInfo where hasRead = 0 ", null);
        try {
            if (c.moveToFirst()) {
                n = c.getInt(0);
            }
        } finally {
            c.close();
        }

        return n;
    }

    /**
     * True only when exactly one row has this notice_id; zero or several matching rows both give
     * false.
     */
    public static boolean exists(Long id) {
        boolean exists = false;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_noticeInfo where notice_id = ? ", new String[]{String.valueOf(id)});
        try {
            exists = c.getCount() == 1;
        } finally {
            c.close();
        }
        return exists;
    }

    /**
     * Both branches stamp created with the current time, so a stored created value never survives
     * a saveOrUpdate.
     */
    public boolean saveOrUpdate() {
        if (exists(id)) {
            return update();
        } else {
            return save();
        }
    }

    public static NoticeInfo findOne(long id) {
        NoticeInfo noticeInfo = null;
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_noticeInfo where notice_id = ?",
                new String[]{String.valueOf(id)});
        try {
            if (c.moveToNext()) {
                noticeInfo = cursorToNoticeInfo(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return noticeInfo;
    }
}
