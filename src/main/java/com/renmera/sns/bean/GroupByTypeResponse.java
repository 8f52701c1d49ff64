/*
 * Response holding a list of clubs in data, and Serializable as a whole.
 */
package com.renmera.sns.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupByTypeResponse implements Serializable {
    public ArrayList<ClubBean> data;
}
