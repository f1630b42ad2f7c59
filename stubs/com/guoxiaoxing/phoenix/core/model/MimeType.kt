// Stand-in for the Phoenix picker's media types.
package com.guoxiaoxing.phoenix.core.model

object MimeType {
    fun ofImage() = 1
}
