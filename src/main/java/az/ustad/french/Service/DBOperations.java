/*
 * Stores the guid and level of each asked question in one SQLite table, so a level's asked
 * questions can be listed and later cleared to start it over.
 */
package az.ustad.french.Service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers which questions were already asked, by level.
 */
public class DBOperations extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Questions.db";
    private static final String TABLE = "AnsweredQuestion";

    public DBOperations(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Guid and Level have no unique constraint, so inserting the same guid twice makes two
        // rows.
        db.execSQL("CREATE TABLE " + TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, Guid TEXT, Level TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertAnsweredQuestion(String guid, String level) {
        ContentValues values = new ContentValues();
        values.put("Guid", guid);
        values.put("Level", level);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<String> getAnsweredQuestionGuidByLevel(String level) {
        List<String> guids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"Guid"}, "Level = ?", new String[]{level}, null, null, null);
        // A level with no rows gives an empty list, never null.
        while (cursor.moveToNext()) {
            guids.add(cursor.getString(0));
        }
        cursor.close();
        return guids;
    }

    public void deleteAnsweredQuestionByLevel(String level) {
        // Removes every row of that level, so all its questions count as unasked again.
        getWritableDatabase().delete(TABLE, "Level = ?", new String[]{level});
    }
}
