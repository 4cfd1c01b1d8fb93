/*
 * Holds a captcha key and code pair, both defaulting to empty strings.
 */
package com.welsabex.compass.data.model.response

data class CaptchaDataResponse(
    var captcha_key: String = "",
    var captcha_code: String = ""
)
