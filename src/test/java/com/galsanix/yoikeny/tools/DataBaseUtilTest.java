/*
 * Exercises DataBaseUtil's goods cart and goods list tables, and ChoicGoods' storage, directly on
 * SQLite with no screen involved. Each check relies on the store starting empty in a fresh
 * Robolectric test, so counts such as 2 rows or 1 entry are exact.
 */
package com.galsanix.yoikeny.tools;

import android.database.DatabaseUtils;

import com.galsanix.yoikeny.activitys.mydb.ChoicGoods;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The goods cart as the order screens keep it: SQLite through the LitePal replacement. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseUtilTest {

    static DiliverTpeGoodsListBean goods(String pk, int count) {
        // Names follow the pk, so a row read back can be checked against its own pk after an
        // update.
        DiliverTpeGoodsListBean g = new DiliverTpeGoodsListBean();
        g.pk = pk;
        g.name = "goods " + pk;
        g.price = "19.90";
        g.choicnum = count;
        return g;
    }

    @Test
    public void cartRowsAreFoundChangedAndDeletedByPk() {
        DataBaseUtil.toSaveOneChoicGoods(goods("p1", 2));
        DataBaseUtil.toSaveOneChoicGoods(goods("p2", 1));
        assertTrue(DataBaseUtil.hasDataShopcar("p1"));

        // Rewrites p1's row with a count of 5.
        DataBaseUtil.upData("p1", goods("p1", 5));
        ArrayList<DiliverMyShopCarListBean> cart = DataBaseUtil.getInstance().queryAllShopCarData();
        // Still 2 rows: the update changed p1 in place instead of adding a row, and both names
        // were kept.
        assertEquals(2, cart.size());
        for (DiliverMyShopCarListBean row : cart) {
            assertEquals(row.pk.equals("p1") ? 5 : 1, row.choicnum);
            assertEquals("goods " + row.pk, row.name);
        }

        // Deleting by pk removes only that row.
        DataBaseUtil.delateShopCarGoods("p1");
        assertFalse(DataBaseUtil.hasDataShopcar("p1"));
        assertTrue(DataBaseUtil.hasDataShopcar("p2"));
        DataBaseUtil.getInstance().deleteAllShopcarData();
        assertEquals(0, DataBaseUtil.getInstance().queryAllShopCarData().size());
    }

    @Test
    public void goodsCountsFollowTheCart() {
        // Both goods enter the goods list with a count of 0.
        DataBaseUtil.saveListgoods(new ArrayList<>(Arrays.asList(goods("p1", 0), goods("p2", 0))));
        assertTrue(DataBaseUtil.hasData("p2"));
        DiliverMyShopCarListBean inCart = new DiliverMyShopCarListBean();
        inCart.choicnum = 3;
        // The cart bean's count is written to goods row p2, while p1 keeps 0.
        DataBaseUtil.upDatagoodnum("p2", inCart);
        for (DiliverTpeGoodsListBean g : DataBaseUtil.getInstance().queryAllData()) {
            assertEquals(g.pk.equals("p2") ? 3 : 0, g.choicnum);
        }
        DataBaseUtil.getInstance().deleteAllData();
        assertEquals(0, DataBaseUtil.getInstance().queryAllData().size());
    }

    @Test
    public void numbersAreStoredInTheGoodsListDatabase() {
        ChoicGoods store = ChoicGoods.getInstance(RuntimeEnvironment.getApplication());
        // One call adds one row to the «goodslist» table, counted straight from the database that
        // the helper opens.
        store.addBlackOneNum("13800000001", 1);
        assertEquals(1, DatabaseUtils.queryNumEntries(store.dbHelper.getReadableDatabase(), "goodslist"));
    }
}
