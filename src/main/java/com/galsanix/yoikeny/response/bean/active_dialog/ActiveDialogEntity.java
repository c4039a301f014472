package com.galsanix.yoikeny.response.bean.active_dialog;

import com.galsanix.yoikeny.response.bean.BasePageEntity;

/**
 * Wraps a single ActiveData in data, on top of the paging fields inherited from BasePageEntity;
 * data may be null when no dialog is returned.
 */
public class ActiveDialogEntity extends BasePageEntity {
    /**
     * 状态
     */
    public static final  int STATUS_OPEN   = 1; //开启
    /**
     * Values for ActiveData.activeType; any other value matches none of these constants.
     */
    public static final  int ACTIVE_TYPE_COMMODITY = 1;   //关联商品
    public static final  int ACTIVE_TYPE_OTHER = 2;     //其它页面类
    public static final  int ACTIVE_TYPE_EXTERIOR = 3;     //外部链接类

    public ActiveData data;
    public static class ActiveData {
        public int id;//活动id
        public String name;//活动名称
        public String pictureUrl;//活动图片url
        public String tip;//活动标签
        public int activeType;//1 关联商品，2 页面类活动，3 外部链接类
        /**
         * Only meaningful when activeType is not ACTIVE_TYPE_COMMODITY; may be null otherwise.
         */
        public String pageLinks;//类型为其他时具体的页面链接
        public String regionText;
        public String categoryText;
        /**
         * Boxed Long so a missing value stays null rather than becoming 0.
         */
        public Long category;//分类
        public int appearCount;//出现次数
        public String startTime;//开始时间
        public String endTime;//结束时间
        public Long region;//所在地区编号
        public int status;//状态
        public int createBy;//创建人编号
        public String createTime;//创建时间
        public long updateBy;//修改人编号
        public String updateTime;//修改时间
    }
}
