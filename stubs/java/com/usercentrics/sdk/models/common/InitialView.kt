// Stand-in for the Usercentrics consent SDK (not served).
package com.usercentrics.sdk.models.common

enum class InitialView { FIRST_LAYER, NONE }
