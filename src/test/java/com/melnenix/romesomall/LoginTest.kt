package com.melnenix.romesomall

import com.melnenix.romesomall.common.Constants
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun signInOpensMainWithTheStoredProfile() {
        Mall.signIn()
        assertNotNull(Constants.getUserInfo())
    }
}
