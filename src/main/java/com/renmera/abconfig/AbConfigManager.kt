package com.renmera.abconfig

/**
 * The A/B variants of [com.renmera.abtest.AbConfigManager], under the package some screens use.
 */
typealias AbConfigManager = com.renmera.abtest.AbConfigManager
