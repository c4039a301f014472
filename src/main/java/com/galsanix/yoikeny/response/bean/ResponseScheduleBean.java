/*
 * Carries one data object with upgrade and relegation values and their scales, all as strings.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseScheduleBean extends BasePageEntity {


	public ScheduleBean data;

	public class ScheduleBean{
		public String upgrade;
		public String upgradeScale;
		public String relegation;
		public String relegationScale;
	}
}
