/*
 * Carries a list of records, each holding a title, creation time, remark and read flag as strings.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseRecordtionBean extends BasePageEntity {


	public List<RecordtionBean> data;

	public class RecordtionBean{
		public String title;
		public String createTime;
		public String remark;
		public String isRead;
	}
}
