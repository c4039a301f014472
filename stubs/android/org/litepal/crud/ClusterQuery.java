// Replacement for LitePal's ClusterQuery: the select/where/order/limit chain that ends in find().
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    String[] columns;
    String[] conditions;
    private String orderBy;
    private String limit;

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    /**
     * 返回 ArrayList, 调用者会强转
     */
    public <T> List<T> find(Class<T> modelClass) {
        String[] cols = null;
        if (columns != null) {
            cols = Arrays.copyOf(columns, columns.length + 1);
            cols[columns.length] = "id";
        }
        Cursor cursor = DataSupport.table(modelClass).query(modelClass.getSimpleName(), cols,
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, orderBy, limit);
        ArrayList<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(DataSupport.read(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
