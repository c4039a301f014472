/*
 * Manages the ordinary goods table of DiliverTpeGoodsListBean and its cart table of
 * DiliverMyShopCarListBean through LitePal's DataSupport. The full load and the searches run on
 * the one shared instance and leave their list in mList. Static helpers check whether a pk is
 * present, delete or insert cart rows, and copy the choicnum count between goods and cart rows
 * that share a pk. Within this class, a goods row reaches the cart through toSaveOneChoicGoods,
 * which copies its fields into a new cart bean.
 */
package com.galsanix.yoikeny.tools;

import android.database.Cursor;

import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 普通商品表
 */

public class DataBaseUtil {

    /**
     * Built eagerly, so the synchronized getInstance only returns it and every caller sees the
     * same mList.
     */
    private static final DataBaseUtil sInstance = new DataBaseUtil();
    /**
     * Last result of queryAllData, searchData or searchLikeData; each query replaces it.
     */
    private ArrayList<DiliverTpeGoodsListBean> mList;
    /**
     * Holds the row last loaded in searchLikeData's loop; it is private and read nowhere else.
     */
    private DiliverTpeGoodsListBean mSearchBean;

    private DataBaseUtil() {
    }

    public static synchronized DataBaseUtil getInstance() {
        return sInstance;
    }

    /**
     * Loads every ordinary goods row and stores it in mList.
     */
    public ArrayList<DiliverTpeGoodsListBean> queryAllData() {
        mList = (ArrayList<DiliverTpeGoodsListBean>) DataSupport.findAll(DiliverTpeGoodsListBean.class);
        return mList;
    }

    public void deleteAllData() {
        // Removes all goods rows but leaves the cart table as it is.
        DataSupport.deleteAll(DiliverTpeGoodsListBean.class);
    }
    public void deleteAllShopcarData() {
        DataSupport.deleteAll(DiliverMyShopCarListBean.class);
    }
    public ArrayList<DiliverTpeGoodsListBean> searchData(String searchContent) {
        // Equality match on searchContent, at most six rows and no ORDER BY, so when more rows
        // match, the six returned follow database order.
        mList = (ArrayList<DiliverTpeGoodsListBean>) DataSupport.where("searchContent = ?",searchContent).limit(6).find(DiliverTpeGoodsListBean.class);
        return mList;
    }
    public ArrayList<DiliverTpeGoodsListBean> searchLimit() {
        // Selects just searchContent, so every other field of the returned beans is at its
        // default. Returns at most eight rows and does not update mList.
        return (ArrayList<DiliverTpeGoodsListBean>) DataSupport.select("searchContent").limit(8).find(DiliverTpeGoodsListBean.class);

    }
    public ArrayList<DiliverTpeGoodsListBean> searchLimitData() {
        // Sorts descending on searchContent before the six-row cap; for example, stored contents
        // a, c, b come back as c, b, a.
        return (ArrayList<DiliverTpeGoodsListBean>) DataSupport.select("searchContent").order("searchContent desc").limit(6).find(DiliverTpeGoodsListBean.class);
    }

    /**
     * The trimmed key is the whole LIKE pattern, so wildcards must come from the caller. Each
     * matched row is loaded by its id into the new mList.
     */
    public ArrayList<DiliverTpeGoodsListBean> searchLikeData(String akey) {
        try {
            // Binding akey as an argument keeps its text out of the SQL string. Any exception,
            // including a null akey failing at trim, is printed and swallowed, and the method then
            // returns whatever mList held.
            Cursor cursor = DataSupport.findBySQL("select * from DiliverTpeGoodsListBean where searchContent like ?", akey.trim());
            if (cursor != null) {
                mList = new ArrayList<DiliverTpeGoodsListBean>();
                while (cursor.moveToNext()) {
                    // The id column of each cursor row drives a second lookup that loads the whole
                    // bean, costing one extra query per match.
                    mSearchBean = DataSupport.find(DiliverTpeGoodsListBean.class, cursor.getLong(cursor.getColumnIndex("id")));
                    mList.add(mSearchBean);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }
    public static void saveListgoods(ArrayList<DiliverTpeGoodsListBean> data) {
        // Saves the whole list through LitePal in one call without comparing pk values; hasData
        // answers whether a pk is already stored.
        DataSupport.saveAll(data);
    }
    /*判断是否存在该商品*/
    public static boolean hasData(String pk) {
        // Returns true when at least one goods row carries this pk; the rows are fully loaded even
        // though only their count is used.
        ArrayList<DiliverTpeGoodsListBean> diliverMyShopCarListBean = (ArrayList<DiliverTpeGoodsListBean>) DataSupport.where("pk=?", pk).find(DiliverTpeGoodsListBean.class);
        if (diliverMyShopCarListBean.size() > 0) {
            return true;
        }
        return false;
    }

    //购物车表
    public ArrayList<DiliverMyShopCarListBean> queryAllShopCarData() {
        // Returns the full cart table, read fresh on each call and not stored in mList.
        return (ArrayList<DiliverMyShopCarListBean>) DataSupport.findAll(DiliverMyShopCarListBean.class);
    }

    /**
     * 判断购物车中是否存在该商品
     */
    public static boolean hasDataShopcar(String pk) {

        // Cart-table counterpart of hasData.
        ArrayList<DiliverMyShopCarListBean> myShopCarListBeans = (ArrayList<DiliverMyShopCarListBean>) DataSupport.where("pk=?", pk).find(DiliverMyShopCarListBean.class);
        if (myShopCarListBeans.size() > 0) {
            return true;
        }
        return false;
    }

    public static void delateShopCarGoods(String goodId) {
        // Removes all cart rows with this pk, so several rows for one goods item are deleted
        // together.
        DataSupport.deleteAll(DiliverMyShopCarListBean.class, "pk=?", goodId);
    }

    public static void upData(String goodId, DiliverTpeGoodsListBean myShopCarListBeans) {

        // Only the count is set on the fresh bean. LitePal's updateAll writes only fields holding
        // non-default values, leaving the other columns of each cart row with pk goodId unchanged.
        DiliverMyShopCarListBean diliverMyShopCarListBean = new DiliverMyShopCarListBean();
        diliverMyShopCarListBean.setChoicnum(myShopCarListBeans.choicnum);
        diliverMyShopCarListBean.updateAll("pk = ?", goodId);
    }

    public static void upDatashowCar(String goodId, DiliverMyShopCarListBean myShopCarListBeans) {

        DiliverMyShopCarListBean diliverMyShopCarListBean = new DiliverMyShopCarListBean();
        // Cart to cart: the count from one cart bean is written to every cart row matching goodId.
        diliverMyShopCarListBean.choicnum = myShopCarListBeans.choicnum;
        diliverMyShopCarListBean.updateAll("pk = ?", goodId);
    }

    public static void upDatagoodnum(String goodId, DiliverMyShopCarListBean myShopCarListBeans) {
        // Cart to goods: every goods row with this pk takes the cart bean's count.
        DiliverTpeGoodsListBean diliverTpeGoodsListBean = new DiliverTpeGoodsListBean();
        diliverTpeGoodsListBean.setChoicnum(myShopCarListBeans.choicnum);
        diliverTpeGoodsListBean.updateAll("pk = ?", goodId);
    }

    public static void toSaveOneChoicGoods(DiliverTpeGoodsListBean diliverTpeGoodsListBeans) {
        // 把商品数据复制到购物车表中
        DiliverMyShopCarListBean diliverMyShopCarListBean = new DiliverMyShopCarListBean();
        // Fields are copied one by one from goods to cart; any field not listed keeps its default
        // in the new row.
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

        // Inserts a new row on each call. With no pk check here, a repeated call duplicates the
        // item, so callers can test hasDataShopcar first.
        diliverMyShopCarListBean.save();
    }

}
