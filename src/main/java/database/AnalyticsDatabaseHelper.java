/*
 * Opens the version 1 SQLite database cf_analytics.db and, when it is first created, makes the
 * PAYMENT_EVENT table keyed by a text _id.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The analytics database: one table of payment events. */
public class AnalyticsDatabaseHelper extends SQLiteOpenHelper {
    public AnalyticsDatabaseHelper(Context context) {
        super(context, "cf_analytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns follow the AnalyticsEvent fields in order, and with _id as primary key a
        // plain second insert of the same id is refused.
        db.execSQL("CREATE TABLE PAYMENT_EVENT (_id TEXT PRIMARY KEY, environment TEXT, sdk_version TEXT,"
                + " release_version TEXT, source TEXT, request_id TEXT, contexts TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
