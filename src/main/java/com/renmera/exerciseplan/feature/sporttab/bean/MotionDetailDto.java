/*
 * Serializable record of one sport item: calories, time, count, name, source, unit, id, links and
 * picture, all as strings, plus RunningInfo share data.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import java.io.Serializable;

public class MotionDetailDto implements Serializable{

	public String itemKcal;
	public String itemTime;
	public String itemNum;
	public String itemName;
	public String source;
	public String unit;
	public String showItemKcal;
	public String id;
	public String linkUrl;
	public String linkText;
	public String targetUrl;
	public String pic;
	public RunningInfo shareData;
}
