// Stand-in for the AMap map SDK's MultiPointItem: one point of a multi-point overlay and its customer id.
package com.amap.api.maps.model

class MultiPointItem(val customerId: String)
