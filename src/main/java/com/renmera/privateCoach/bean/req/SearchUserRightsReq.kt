/*
 * Serializable request body holding the privilege type codes to search rights for.
 */
package com.renmera.privateCoach.bean.req

import java.io.Serializable

class SearchUserRightsReq: Serializable {

    //权益类型的code集合
    var privilegeTypeList: ArrayList<Int> = arrayListOf()

}
