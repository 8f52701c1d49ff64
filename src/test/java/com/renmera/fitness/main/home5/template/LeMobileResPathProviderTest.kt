package com.renmera.fitness.main.home5.template

import com.common.business.config.HostConfig
import com.renmera.template.filemanager.LMResManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where the app's template engine fetches and keeps the home config and the floors' templates. */
@RunWith(RobolectricTestRunner::class)
class LeMobileResPathProviderTest {

    private val h5 = HostConfig.HOST_H5

    @After
    fun tearDown() {
        HostConfig.HOST_H5 = h5
    }

    @Test
    fun theStartInstallsThePathsOfEachServerEnvironment() {
        // installed by the app's start
        val paths = LMResManager.resPathAdapter!!
        assertTrue(paths is LeMobileResPathProvider)

        HostConfig.HOST_H5 = "https://h5.example.com"
        assertEquals("https://h5.example.com/lemobile/prod/config/v2.2.0/release/home.json",
            paths.getRemoteUrl("home", LMResManager.ResType.PAGE))
        assertEquals("https://h5.example.com/lemobile/prod/dsl/home_feed.xml", paths.getRemoteUrl("home_feed", LMResManager.ResType.VIEW))
        val cache = LMResManager.localDir(RuntimeEnvironment.getApplication())
        assertEquals("$cache/lemobile/prod/config/v2.2.0/release/home.json", paths.getLocalPath("home", LMResManager.ResType.PAGE))
        assertEquals("$cache/lemobile/prod/dsl/home_feed.xml", paths.getLocalPath("home_feed", LMResManager.ResType.VIEW))

        // the environment is read from the host, "test" before "sit" before "uat"
        HostConfig.HOST_H5 = "https://h5-sit.example.com"
        assertEquals("https://h5-sit.example.com/lemobile/sit/dsl/a.xml", paths.getRemoteUrl("a", LMResManager.ResType.VIEW))
        HostConfig.HOST_H5 = "https://h5-uat.example.com"
        assertEquals("https://h5-uat.example.com/lemobile/uat/dsl/a.xml", paths.getRemoteUrl("a", LMResManager.ResType.VIEW))
        HostConfig.HOST_H5 = "https://h5-test-sit.example.com"
        assertEquals("$cache/lemobile/dev/dsl/a.xml", paths.getLocalPath("a", LMResManager.ResType.VIEW))
    }
}
