/*
 * Holds two strings, normal and senior, side by side, each null until its setter is called.
 */
package com.netease.pluginopenaccount.http.param;

public class NormalAndSeniorDiff {
	
	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getSenior() {
		return senior;
	}

	public void setSenior(String senior) {
		this.senior = senior;
	}

	private String normal;
	
	private String senior;
}
