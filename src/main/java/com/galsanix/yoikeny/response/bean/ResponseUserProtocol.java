package com.galsanix.yoikeny.response.bean;

/**
 * Protocol text fields sit beside data at the top level.
 */
public class ResponseUserProtocol extends BasePageEntity {
	public String data;
	public String title;
	public String content;
	public String headlines;
	public String choicetext;
}
