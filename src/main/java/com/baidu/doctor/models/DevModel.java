/*
 * Groups a name with two host strings, all three set by the constructor.
 */
package com.baidu.doctor.models;

public class DevModel{
	public String name;
	public String samhost;
	public String wisehost;
	
	public DevModel(String n, String sh, String wh) {
		name = n;
		samhost = sh;
		wisehost = wh;
	}
}
