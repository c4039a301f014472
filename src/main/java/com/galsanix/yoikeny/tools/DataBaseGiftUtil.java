/*
 * Wraps LitePal's DataSupport calls for two tables: the gift goods table of
 * DiliverTpeGoodsListGiftBean and the gift cart table of DiliverMyShopCarListGiftBean. Instance
 * methods are reached through the one eager instance; they read and search the goods table, and
 * queryAllData, searchData and searchLikeData store their result in the shared mList. Static
 * methods check for a pk in either table, delete cart rows, copy a goods row into the cart, and
 * move the choicnum count between the tables by pk. Every call runs synchronously against the
 * database, so each result shows the tables as they are at that moment.
 */
package com.galsanix.yoikeny.tools;

import android.database.Cursor;

import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListGiftBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListGiftBean;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class DataBaseGiftUtil {

    /**
     * Built at class load, so getInstance never returns null and every caller shares the same
     * mList.
     */
    private static final DataBaseGiftUtil sInstance = new DataBaseGiftUtil();
    /**
     * Last list handed out by queryAllData, searchData or searchLikeData. Each call points it at a
     * new list, so a list returned earlier is not altered by a later query.
     */
    private ArrayList<DiliverTpeGoodsListGiftBean> mList;
    /**
     * Row most recently loaded inside searchLikeData's loop; being private, it is read nowhere
     * else.
     */
    private DiliverTpeGoodsListGiftBean mSearchBean;
    private DataBaseGiftUtil() {
    }

    public static synchronized DataBaseGiftUtil getInstance() {
        return sInstance;
    }

    /**
     * Loads every gift goods row and keeps it in mList; later queries replace mList with their own
     * result.
     */
    public ArrayList<DiliverTpeGoodsListGiftBean> queryAllData() {
        mList = (ArrayList<DiliverTpeGoodsListGiftBean>) DataSupport.findAll(DiliverTpeGoodsListGiftBean.class);
        return mList;
    }

    /**
     * Clears only the goods table; cart rows stay until deleteAllShopcarData or delateShopCarGoods
     * removes them.
     */
    public void deleteAllData() {
        DataSupport.deleteAll(DiliverTpeGoodsListGiftBean.class);
    }
    public void deleteAllShopcarData() {
        DataSupport.deleteAll(DiliverMyShopCarListGiftBean.class);
    }
    public ArrayList<DiliverTpeGoodsListGiftBean> searchData(String searchContent) {
        // Exact match on searchContent, capped at six rows with no ordering, so when more rows
        // match, the database order decides which six come back.
        mList = (ArrayList<DiliverTpeGoodsListGiftBean>) DataSupport.where("searchContent = ?",searchContent).limit(6).find(DiliverTpeGoodsListGiftBean.class);
        return mList;
    }
    public ArrayList<DiliverTpeGoodsListGiftBean> searchLimit() {
        // Selects only the searchContent column, so every other field of the returned beans keeps
        // its default value. Returns up to eight rows in database order and leaves mList alone.
        return (ArrayList<DiliverTpeGoodsListGiftBean>) DataSupport.select("searchContent").limit(8).find(DiliverTpeGoodsListGiftBean.class);

    }
    public ArrayList<DiliverTpeGoodsListGiftBean> searchLimitData() {
        // Like searchLimit, but sorted by searchContent descending and capped at six; for example,
        // contents b, d, a, c come back as d, c, b, a.
        return (ArrayList<DiliverTpeGoodsListGiftBean>) DataSupport.select("searchContent").order("searchContent desc").limit(6).find(DiliverTpeGoodsListGiftBean.class);
    }

    /**
     * The key is trimmed and bound as the LIKE pattern as given, so the caller must add any % or _
     * wildcards itself. Each matching row is loaded by its id into the new mList.
     */
    public ArrayList<DiliverTpeGoodsListGiftBean> searchLikeData(String akey) {
        try {
            // The key is bound as a parameter rather than spliced into the SQL. A null key fails
            // at trim; the exception is caught and the method returns mList as it stood, which may
            // be the previous query's list.
            Cursor cursor = DataSupport.findBySQL("select * from DiliverTpeGoodsListGiftBean where searchContent like ?", akey.trim());
            if (cursor != null) {
                mList = new ArrayList<DiliverTpeGoodsListGiftBean>();
                while (cursor.moveToNext()) {
                    // Each cursor row costs one more query: its id column is read and the full
                    // bean is loaded by it, so n matches mean n + 1 database reads.
                    mSearchBean = DataSupport.find(DiliverTpeGoodsListGiftBean.class, cursor.getLong(cursor.getColumnIndex("id")));
                    mList.add(mSearchBean);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }
    /**
     * Persists every bean in one LitePal call. Nothing here compares pk values, so hasData is how
     * a caller tells whether a goods row already exists.
     */
    public static void saveListgoods(ArrayList<DiliverTpeGoodsListGiftBean> data) {
        DataSupport.saveAll(data);
    }
    /*判断是否存在该商品*/
    public static boolean hasData(String pk) {
        // Loads every matching goods row just to test the count; returns true when one or more
        // rows share the pk.
        ArrayList<DiliverTpeGoodsListGiftBean> diliverMyShopCarListBean = (ArrayList<DiliverTpeGoodsListGiftBean>) DataSupport.where("pk=?", pk).find(DiliverTpeGoodsListGiftBean.class);
        if (diliverMyShopCarListBean.size() > 0) {
            return true;
        }
        return false;
    }

    //购物车表
    public ArrayList<DiliverMyShopCarListGiftBean> queryAllShopCarData() {
        // Returns all cart rows on each call without storing them in mList.
        return (ArrayList<DiliverMyShopCarListGiftBean>) DataSupport.findAll(DiliverMyShopCarListGiftBean.class);
    }

    /**
     * 判断购物车中是否存在该商品
     */
    public static boolean hasDataShopcar(String pk) {

        // Same test as hasData, run against the cart table instead.
        ArrayList<DiliverMyShopCarListGiftBean> myShopCarListBeans = (ArrayList<DiliverMyShopCarListGiftBean>) DataSupport.where("pk=?", pk).find(DiliverMyShopCarListGiftBean.class);
        if (myShopCarListBeans.size() > 0) {
            return true;
        }
        return false;
    }

    public static void delateShopCarGoods(String goodId) {
        // Deletes every cart row whose pk equals goodId; when nothing matches, nothing is deleted.
        DataSupport.deleteAll(DiliverMyShopCarListGiftBean.class, "pk=?", goodId);
    }

    public static void upData(String goodId, DiliverTpeGoodsListGiftBean myShopCarListBeans) {

        // A fresh bean carries only the new count. LitePal's updateAll writes only fields holding
        // non-default values, so every other cart column of each row matching goodId keeps its
        // contents.
        DiliverMyShopCarListGiftBean diliverMyShopCarListBean = new DiliverMyShopCarListGiftBean();
        diliverMyShopCarListBean.setChoicnum(myShopCarListBeans.choicnum);
        diliverMyShopCarListBean.updateAll("pk = ?", goodId);
    }

    public static void upDatashowCar(String goodId, DiliverMyShopCarListGiftBean myShopCarListBeans) {

        DiliverMyShopCarListGiftBean diliverMyShopCarListBean = new DiliverMyShopCarListGiftBean();
        // Same cart update as upData, but the count comes from a cart bean and is assigned to the
        // field directly.
        diliverMyShopCarListBean.choicnum = myShopCarListBeans.choicnum;
        diliverMyShopCarListBean.updateAll("pk = ?", goodId);
    }

    public static void upDatagoodnum(String goodId, DiliverMyShopCarListGiftBean myShopCarListBeans) {
        // Opposite direction: the cart bean's count is written to every goods row with this pk.
        DiliverTpeGoodsListGiftBean diliverTpeGoodsListBean = new DiliverTpeGoodsListGiftBean();
        diliverTpeGoodsListBean.setChoicnum(myShopCarListBeans.choicnum);
        diliverTpeGoodsListBean.updateAll("pk = ?", goodId);
    }

    public static void toSaveOneChoicGoods(DiliverTpeGoodsListGiftBean diliverTpeGoodsListBeans) {
        // 把商品数据复制到购物车表中
        DiliverMyShopCarListGiftBean diliverMyShopCarListBean = new DiliverMyShopCarListGiftBean();
        // Fields are copied one by one; any field not listed here stays at its default in the new
        // cart row.
        diliverMyShopCarListBean.setBrandId(diliverTpeGoodsListBeans.brandId);
        diliverMyShopCarListBean.setCatId(diliverTpeGoodsListBeans.catId);
        diliverMyShopCarListBean.setChoicnum(diliverTpeGoodsListBeans.choicnum);
        diliverMyShopCarListBean.setCreatTime(diliverTpeGoodsListBeans.creatTime);
        diliverMyShopCarListBean.setImgUrl(diliverTpeGoodsListBeans.imgUrl);
        diliverMyShopCarListBean.setIsdelete(diliverTpeGoodsListBeans.isdelete);
        diliverMyShopCarListBean.setIsPerformance(diliverTpeGoodsListBeans.isPerformance);
        diliverMyShopCarListBean.setMyRepertory(diliverTpeGoodsListBeans.myRepertory);
        diliverMyShopCarListBean.setName(diliverTpeGoodsListBeans.name);
        diliverMyShopCarListBean.setOperator(diliverTpeGoodsListBeans.operator);
        diliverMyShopCarListBean.setOperatorId(diliverTpeGoodsListBeans.operatorId);
        diliverMyShopCarListBean.setOperatorType(diliverTpeGoodsListBeans.operatorType);
        diliverMyShopCarListBean.setPayPrice(diliverTpeGoodsListBeans.payPrice);
        diliverMyShopCarListBean.setPk(diliverTpeGoodsListBeans.pk);
        diliverMyShopCarListBean.setPreId(diliverTpeGoodsListBeans.preId);
        diliverMyShopCarListBean.setPrice(diliverTpeGoodsListBeans.price);
        diliverMyShopCarListBean.setProductNo(diliverTpeGoodsListBeans.productNo);
        diliverMyShopCarListBean.setProductCount(diliverTpeGoodsListBeans.productCount);
        diliverMyShopCarListBean.setProductType(diliverTpeGoodsListBeans.productType);
        diliverMyShopCarListBean.setRepertory(diliverTpeGoodsListBeans.repertory);
        diliverMyShopCarListBean.setSeries(diliverTpeGoodsListBeans.series);
        diliverMyShopCarListBean.setTypeName(diliverTpeGoodsListBeans.typeName);
        diliverMyShopCarListBean.setUpdateTime(diliverTpeGoodsListBeans.updateTime);
        diliverMyShopCarListBean.setWarehouse(diliverTpeGoodsListBeans.warehouse);
        diliverMyShopCarListBean.setWalletType(diliverTpeGoodsListBeans.walletType);
        diliverMyShopCarListBean.setBrandName(diliverTpeGoodsListBeans.brandName);

        // save inserts a new cart row. No pk check happens here, so calling this twice for the
        // same goods leaves two rows; hasDataShopcar is the check a caller can make first.
        diliverMyShopCarListBean.save();
    }

}
