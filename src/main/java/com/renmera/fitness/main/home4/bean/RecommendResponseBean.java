package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The home page's recommendation answer. Written for home3's HomePager, which only holds it; the
 * home4 part's copy carries the members its delegates read.
 */
public class RecommendResponseBean extends CommonResponse implements Serializable {
}
