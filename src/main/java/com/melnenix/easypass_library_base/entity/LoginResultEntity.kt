/*
 * Maps a JSON object's sign_login and sign_api strings into a Gson entity, and each starts as an
 * empty string.
 */
package com.melnenix.easypass_library_base.entity

import com.google.gson.annotations.SerializedName
import com.xx.baseutilslibrary.entity.BaseGsonEntity

data class LoginResultEntity(
        @SerializedName("sign_login")
        var signLogin: String = "",

        @SerializedName("sign_api")
        var signApi: String = ""

):BaseGsonEntity()
