/*
 * Message record filled reflectively by MsgParser; string fields start empty so their type can be
 * detected.
 */
package com.baidu.doctor.message;

public class MsgModel{
	public long id;
	public int isShow;
	public int type;
	public String l2 = "";
	public String uid = "";
	public String resultMsg = "";
}
