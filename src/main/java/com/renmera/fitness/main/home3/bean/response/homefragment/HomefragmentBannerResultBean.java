package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** The home page's banner answer, kept with the page's other blocks (HomeUtils.saveDataToFile); nothing reads its content. */
public class HomefragmentBannerResultBean extends CommonResponse implements Serializable {
}
