package com.melrezo

/**
 * Private to this file, so other files in the package must declare their own tag.
 */
private const val TAG = "com.melrezo"
