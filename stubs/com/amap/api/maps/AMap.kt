// Stand-in for the AMap map SDK's map: holds the listener of multi-point overlay clicks.
package com.amap.api.maps

import com.amap.api.maps.model.MultiPointItem

class AMap {
    fun interface OnMultiPointClickListener {
        fun onPointClick(item: MultiPointItem?): Boolean
    }
}
