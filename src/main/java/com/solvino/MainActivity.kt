/*
 * An Activity with no overrides, so it has only the platform's default behavior.
 */
package com.solvino

import android.app.Activity

class MainActivity : Activity()
