/*
 * Serializable totals, all kept as strings: total calories in raw and display form, a day count
 * and total sport time.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import java.io.Serializable;

public class KcalTotalDto implements Serializable{
	private static final long serialVersionUID = 4521079442309716704L;
	
	public String showTotalKcal;
	public String totalKcal;

	public String days;
	
	public String totalSportTime;
}
