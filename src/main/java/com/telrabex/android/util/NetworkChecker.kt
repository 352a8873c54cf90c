/*
 * Reports whether the device has usable connectivity, asking the platform ConnectivityManager; a
 * null Context gives false.
 */
package com.telrabex.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkChecker {

    fun isNetworkConnected(context: Context?): Boolean {
        context ?: return false

        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 23, the active network must have the validated capability, meaning the system
        // confirmed internet access. With no active network or no capabilities, the result is
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?: return false
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo ?: return false
            // Below API 23, finds the Network whose info is the same object as the active info and
            // returns its internet capability. With no such match, the result falls back to
            // isConnectedOrConnecting.
            connectivityManager.allNetworks.forEach { network ->
                if (connectivityManager.getNetworkInfo(network) === networkInfo) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
            }
            return networkInfo.isConnectedOrConnecting
        }
    }

}
