/*
 * Carries a list of material items, each holding a name, an image list, an id and a forward flag
 * as text.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.ArrayList;
import java.util.List;

public class ResponseSuCaiListBean extends BasePageEntity {

	public ArrayList<SuCaiListBean> data;


	public class SuCaiListBean{
		public String name; //商品名字
		public List<String> imgs; //商品图片
		public String id;
		public String forward; //0主动发送 1转发
	}
}
