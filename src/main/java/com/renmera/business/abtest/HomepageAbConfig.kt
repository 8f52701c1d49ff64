/*
 * Collects the homepage experiment keys and the variant values compared against them as
 * compile-time constants, plus one reassignable page URL built from the H5 host.
 */
package com.renmera.business.abtest

import com.common.business.config.HostConfig

object HomepageAbConfig {
    // 首页是否显示课程找课与本周课程对换
    const val COURSE_FINDER_MODULE_ORDER = "fitness_course_line_module_sort"

    // 首页底部tab导航产品内市集
    const val MARKET_HOMEPAGE_MARKET = "market_homepage_link_exp_2"
    const val MARKET_HOMEPAGE_MARKET_VALUE1 = "regular_market_homepage_link"
    const val MARKET_HOMEPAGE_MARKET_VALUE2 = "88_market_homepage_link"
    @JvmField
    var MARKET_HOMEPAGE_MARKET_URL = HostConfig.HOST_H5 + "/render/prod/d/h/88dchd/WTjljyZBjy.html?lk-tenantid=1"

    // 首页底部tab导航文案重命名
    const val MARKET_HOMEPAGE_MARKET_RENAME = "market_tab_naming"
    const val MARKET_HOMEPAGE_MARKET_RENAME_VALUE1 = "jishi"
    const val MARKET_HOMEPAGE_MARKET_RENAME_VALUE2 = "shangcheng"
}
