/*
 * Reads every row of an Android Cursor into one HashMap keyed by column name, then closes the
 * cursor. Rows are merged with putAll, so a later row overwrites the same column of an earlier
 * one; with several rows the map holds each column's value from the last row where it was not
 * NULL. NULL columns are left out rather than stored as null.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public final class CursorUtils {

    /**
     * 处理每一行数据，取出key - value
     *
     * @param cursor 外面传进来的Cursor
     * @return 每一行的值
     */
    private static Map<String, Object> rowToMap(Cursor cursor) {
        Map<String, Object> row = new HashMap<>();
        for (String key : cursor.getColumnNames()) {
            int columnIndex = cursor.getColumnIndex(key);
            int type = cursor.getType(columnIndex);
            // Integer and float columns are stored as Long and Double, and blobs as the byte array
            // itself.
            switch (type) {
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(key, cursor.getLong(columnIndex));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(key, cursor.getDouble(columnIndex));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    row.put(key, cursor.getString(columnIndex));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    row.put(key, cursor.getBlob(columnIndex));
                    break;
                default:
                    break;
            }
        }
        return row;
    }


    /**
     * 遍历cursor，转换后返回
     *
     * @param cursor 外面传进来的Cursor
     * @return 所有行的数据，合并为一个Map；出错时返回null
     */
    public static Map<String, Object> cursorToMaps(Cursor cursor) {
        // A null or already closed cursor gives null without being touched.
        if (cursor == null || cursor.isClosed()) {
            return null;
        }

        Map<String, Object> data;
        try {
            data = new HashMap<>();
            // The count check lets an empty cursor give an empty map rather than null.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    data.putAll(rowToMap(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // On any failure the cursor is still closed, and null is returned instead of a partly
            // filled map.
            try {
                e.printStackTrace();
            } finally {
                try {
                    cursor.close();
                } catch (Throwable inner) {
                    inner.printStackTrace();
                }
            }
            return null;
        }
        try {
            cursor.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return data;
    }
}
