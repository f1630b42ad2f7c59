// Stand-in for the Phoenix picker's picked item: the picture's file path.
package com.guoxiaoxing.phoenix.core.model

class MediaEntity(val localPath: String?)
